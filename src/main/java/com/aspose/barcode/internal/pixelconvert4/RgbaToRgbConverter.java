/*
 * Drops the fourth byte of each four-byte pixel and copies the first three unchanged, so each
 * output pixel is three bytes.
 */
package com.aspose.barcode.internal.pixelconvert4;

/** 
 Converts an RGBA32 image to an RGB24 image.
 
*/
public class RgbaToRgbConverter extends ColorConverter
{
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
			// The cursor starts at the row base and advances four bytes per pixel, and
			// firstBitOffset is not read.
			currentSourceIndex = startIndex;
			for (int x = 0; x < width; x++)
			{
				byte red = data[currentSourceIndex++];
				byte green = data[currentSourceIndex++];
				byte blue = data[currentSourceIndex++];
				// skip the alpha byte
				currentSourceIndex++;
				outputData[destStartIndex++] = red;
				outputData[destStartIndex++] = green;
				outputData[destStartIndex++] = blue;
			}
		}
	}
}
