/*
 * Turns four-byte pixels into three-byte pixels by dropping the fourth byte and swapping the first
 * and third.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class BgraToRgb extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int i = 0; i < height; ++i)
		{
			int srcIndex = sourceOffset + sourceLineSize * i;
			int dstIndex = i * destLineSize + destOffset;

			int j = srcIndex;
			for (int k = 0; k < width; ++k)
			{
				byte b = source[j++];
				byte g = source[j++];
				byte r = source[j++];

				// Fourth byte is unused, so just skip it

				j++;
				// The three kept bytes are written in reverse of their input order.
				dest[dstIndex++] = r;
				dest[dstIndex++] = g;
				dest[dstIndex++] = b;
			}
		}
	}
}
