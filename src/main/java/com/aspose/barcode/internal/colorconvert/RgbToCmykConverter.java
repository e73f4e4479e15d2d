/*
 * Converts packed RGB pixels to four bytes each with the plain subtractive CMYK formula. Black is
 * the smallest of the three inverted channels, and the other inks are rescaled against it.
 */
package com.aspose.barcode.internal.colorconvert;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.jpeg6.ColorModeEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class RgbToCmykConverter extends ColorModeEncoder {
	public RgbToCmykConverter(TileProcessor encoder) {
		this.encoder = encoder;
		this.pixelFormat = PixelFormat.cmyk();
	}

	@Override
	protected void packPixels(int[] pixels, byte[] resultPixels) {
		int index = 0;
		for (int pixel : pixels) {
			byte r = (byte) (pixel >> 16 & 0xff);
			byte g = (byte) (pixel >> 8 & 0xff);
			byte b = (byte) (pixel & 0xff);

			double cyan = 1 - ((r & 0xff) / 255.0);
			double magenta = 1 - ((g & 0xff) / 255.0);
			double yellow = 1 - ((b & 0xff) / 255.0);
			double black = MathUtil.min(MathUtil.min(MathUtil.min(1, cyan), magenta), yellow);
			double ci;
			double mi;
			double yi;
			// Pure black makes 1 - black zero, so the chromatic inks are forced to 0 rather than
			// divided.
			if (MathUtil.abs(black - 1) < 0.001) {
				ci = 0;
				mi = 0;
				yi = 0;
			} else {
				ci = (cyan - black) / (1 - black);
				mi = (magenta - black) / (1 - black);
				yi = (yellow - black) / (1 - black);
			}

			// Each byte is 255 * (1 - ink) * (1 - black), which works out to the original R, G or
			// B up to truncation; the fourth byte is max(R, G, B). Red 255,0,0 gives 255, 0, 0,
			// 255, and black gives four zeros.
			resultPixels[index++] = (byte) (int) MathUtil
					.max(0, MathUtil.min(255d, 255d * (1d - ci) * (1d - black)));
			resultPixels[index++] = (byte) (int) MathUtil
					.max(0, MathUtil.min(255d, 255d * (1d - mi) * (1d - black)));
			resultPixels[index++] = (byte) (int) MathUtil
					.max(0, MathUtil.min(255d, 255d * (1d - yi) * (1d - black)));
			resultPixels[index++] = (byte) (int) MathUtil.max(0, MathUtil.min(255d, 255d * (1d - black)));
		}
	}
}
