/*
 * Converts rows of four-byte CMYK pixels, or five-byte ones when the source model reports five
 * channels, into four-byte pixels written blue, green, red, alpha.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

public class CmykToBgra extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
								 int sourceEnd, int width, int height, byte[] dest,
								 int destOffset, int destLineSize)
	{
		boolean useSourceAlpha = sourceModel.getChannelCount() == 5;
		for (int m = 0; m < height; m++)
		{
			int srcIndex = sourceOffset + sourceLineSize * m;
			int dstIndex = m * destLineSize + destOffset;

			int i = srcIndex;
			// i advances four bytes per pixel, plus one more when a fifth alpha byte is
			// present.
			for (int k = 0; k < width; k++)
			{
				// Each value is inverted here and again in the formulas below, so r works out to
				// 255 * (C/255) * (K/255) for raw bytes C and K.
				double c = 1.0 - (source[i++] & 0xff) / 255D;
				double m2 = 1.0 - (source[i++] & 0xff) / 255D;
				double y = 1.0 - (source[i++] & 0xff) / 255D;
				double k2 = 1.0 - (source[i++] & 0xff) / 255D;

				// For example, C = 255 and K = 128 give 255 * 1 * 128/255 = 128, and the min/max
				// clamp keeps every result within 0..255.
				double r = MathUtil.max(0,
						MathUtil.min(255, 255 * (1 - c) * (1 - k2)));
				double g = MathUtil.max(0,
						MathUtil.min(255, 255 * (1 - m2) * (1 - k2)));
				double b = MathUtil.max(0,
						MathUtil.min(255, 255 * (1 - y) * (1 - k2)));

				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(b), 14);
				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(g), 14);
				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(r), 14);
				// Alpha from the fifth byte or fully opaque
				dest[dstIndex++] = (byte)(useSourceAlpha ?
					source[i++] :
					0xff);
			}
		}
	}
}
