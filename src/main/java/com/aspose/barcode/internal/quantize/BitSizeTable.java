/*
 * Translates between palette sizes and the number of index bits they need, using two fixed lookup
 * maps filled once when the class loads; each power-of-two size from 2 to 256 is paired with its
 * exponent, 1 to 8.
 */
package com.aspose.barcode.internal.quantize;

class BitSizeTable {
	private static final com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Integer> sizeToBits = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Integer>();
	private static final com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Integer> bitsToSize;
	static
	{
		sizeToBits.addEntry(2, 1);
		sizeToBits.addEntry(4, 2);
		sizeToBits.addEntry(8, 3);
		sizeToBits.addEntry(16, 4);
		sizeToBits.addEntry(32, 5);
		sizeToBits.addEntry(64, 6);
		sizeToBits.addEntry(128, 7);
		sizeToBits.addEntry(256, 8);
		
		bitsToSize = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Integer>();
		bitsToSize.addEntry(1, 2);
		bitsToSize.addEntry(2, 4);
		bitsToSize.addEntry(3, 8);
		bitsToSize.addEntry(4, 16);
		bitsToSize.addEntry(5, 32);
		bitsToSize.addEntry(6, 64);
		bitsToSize.addEntry(7, 128);
		bitsToSize.addEntry(8, 256);
	}

	/**
	 * Looks up the palette's entry count in the size map, so a 16-color palette gives 4; a null
	 * palette gives 0.
	 */
	public static int getPaletteBits(com.aspose.barcode.internal.rendering3.ItemCollection palette) {
		if (palette != null) {
			return sizeToBits.getValue(palette.size());
		}

		return 0;
	}

	public static int getSizeForBits(int bitSize) {
		return bitsToSize.getValue(bitSize);
	}
}
