/*
 * Turns each row of three-byte pixels into two-byte pixels: a weighted gray value followed by a
 * constant second byte.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class BgrToGrayAlpha extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int l = 0; l < height; l++)
		{
			int srcIndex = sourceOffset + sourceLineSize * l;
			int dstIndex = l * destLineSize + destOffset;

			int j = srcIndex;
			for (int k = 0; k < width; k++)
			{
				byte b = source[j++];
				byte g = source[j++];
				byte r = source[j++];
				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(0.2126 * (r & 0xff) +
						0.7152 * (g & 0xff) + 0.0722 * (b & 0xff)), 14);
				// -1 is 0xff, so every pixel's second byte is the maximum unsigned value whatever
				// the input.
				dest[dstIndex++] = -1;
			}
		}
	}
}
