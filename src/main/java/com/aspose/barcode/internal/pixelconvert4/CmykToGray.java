/*
 * Converts four-byte CMYK pixels to one gray byte each by deriving red, green and blue as the BGRA
 * converter does, then weighting them 0.2126, 0.7152 and 0.0722.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts 32bpp CMYK image data to 8bpp grayscale
 */
public class CmykToGray extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
								 int sourceEnd, int width, int height, byte[] dest,
								 int destOffset, int destLineSize)
	{
		for (int l = 0; l < height; l++)
		{
			int srcIndex = sourceOffset + sourceLineSize * l;
			int dstIndex = l * destLineSize + destOffset;

			int i = srcIndex;
			for (int k = 0; k < width; k++)
			{
				// Bytes are inverted here and inverted back in the products below, so all four
				// bytes at 255 give r, g and b of 255 and a gray of 255.0.
				double c = 1.0 - (source[i++] & 0xff) / 255D;
				double m = 1.0 - (source[i++] & 0xff) / 255D;
				double y = 1.0 - (source[i++] & 0xff) / 255D;
				double k2 = 1.0 - (source[i++] & 0xff) / 255D;

				double r = MathUtil.max(0,
						MathUtil.min(255, 255 * (1 - c) * (1 - k2)));
				double g = MathUtil.max(0,
						MathUtil.min(255, 255 * (1 - m) * (1 - k2)));
				double b = MathUtil.max(0,
						MathUtil.min(255, 255 * (1 - y) * (1 - k2)));

				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(0.2126 *
						r + 0.7152 * g + 0.0722 * b), 14);
			}
		}
	}
}
