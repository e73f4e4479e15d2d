/*
 * Builds a 256-entry table that expands each packed source byte into the output bytes of every
 * palette index it holds, writing bits 16-23, 8-15 and 0-7 of each palette int first and its top
 * byte last.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class ArgbPaletteConverter extends PaletteIndexedConverter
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
				// Indices are read from the high bits down, so at 4 bits per pixel byte 0xAB
				// yields index 0xA and then 0xB.
				int k = paletteData[(i >> (8 - (j + 1) * this.sourceBitsPerPixel)) & this.maxIndex];
				byte val1 = (byte)(k >> 24);
				byte val2 = (byte)((k >> 16) & 0xFF);
				byte val3 = (byte)((k >> 8) & 0xFF);
				byte val4 = (byte)(k & 0xFF);
				lookupTable[i][pos++] = val2;
				lookupTable[i][pos++] = val3;
				lookupTable[i][pos++] = val4;
				lookupTable[i][pos++] = val1;
			}
		}
		return lookupTable;
	}
}
