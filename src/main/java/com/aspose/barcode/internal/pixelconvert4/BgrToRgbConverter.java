/*
 * Reverses the byte order of each three-byte pixel, row by row, so the first source byte of a
 * pixel becomes its third output byte; source rows start sourceLineSize bytes apart and output
 * rows lineStride bytes apart.
 */
package com.aspose.barcode.internal.pixelconvert4;

/** 
 Converts the BGR24 image to RGB24 image.
 
*/
public class BgrToRgbConverter extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		int currentDataOffset = dataOffset;
		int startIndex;
		int destStartIndex;
		for (int y = 0; y < height; y++)
		{
			startIndex = currentDataOffset + sourceLineSize * y;
			destStartIndex = y * lineStride + outputDataOffset;
			int currentSourceIndex = startIndex;
			for (int x = 0; x < width; x++)
			{
				// firstBitOffset is not read, because pixels are taken as whole three-byte groups.
				byte blue = data[currentSourceIndex++];
				byte green = data[currentSourceIndex++];
				byte red = data[currentSourceIndex++];
				outputData[destStartIndex++] = red;
				outputData[destStartIndex++] = green;
				outputData[destStartIndex++] = blue;
			}
		}
	}
}
