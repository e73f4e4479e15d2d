package com.aspose.barcode.internal.pixelconvert4;

/**
 * Ignores offsets and sizes; every third source byte becomes the gray value of one two-byte pixel.
 */
public class GrayToGrayAlpha extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int i = 0, j = 0; i < source.length; i += 3, j += 2)
		{
			// Keep gray in the same place
			dest[j] = source[i];
			// Second byte will be 'alpha'
			dest[j + 1] = -1;
		}
	}
}
