/*
 * Converts three-byte Y, Cb, Cr pixels to two-byte 5-5-5 output through a per-instance fixed-point
 * table. Each channel is the shifted sum of its table lookups, clamped to 0..255, scaled to five
 * bits and packed with red highest. The constructor builds the table from the three luma weights,
 * so each instance computes it once before any conversion.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

/** 
 Converts the YCbCr24 image to rgb555 image.
 
*/
public class YCbCrToRgb555Converter extends YCbCrConverter
{
	/** 
	 Number of fractional bits of the fixed point table values.
	 
	*/
	protected static final int FIXED_SHIFT2 = 16;

	/** 
	 The coefficient for the red color channel.
	 
	*/
	public static final double LUMA_RED = 0.299;

	/** 
	 The coefficient for the green color channel.
	 
	*/
	public static final double LUMA_GREEN = 0.587;

	/** 
	 The coefficient for the blue color channel.
	 
	*/
	public static final double LUMA_BLUE = 0.114;

	/**
	 * The table is seven 256-entry segments placed end to end, 1792 ints in all; an unsigned byte
	 * plus one of these offsets reads the entry for that byte in one segment.
	 */
	protected static final int ZERO_OFFSET = 0;
	private static final int BYTE_BITS = Byte.SIZE;
	private static final int TABLE_SIZE = 1 << BYTE_BITS;
	protected static final int GREEN_LUMA_OFFSET = TABLE_SIZE * 1;
	protected static final int BLUE_LUMA_OFFSET = TABLE_SIZE * 2;
	protected static final int RED_CHROMA_OFFSET = TABLE_SIZE * 3;
	protected static final int BLUE_CHROMA_OFFSET = TABLE_SIZE * 4;
	protected static final int GREEN_CHROMA_OFFSET = TABLE_SIZE * 5;
	protected static final int GREEN_CHROMA_OFFSET_2 = TABLE_SIZE * 6;
	private static final int TOTAL_TABLE_SIZE = TABLE_SIZE * 7;
	private static final int HALF_RANGE = 1 << BYTE_BITS >> 1;
	private static final int FIXED_ONE = 1 << FIXED_SHIFT2;
	protected double redWeight = LUMA_RED;
	protected double greenWeight = LUMA_GREEN;
	protected double blueWeight = LUMA_BLUE;
	private static final int MASK_5BIT = 31;
	private static final int CHANNEL_COUNT = 3;
	protected int[] fixedPointTable;

	/**
	 * The weight fields are assigned before this body runs, so the table uses their current
	 * values, 0.299, 0.587 and 0.114 by default.
	 */
	public YCbCrToRgb555Converter()
	{
		initTables();
	}

	private void initTables()
	{
		// With the default weights these factors come to 1.402, 0.34414, 0.71414 and 1.772.
		double red = (2.0 - 2.0 * this.redWeight);
		double cbG = (this.blueWeight * (2.0 - 2.0 * this.blueWeight) / this.greenWeight);
		double cbB = (this.redWeight * (2.0 - 2.0 * this.redWeight) / this.greenWeight);
		double green = (2.0 - 2.0 * this.blueWeight);
		this.fixedPointTable = new int[TOTAL_TABLE_SIZE];
		for (int i = 0; i < 256; i++)
		{
			// The three luma segments hold Y in 16.16 fixed point, so Y = 100 is stored as 6553600
			// and shifts back to 100.
			this.fixedPointTable[i + ZERO_OFFSET] = FIXED_ONE * i;
			this.fixedPointTable[i + GREEN_LUMA_OFFSET] = FIXED_ONE * i;
			this.fixedPointTable[i + BLUE_LUMA_OFFSET] = FIXED_ONE * i;
			// The chroma segments are centered at 128, so byte 128 contributes 0 and a gray pixel
			// keeps r = g = b = Y.
			this.fixedPointTable[i + RED_CHROMA_OFFSET] = toFixed(red) * (i - HALF_RANGE);
			this.fixedPointTable[i + BLUE_CHROMA_OFFSET] = -toFixed(cbG) * (i - HALF_RANGE);
			this.fixedPointTable[i + GREEN_CHROMA_OFFSET] = -toFixed(cbB) * (i - HALF_RANGE);
			this.fixedPointTable[i + GREEN_CHROMA_OFFSET_2] = toFixed(green) * (i - HALF_RANGE);
		}
	}

	private static int toFixed(double value)
	{
		return BitUtil.roundToInt(value * (1 << FIXED_SHIFT2) + 0.5, 0xE);
	}

	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		int currentDataOffset = dataOffset;
		int startIndex;
		int destStartIndex;
		byte y;
		byte cB;
		byte cR;
		int g;
		int b;
		int r;
		int currentSourceIndex;
		int colorData;
		for (int y1 = 0; y1 < height; y1++)
		{
			startIndex = currentDataOffset + sourceLineSize * y1;
			destStartIndex = y1 * lineStride + outputDataOffset;
			for (int x = 0; x < width; x++)
			{
				// Each pixel is three bytes, Y then Cb then Cr; & 0xFF turns each signed byte into
				// a 0..255 index.
				currentSourceIndex = x * CHANNEL_COUNT + startIndex;
				y = data[currentSourceIndex++];
				cB = data[currentSourceIndex++];
				cR = data[currentSourceIndex++];
				// compute r based on pre-calculated table
				r = (this.fixedPointTable[(y & 0xFF) + ZERO_OFFSET] +
					 this.fixedPointTable[(cR & 0xFF) + RED_CHROMA_OFFSET]) >> FIXED_SHIFT2;
				// compute g based on pre-calculated table
				g = (this.fixedPointTable[(y & 0xFF) + GREEN_LUMA_OFFSET] +
					 this.fixedPointTable[(cB & 0xFF) + BLUE_CHROMA_OFFSET] +
					 this.fixedPointTable[(cR & 0xFF) + GREEN_CHROMA_OFFSET]) >>
					FIXED_SHIFT2;
				// compute b based on pre-calculated table
				b = (this.fixedPointTable[(y & 0xFF) + BLUE_LUMA_OFFSET] +
					 this.fixedPointTable[(cB & 0xFF) + GREEN_CHROMA_OFFSET_2]) >>
					FIXED_SHIFT2;
				// The sums can leave 0..255: Y = 128 with Cr = 255 gives 128 + 91882 * 127 /
				// 65536, about 306, which is clamped to 255.
				if (r < 0)
				{
					r = 0;
				}
				else if (r > 255)
				{
					r = 255;
				}
				if (g < 0)
				{
					g = 0;
				}
				else if (g > 255)
				{
					g = 255;
				}
				if (b < 0)
				{
					b = 0;
				}
				else if (b > 255)
				{
					b = 255;
				}
				// Each clamped channel is divided by 8.2258 to reach 0..31, then packed with blue
				// in bits 0-4, green in bits 5-9 and red in bits 10-14.
				colorData = ((0x1F & BitUtil.roundToInt(b / 8.225806451612904 + 0.5, 0xE)) |
							 ((0x1F & BitUtil.roundToInt(g / 8.225806451612904 + 0.5, 0xE)) <<
							 5) | ((0x1F & BitUtil.roundToInt(r / 8.225806451612904 + 0.5, 0xE)) <<
							 10));
				// The low byte is written first, then the high byte.
				outputData[destStartIndex++] = (byte)((colorData & 0x00FF));
				outputData[destStartIndex++] = (byte)(((colorData & 0xFF00) >> 8));
			}
		}
	}
}
