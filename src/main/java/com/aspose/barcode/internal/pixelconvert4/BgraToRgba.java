/*
 * Swaps the first and third byte of each four-byte pixel while copying, leaving the second and
 * fourth bytes in place.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class BgraToRgba extends ColorConverter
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
				byte a = source[j++];
				dest[dstIndex++] = r;
				dest[dstIndex++] = g;
				dest[dstIndex++] = b;
				// The fourth byte is copied unchanged, so alpha survives the swap.
				dest[dstIndex++] = a;
			}
		}
	}
}
