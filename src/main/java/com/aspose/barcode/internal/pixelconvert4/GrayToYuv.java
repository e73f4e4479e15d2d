package com.aspose.barcode.internal.pixelconvert4;

/**
 * Ignores offsets and sizes and walks the whole source array, writing three bytes per source byte.
 */
public class GrayToYuv extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int i = 0, j = 0; i < source.length; i++)
		{
			dest[j++] = source[i];
			// Both chroma bytes are -128, which is 0x80 as unsigned, the neutral midpoint.
			dest[j++] = (byte)-128;
			dest[j++] = (byte)-128;
		}
	}
}
