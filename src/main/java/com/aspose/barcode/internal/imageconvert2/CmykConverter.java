/*
 * Reads every pixel as default RGB through getRGB, converts it with ColorConversion.rgbToCmyk, and
 * appends the four channel bytes, so index advances by 4 per pixel.
 */
package com.aspose.barcode.internal.imageconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Color2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorConversion;

import java.awt.image.BufferedImage;

/**
 * Four bytes per pixel, cyan, magenta, yellow and black, row by row.
 */
class CmykConverter implements ImageConverter {

	@Override
	public byte[] convert(BufferedImage src) {
		int width = src.getWidth();
		int height = src.getHeight();
		// Pixel (x, y) starts at (y * width + x) * 4, so a 10 x 10 image fills 400 bytes.
		byte[] result = new byte[width * height * 4];
		int index = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				Color2 cmyk = ColorConversion.rgbToCmyk(src.getRGB(x, y));
				result[index++] = cmyk.getCyan();
				result[index++] = cmyk.getMagenta();
				result[index++] = cmyk.getYellow();
				result[index++] = cmyk.getBlack();
			}
		}
		return result;
	}
}
