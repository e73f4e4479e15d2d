package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.PixelRenderer;

/**
 * Flattens partly transparent pixels of each block in the same array, then passes the block to
 * the wrapped renderer.
 */
class AlphaFlattener implements PixelRenderer {
	private final PixelRenderer delegate;

	AlphaFlattener(PixelRenderer renderer) {
		this.delegate = renderer;
	}

	@Override
	public final void render(Bounds settings, int[] color, IntPoint xRange, IntPoint yRange) {
		// Flattening changes the caller's array in place before the delegate sees the colors.
		for (int i = 0; i < color.length; i++) {
			if ((color[i] & 0xFF000000) != 0xFF000000) {
				color[i] = flattenAlpha(color[i]);
			}
		}

		delegate.render(settings.copy(), color, xRange.copy(), yRange.copy());
	}

	public static int flattenAlpha(int c) {
		// The long mask keeps alpha unsigned, so an alpha of 0xFF gives 255 and not -1.
		int a = (int) ((c & 0xFFFFFFFFL) >> 24);
		int r = (((c & 0xFFFFFFFF) >> 16) & 0xFFFFFFFF & 0xFF);
		int g = (((c & 0xFFFFFFFF) >> 8) & 0xFFFFFFFF & 0xFF);
		int b = (c & 0xFF);

		if (a != 255) {
			r = blendChannel(r, a);
			g = blendChannel(g, a);
			b = blendChannel(b, a);
		}

		return (((a & 0xFFFFFFFF) << 24) | ((r & 0xFFFFFFFF) << 16) | ((g & 0xFFFFFFFF) << 8)
				| (b & 0xFFFFFFFF));
	}

	/**
	 * Computes value * alpha / 255 with rounding using shifts, for example 200 with alpha 128
	 * gives 100; alpha is left unchanged in the result.
	 */
	public static int blendChannel(int value, int alpha) {
		value = (value * alpha);
		value += 0x80;
		value += value >> 8;
		value >>= 8;
		return value;
	}
}
