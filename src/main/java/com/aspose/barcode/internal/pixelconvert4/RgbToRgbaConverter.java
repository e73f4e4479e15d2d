/*
 * Appends an alpha byte of 0xFF to each three-byte pixel and copies red, green and blue unchanged.
 */
package com.aspose.barcode.internal.pixelconvert4;

/** 
 Converts an RGB24 image to an RGBA32 image data.
 
*/
public class RgbToRgbaConverter extends ColorConverter
{
	private static final int BYTES_PER_PIXEL = 3;

	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		int currentDataOffset = dataOffset;
		int startIndex;
		int destStartIndex;
		int currentSourceIndex;
		for (int y = 0; y < height; y++)
		{
			startIndex = currentDataOffset + sourceLineSize * y;
			destStartIndex = y * lineStride + outputDataOffset;
			for (int x = 0; x < width; x++)
			{
				// The pixel start is recomputed from x at three bytes per pixel, so it does not
				// depend on how far the previous pixel's reads advanced.
				currentSourceIndex = x * BYTES_PER_PIXEL + startIndex;
				byte red = data[currentSourceIndex++];
				byte green = data[currentSourceIndex++];
				byte blue = data[currentSourceIndex];
				outputData[destStartIndex++] = red;
				outputData[destStartIndex++] = green;
				outputData[destStartIndex++] = blue;
				// Storing -1 writes the byte 0xFF, which is the opaque alpha.
				outputData[destStartIndex++] = -1;
			}
		}
	}
}
