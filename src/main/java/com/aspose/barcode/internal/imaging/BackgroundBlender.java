/*
 * Flattens translucent ARGB pixels onto a fixed background color, then forwards them: render
 * blends the buffer in place before passing it to the wrapped renderer, and map defers to that
 * renderer when it is also a LongMapper.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.rendering3.LongMapper;
import com.aspose.barcode.internal.rendering3.PixelRenderer;

public class BackgroundBlender implements LongMapper, PixelRenderer
{
	private final byte red;
	private final byte green;
	private final byte blue;
	private final PixelRenderer source;

	public BackgroundBlender(int backgroundArgb32Color32, PixelRenderer source)
	{
		int argb = backgroundArgb32Color32;
		// Only the background's RGB bytes are kept; its alpha is ignored.
		this.red = (byte)((argb >> 16) & 0xff);
		this.green = (byte)((argb >> 8) & 0xff);
		this.blue = (byte)((argb >> 0) & 0xff);
		this.source = source;
	}

	@Override
	public final void render(Bounds rectangle, int[] argb32Pixels, IntPoint location, IntPoint size)
	{
		for (int idx = 0; idx < argb32Pixels.length; idx++)
		{
			int argb = argb32Pixels[idx];
			byte a = (byte)((argb >> 24) & 0xff);
			byte r = (byte)((argb >> 16) & 0xff);
			byte g = (byte)((argb >> 8) & 0xff);
			byte b = (byte)((argb >> 0) & 0xff);
			// Opaque pixels pass unchanged; others mix each channel as c*a/255 + bg*(255-a)/255,
			// e.g. red 200 at alpha 128 over background red 0 gives 25600/255 = 100.
			if ((a & 0xff) < 255)
			{
				r = (byte)((((r & 0xff) * (a & 0xff)) / 255) + (((red & 0xff) * (255 - (a & 0xff))) / 255));
				g = (byte)((((g & 0xff) * (a & 0xff)) / 255) + (((green & 0xff) * (255 - (a & 0xff))) / 255));
				b = (byte)((((b & 0xff) * (a & 0xff)) / 255) + (((blue & 0xff) * (255 - (a & 0xff))) / 255));
				// The blended pixel is stored fully opaque.
				argb32Pixels[idx] = (255 << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | ((b & 0xFF) << 0);
			}
		}
		source.render(rectangle.copy(), argb32Pixels, location.copy(), size.copy());
	}

	@Override
	public final long map(long offset)
	{
		// Yields 0 if the source is not a LongMapper.
		long result = 0;
		LongMapper seekOffsetMapper = BitUtil.as(source, LongMapper.class);
		if (seekOffsetMapper != null)
		{
			result += seekOffsetMapper.map(offset);
		}
		return result;
	}

	public final PixelRenderer getSource()
	{
		return source;
	}
}
