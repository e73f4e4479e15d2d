package com.aspose.barcode.internal.pixelconvert4;

/**
 * Builds the lookup table for indexed (palettized) source images
 */
public class LookupTableBuilder extends PaletteIndexedConverter
{
	@Override
	protected byte[][] buildLookupTable(int[] colors)
	{
		// One entry for every possible source byte, each holding the BGR bytes of all pixels
		// packed into it.
		byte[][] table = new byte[0x100][];
		int count = bytesPerPixel * pixelsPerByte4;
		for (int i = 0; i < 0x100; i++)
		{
			table[i] = new byte[count];
			// Split each byte into component pixels
			// and get their values from color table
			int position = 0;
			for (int j = 0; j < pixelsPerByte4; j++)
			{
				// Pixels are taken from the high bits first; e.g. with 4 bits per pixel, j = 0
				// uses i >> 4 and j = 1 uses i >> 0, each masked by maxIndex.
				int pixel = (i >> (8 - (j + 1) * sourceBitsPerPixel)) & maxIndex;
				int src = colors[pixel];

				// Reverse order = BGR on dest
				byte r = (byte)((src >> 16) & 0xff);
				byte g = (byte)((src >> 8) & 0xff);
				byte b = (byte)(src & 0xff);

				// The color table entry is 0xRRGGBB; bytes are written in B, G, R order.
				table[i][position++] = b;
				table[i][position++] = g;
				table[i][position++] = r;
			}
		}
		return table;
	}
}
