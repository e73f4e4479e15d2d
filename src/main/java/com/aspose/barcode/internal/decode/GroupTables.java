package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.pdf417.SymbolTables;

import java.util.HashMap;
import java.util.Map;

/**
 * PDF417 codeword tables of clusters 0, 3 and 6. Each maps a pattern, its eight bar and space
 * widths packed as decimal digits with the first run most significant, to its codeword value.
 */
class GroupTables
{
	/**
	 * Table i is built from SymbolTables.CLUSTERS[i].
	 */
	public static final Table[] tables = { new Table(0), new Table(1), new Table(2) };

	static class Table
	{
		private final Map<Integer, Integer> codewords = new HashMap<Integer, Integer>();

		Table(int cluster)
		{
			int[] patterns = SymbolTables.CLUSTERS[cluster];
			for (int codeword = 0; codeword < patterns.length; codeword++)
			{
				// Two patterns packing to the same key would leave the later codeword.
				codewords.put(pack(patterns[codeword]), codeword);
			}
		}

		private static int pack(int pattern)
		{
			int value = 0;
			int run = 1;
			// Bit 16 is taken as the first module, and run already counts it. Each change from the
			// bit above ends a run.
			for (int bit = 15; bit >= 0; bit--)
			{
				if (((pattern >> bit) & 1) != ((pattern >> (bit + 1)) & 1))
				{
					value = value * 10 + run;
					run = 0;
				}
				run++;
			}
			// Runs 8,1,1,1,1,1,1,3 pack to 81111113. Each run must be below 10 to fit one digit.
			return value * 10 + run;
		}

		public boolean contains(int value)
		{
			return codewords.containsKey(value);
		}

		/**
		 * codeword[0] is left unchanged when nothing matches.
		 */
		public boolean lookup(int value, Integer[] codeword)
		{
			Integer found = codewords.get(value);
			if (found != null)
			{
				codeword[0] = found;
			}
			return found != null;
		}
	}
}
