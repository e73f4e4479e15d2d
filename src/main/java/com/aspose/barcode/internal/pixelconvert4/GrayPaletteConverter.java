/*
 * Builds a 256-entry lookup that expands each packed source byte into one gray triple per palette
 * index it holds, using the luminance of that palette color for all three bytes.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class GrayPaletteConverter extends PaletteIndexedConverter
{
	@Override
	protected byte[][] buildLookupTable(int[] paletteData)
	{
		byte[][] lookupTable = new byte[256][];
		int paletteItemLen = this.bytesPerPixel * this.pixelsPerByte4;
		for (int i = 0; i < 256; i++)
		{
			lookupTable[i] = new byte[paletteItemLen];
			int pos = 0;
			for (int j = 0; j < this.pixelsPerByte4; j++)
			{
				// Indices are read from the high bits down and masked with maxIndex.
				int k = paletteData[(i >> (8 - (j + 1) * this.sourceBitsPerPixel)) & this.maxIndex];
				int r = ((byte)((k >> 16) & 0xFF)) & 0xFF;
				int g = ((byte)((k >> 8) & 0xFF)) & 0xFF;
				int b = ((byte)(k & 0xFF)) & 0xFF;
				// The weights sum to 1, so white gives 255, and pure green 0x00FF00 gives 0.7152 *
				// 255, about 182.
				byte val = BitUtil.roundToByte(Double.valueOf(0.2126 * r + 0.7152 * g + 0.0722 * b), 0xE);
				lookupTable[i][pos++] = val;
				lookupTable[i][pos++] = val;
				lookupTable[i][pos++] = val;
			}
		}
		return lookupTable;
	}
}
