/*
 * Holds the lookup tables for count-field widths and Micro QR mode bits, plus flushSegment, which
 * moves buffered segment chars into the output text.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.text.EciEncoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.EnumBase;

public class QrTables
{
	public QrTables()
	{
	}

	/**
	 * Registers display names for the four segment modes with EnumBase.
	 */
	static final class Mode extends EnumBase
	{
		private Mode()
		{
		}

		public static final int numeric = 0;
		public static final int alphaNumeric = 1;
		public static final int binary = 2;
		public static final int kanji = 3;

		static
		{
			EnumBase.register(new EnumBase.EnumRegistration(Mode.class, Integer.class)
			{
				{
					this.addConstant("Numeric", 0L);
					this.addConstant("AlphaNumeric", 1L);
					this.addConstant("Byte", 2L);
					this.addConstant("Kanji", 3L);
				}
			}
			);
		}
	}

	/**
	 * digitBits and tailBits are indexed by Micro version minus 1 and give the terminator width
	 * and the mode-bit width used by ModeSwitch.
	 */
	static final int[] digitBits = new int[] { 3, 5, 7, 9 };
	static final int[] tailBits  = new int[] { 0, 1, 2, 3 };
	/**
	 * Each row gives count widths for numeric, alphanumeric, byte and kanji; -1 marks a mode the
	 * version lacks, and that handler then returns -1.
	 */
	static final int[][] microBlocks = new int[][] {{3, -1, -1, -1}, {4, 3, -1, -1}, {5, 4, 4, 3}, {6, 5, 5, 4}};
	static final int[][] charCountTable = new int[][] {{10, 9, 8, 8}, {12, 11, 16, 10}, {14, 13, 16, 12}};
	public static final int[][] blockTable = new int[][]
	{
	    {4, 3, 3, 2}, {5, 5, 4, 3}, {6, 5, 5, 4}, {7, 6, 5, 5}, {7, 6, 6, 5}, {5, 5, 4, 3}, {6, 5, 5, 4}, {7, 6, 5, 5}, {7, 6, 6, 5}, {8, 7, 6, 6}, {4, 4, 3, 2}, {6, 5, 5, 4}, {7, 6, 5, 5}, {7, 6, 6, 5}, {8, 7, 6, 6}, {8, 7, 7, 6}, {5, 5, 4, 3}, {6, 6, 5, 5}, {7, 6, 6, 5}, {7, 7, 6, 6}, {8, 7, 7, 6}, {8, 8, 7, 7}, {7, 6, 6, 5}, {7, 7, 6, 5}, {8, 7, 7, 6}, {8, 7, 7, 6}, {9, 8, 7, 7}, {7, 6, 6, 5}, {8, 7, 6, 6}, {8, 7, 7, 6}, {8, 8, 7, 6}, {9, 8, 8, 7}
	};

	/**
	 * An empty buffer returns at once; otherwise text gains the buffer contents and a fresh buffer
	 * is set, while the ECI stays as it is.
	 */
	static void flushSegment(DecodeState pState)
	{
		String tValue;
		if (0 == pState.buffer.getLength())
		{
			return;
		}
		else
		{
			// ECI values below 3 and value 5 keep the buffered chars unchanged; other values go
			// through EciEncoder.convert.
			if (pState.eci >= 3 && pState.eci != 5)
			{
				tValue = EciEncoder.convert(pState.eci, pState.buffer.toString());
				pState.text.append(tValue);
				pState.buffer = new StringBuilder();
			}
			else
			{
				pState.text.append(pState.buffer.toString());
				pState.buffer = new StringBuilder();
			}
		}
	}

	static int[] getMicroCounts(int pVersion)
	{
		return microBlocks[pVersion - 1];
	}

	static int[] getBlockCounts(int pVersion)
	{
		return blockTable[pVersion];
	}

	public static int[] getCharCountBits(int pVersion)
	{
		int tSize = 0;
		// Version 9 gives row 0, versions 10 to 26 give row 1, and 27 and up give row 2.
		if (9 < pVersion)
		{
			tSize = 1;
		}
		if (26 < pVersion)
		{
			tSize = 2;
		}
		return charCountTable[tSize];
	}

}
