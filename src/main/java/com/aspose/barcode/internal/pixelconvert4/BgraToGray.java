/*
 * Reduces each four-byte pixel to one gray byte, weighting the first three bytes as blue, green
 * and red and ignoring the fourth.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class BgraToGray extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int i = 0; i < height; i++)
		{
			int srcIndex = sourceOffset + sourceLineSize * i;
			int dstIndex = i * destLineSize + destOffset;
			int j = srcIndex;
			for (int k = 0; k < width; k++)
			{
				byte b = source[j++];
				byte g = source[j++];
				byte r = source[j++];
				// Skipping the fourth byte keeps j aligned at four bytes per pixel.
				j++;
				dest[dstIndex++] = BitUtil.toByte(Double.valueOf(0.2126 * (r & 0xff) +
					0.7152 * (g & 0xff) + 0.0722 * (b & 0xff)), 14);
			}
		}
	}
}
