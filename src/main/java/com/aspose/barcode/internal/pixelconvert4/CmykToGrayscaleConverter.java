/*
 * Turns each four-byte CMYK pixel into two output bytes: a luminance value computed from an
 * intermediate RGB, then 0xFF. Each stored channel byte is read as the inverse of its ink amount.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/** 
 CMYK to Grayscale converter.
 
*/
public class CmykToGrayscaleConverter extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		int currentDataOffset = dataOffset;
		int startIndex;
		int startDestIndex;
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
			startIndex = currentDataOffset + sourceLineSize * y;
			startDestIndex = y * lineStride + outputDataOffset;
			currentSourceIndex = startIndex;
			for (int x = 0; x < width; x++)
			{
				// Byte 255 gives ink 0.0 and byte 0 gives ink 1.0, so the later 1 - ink term
				// restores byte/255.
				cyan = 1.0 - ((data[currentSourceIndex++]) & 0xFF) / 255.0;
				magenta = 1.0 - ((data[currentSourceIndex++]) & 0xFF) / 255.0;
				yellow = 1.0 - ((data[currentSourceIndex++]) & 0xFF) / 255.0;
				black = 1.0 - ((data[currentSourceIndex++]) & 0xFF) / 255.0;
				// For example, cyan byte 255 and black byte 128 give red = 255 * 1 * (128/255) =
				// 128; the clamp keeps each channel in 0..255.
				red = MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - cyan) * (1 - black)));
				green = MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - magenta) * (1 - black)));
				blue = MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1 - yellow) * (1 - black)));
				// luminance followed by an opaque alpha byte
				outputData[startDestIndex++] = BitUtil.roundToByte(Double.valueOf(0.2126 * red + 0.7152 * green + 0.0722 * blue), 0xE);
				outputData[startDestIndex++] = -1;
			}
		}
	}
}
