package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts 8bpp grayscale image data to 32 bits per pixel CMYK
 */
public class GrayToCmyk extends ColorConverter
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
			for (int k = 0; k < width; k++)
			{
				byte src = source[srcIndex + k];

				// The single gray value feeds all three channels, so r, g and b are always equal
				// and land in 0..1.
				double r = 1 - (src & 0xff) / 255D;
				double g = 1 - (src & 0xff) / 255D;
				double b = 1 - (src & 0xff) / 255D;

				// Min of equal channels makes k2 the inverted gray level itself, giving c, m and y of zero
				// except when k2 is one.
				double k2 = MathUtil.min(MathUtil.min(MathUtil.min(1, r), g), b);
				double c = 0, m = 0, y = 0;

				// Full black leaves the color components at zero
				if (MathUtil.abs(k2 - 1) >= .001)
				{
					c = (r - k2) / (1 - k2);
					m = (g - k2) / (1 - k2);
					y = (b - k2) / (1 - k2);
				}
				c *= 255;
				m *= 255;
				y *= 255;
				k2 *= 255;
				// Components are clamped to 0..255 before the byte conversion; output order is C,
				// M, Y, K.
				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0, MathUtil.min(255, c))), 14);
				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0, MathUtil.min(255, m))), 14);
				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0, MathUtil.min(255, y))), 14);
				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0, MathUtil.min(255, k2))), 14);
			}
		}
	}
}
