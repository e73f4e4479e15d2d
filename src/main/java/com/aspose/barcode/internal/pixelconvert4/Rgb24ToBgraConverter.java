/*
 * Reorders 3-byte RGB pixels into 4-byte BGRA pixels with alpha 0xFF, advancing rows by
 * sourceLineSize in the source and preferredStride in the destination.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class Rgb24ToBgraConverter extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] sourceData, int scan0, int i, int width, int count, byte[] destinationData, int destStart, int preferredStride)
	{
		for (int row = 0; row < count; row++)
		{
			int sourceOffset = scan0 + sourceLineSize * row;
			int destOffset = destStart + row * preferredStride;
			int srcIndex = sourceOffset;

			for (int col = 0; col < width; col++)
			{
				// Source bytes are taken as red, green, blue and written back in reverse order.
				byte r = sourceData[srcIndex++];
				byte g = sourceData[srcIndex++];
				byte b = sourceData[srcIndex++];
				destinationData[destOffset++] = b;
				destinationData[destOffset++] = g;
				destinationData[destOffset++] = r;
				// -1 stores 0xFF, an opaque alpha byte.
				destinationData[destOffset++] = -1;
			}
		}
	}
}
