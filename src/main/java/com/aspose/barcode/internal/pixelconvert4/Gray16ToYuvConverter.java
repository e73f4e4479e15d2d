/*
 * Turns 2-byte gray samples into 3-byte YUV pixels row by row, keeping the first byte of each
 * sample as Y and setting both chroma bytes to the neutral value.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class Gray16ToYuvConverter extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] sourceData, int scan0, int i, int width, int count, byte[] destinationData, int destStart, int preferredStride)
	{
		for (int row = 0; row < count; row++)
		{
			int dstIndex = destStart + row * preferredStride;

			for (int index = scan0 + row * sourceLineSize, end = index + width * 2; index < end; index += 2)
			{
				destinationData[dstIndex] = sourceData[index];
				// As a signed byte, -128 is 0x80, which is 128 unsigned, the chroma midpoint.
				destinationData[dstIndex + 1] = -128;
				destinationData[dstIndex + 2] = -128;
				dstIndex += 3;
			}
		}
	}
}
