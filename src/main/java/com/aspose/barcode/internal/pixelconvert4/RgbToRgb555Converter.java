/*
 * Packs each three-byte red, green, blue pixel into a two-byte 5-5-5 value. Every channel is
 * scaled to five bits, the three are combined into one int, and the result is written low byte
 * first.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

/** 
 Converts RGB24 image to RGB555 image.
 
*/
public class RgbToRgb555Converter extends ColorConverter
{
	private static final int MASK_5BIT = 31;
	private static final int BYTES_PER_PIXEL = 3;

	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		int currentDataOffset = dataOffset;
		int startIndex;
		int destStartIndex;
		int currentSourceIndex;
		int r;
		int g;
		int b;
		int colorData;
		for (int y = 0; y < height; y++)
		{
			startIndex = currentDataOffset + sourceLineSize * y;
			destStartIndex = y * lineStride + outputDataOffset;
			for (int x = 0; x < width; x++)
			{
				currentSourceIndex = x * BYTES_PER_PIXEL + startIndex;
				byte red = data[currentSourceIndex++];
				byte green = data[currentSourceIndex++];
				byte blue = data[currentSourceIndex];
				// The divisor maps 0..255 onto 0..31, so 255 / 8.2258 is 31 and 128 gives about
				// 15.6, before the added 0.5 and the rounding.
				r = BitUtil.roundToInt(((red) & 0xFF) / 8.225806451612904 + 0.5, 0xE);
				g = BitUtil.roundToInt(((green) & 0xFF) / 8.225806451612904 + 0.5, 0xE);
				b = BitUtil.roundToInt(((blue) & 0xFF) / 8.225806451612904 + 0.5, 0xE);
				// Blue fills bits 0-4, green bits 5-9 and red bits 10-14, while bit 15 stays 0;
				// the masks drop any bits above five.
				colorData = (b & MASK_5BIT) | ((g & MASK_5BIT) << 5) | ((r & MASK_5BIT) << 10);
				// The low byte is written first, then the high byte.
				outputData[destStartIndex++] = (byte)((colorData & 0x00FF));
				outputData[destStartIndex++] = (byte)(((colorData & 0xFF00) >> 8));
			}
		}
	}
}
