/*
 * Copies the red, green and blue bytes of each packed pixel, in that order, into a buffer of three
 * bytes per pixel, dropping the top byte.
 */
package com.aspose.barcode.internal.colorconvert;

import com.aspose.barcode.internal.jpeg6.ColorModeEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class RgbPixelConverter extends ColorModeEncoder {
	public RgbPixelConverter(TileProcessor encoder) {
		this.encoder = encoder;
		this.pixelFormat = PixelFormat.rgb24BppAlt();
	}

	@Override
	protected void packPixels(int[] pixels, byte[] resultPixels) {
		// resultPixels must be at least three times the pixel count, because index advances by
		// exactly three per pixel.
		int index = 0;
		for (int pixel : pixels) {
			byte r = (byte) (pixel >> 16 & 0xff);
			byte g = (byte) (pixel >> 8 & 0xff);
			byte b = (byte) (pixel & 0xff);
			resultPixels[index++] = r;
			resultPixels[index++] = g;
			resultPixels[index++] = b;
		}
	}
}
