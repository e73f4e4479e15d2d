/*
 * Copies the gray byte into the first byte of each output pixel and fills the other two with a
 * constant.
 */
package com.aspose.barcode.internal.pixelconvert4;

/**
 * Each source byte of each row becomes one three-byte pixel.
 */
public class GrayToYuv extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int y = 0; y < height; y++)
		{
			for (int i = sourceOffset + y * sourceLineSize, j = destOffset + y * destLineSize, end = i + width; i < end; i++)
			{
				dest[j++] = source[i];
				// (byte)-128 is 0x80, the unsigned midpoint 128 of the 0..255 range.
				dest[j++] = (byte)-128;
				dest[j++] = (byte)-128;
			}
		}
	}
}
