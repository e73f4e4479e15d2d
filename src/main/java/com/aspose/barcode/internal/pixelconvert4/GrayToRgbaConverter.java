/*
 * Expands each one-byte gray sample into four output bytes, the gray value three times followed by
 * 255, working row by row with sourceLineSize and lineStride.
 */
package com.aspose.barcode.internal.pixelconvert4;

/** 
 Represents Gray8 to RGBA32 conversion.
 
*/
public class GrayToRgbaConverter extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		int currentDataOffset = dataOffset;
		int startIndex;
		int destStartIndex;
		byte grayValue;
		int currentSourceIndex;
		for (int y = 0; y < height; y++)
		{
			startIndex = currentDataOffset + sourceLineSize * y;
			destStartIndex = y * lineStride + outputDataOffset;
			for (int x = 0; x < width; x++)
			{
				// There is one source byte per pixel, so a row of width 10 reads startIndex
				// through startIndex + 9.
				currentSourceIndex = x + startIndex;
				grayValue = data[currentSourceIndex];
				outputData[destStartIndex++] = grayValue;
				outputData[destStartIndex++] = grayValue;
				outputData[destStartIndex++] = grayValue;
				outputData[destStartIndex++] = (byte)(255);
			}
		}
	}
}
