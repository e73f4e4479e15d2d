package com.aspose.barcode.internal.pixelconvert4;

/**
 * Every third source byte of each row becomes the gray value of one two-byte pixel.
 */
public class GrayToGrayAlpha extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int y = 0; y < height; y++)
		{
			for (int i = sourceOffset + y * sourceLineSize, j = destOffset + y * destLineSize, end = i + width * 3; i < end; i += 3, j += 2)
			{
				// Keep gray in the same place
				dest[j] = source[i];
				// Second byte will be 'alpha'
				dest[j + 1] = -1;
			}
		}
	}
}
