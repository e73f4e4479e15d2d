/*
 * Converts each four-byte CMYK pixel to three output bytes written as blue, green, red. It uses
 * the same inverted-ink formula as the grayscale converter and rounds each channel to a byte.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 CMYK to RGB converter.
 
*/
public class CmykToRgbConverter2 extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		int currentDataOffset = dataOffset;
		int startDestIndex;
		int currentDestinationIndex;
		int currentSourceIndex;
		double cyan;
		double magenta;
		double yellow;
		double black;
		double red;
		double green;
		double blue;
		for (int y = 0; y < height; y++)
		{
			startDestIndex = y * lineStride + outputDataOffset;
			currentDestinationIndex = startDestIndex;
			// The source row base comes from currentDataOffset, which grows by sourceLineSize
			// after each row instead of being recomputed from y.
			currentSourceIndex = currentDataOffset;
			for (int x = 0; x < width; x++)
			{
				cyan = 1.0 - ((data[currentSourceIndex++]) & 0xFF) / 255.0;
				magenta = 1.0 - ((data[currentSourceIndex++]) & 0xFF) / 255.0;
				yellow = 1.0 - ((data[currentSourceIndex++]) & 0xFF) / 255.0;
				black = 1.0 - ((data[currentSourceIndex++]) & 0xFF) / 255.0;
				red = MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - cyan) * (1 - black)));
				green = MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - magenta) * (1 - black)));
				blue = MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - yellow) * (1 - black)));
				// Output order is blue, green, red, so the red result lands in the third byte.
				outputData[currentDestinationIndex++] = BitUtil.roundToByte(Double.valueOf(blue), 0xE);
				outputData[currentDestinationIndex++] = BitUtil.roundToByte(Double.valueOf(green), 0xE);
				outputData[currentDestinationIndex++] = BitUtil.roundToByte(Double.valueOf(red), 0xE);
			}
			// This step must stay after the pixel loop, because moving it earlier would skip the
			// first source row.
			currentDataOffset += sourceLineSize;
		}
	}
}
