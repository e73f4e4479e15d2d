/*
 * Expands each gray byte into a four-byte pixel by writing it four times.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class GrayToBgra extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int l = 0; l < height; ++l)
		{
			int srcIndex = sourceOffset + sourceLineSize * l;
			int dstIndex = l * destLineSize + destOffset;
			for (int k = 0; k < width; ++k)
			{
				byte src = source[k + srcIndex];
				dest[dstIndex++] = src;
				dest[dstIndex++] = src;
				dest[dstIndex++] = src;
				// The fourth byte also gets the gray value rather than a fixed opacity.
				dest[dstIndex++] = src;
			}
		}
	}
}
