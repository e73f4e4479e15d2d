/*
 * Base class for the JPEG entropy encoders. It holds the shared encoder state, the raw output
 * writer and a statistics-mode flag, and it leaves block coding, restart handling, table loading
 * and flushing to subclasses. Its static buildHuffmanTable takes the symbol counts a subclass
 * gathered and builds a HuffmanTable whose code lengths are limited to 16 bits.
 */
package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg11.EncoderState;
import com.aspose.barcode.internal.jpeg11.RawDataWriter;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;

public abstract class EntropyEncoder {
	public final boolean isStatisticsMode() {
		return statisticsMode;
	}

	public final void setStatisticsMode(boolean value) {
		statisticsMode = value;
	}

	private boolean statisticsMode;

	public final EncoderState getEncoderState() {
		return encoderState;
	}

	public final void setEncoderState(
			EncoderState value) {
		encoderState = value;
	}

	private EncoderState encoderState;

	protected static int maxDcBits8 = 11;

	protected static int maxAcBits8 = 10;

	protected static int maxDcBits12 = 15;

	protected static int maxAcBits12 = 14;

	/**
	 * Output sink shared with subclasses. The constructor sets it and nothing here reassigns it.
	 */
	protected RawDataWriter writer;

	/**
	 * Both arguments are required. A null for either throws ArgumentNullException, and at that
	 * point only statisticsMode has been set.
	 */
	protected EntropyEncoder(EncoderState encoderState,
			RawDataWriter rawDataWriter) {
		this.statisticsMode = false;
		if (null == encoderState) {
			throw new ArgumentNullException("encoderState");
		}
		if (null == rawDataWriter) {
			throw new ArgumentNullException("rawDataWriter");
		}
		this.setEncoderState(encoderState);
		this.writer = rawDataWriter;
	}

	private static final int maxCodeLength = 32;

	public abstract com.aspose.barcode.internal.jpeg11.HuffmanTable[] buildHuffmanTables();

	public abstract void encodeBlocks(short[][] blocks);

	public abstract void initStatistics();

	public abstract void encodeBlocksWithRestart(short[][] blocks);

	public abstract void loadHuffmanTables();

	public abstract void flush();

	/**
	 * freq must have at least 257 entries, and this method changes it. Merged counts build up in
	 * the surviving slots and merged slots are zeroed, so the array no longer holds the original
	 * counts afterwards. A symbol whose count is zero gets no code.
	 */
	static com.aspose.barcode.internal.jpeg11.HuffmanTable buildHuffmanTable(long[] freq) {
		com.aspose.barcode.internal.jpeg11.HuffmanTable tbl = new com.aspose.barcode.internal.jpeg11.HuffmanTable();
		int[] others = new int[257];
		for (int i = 0; i < others.length; ++i) {
			others[i] = -1;
		}

		byte[] bits = new byte[33];
		int[] codesize = new int[257];

		// Entry 256 is a reserved symbol with a count of one. It is merged like the others, and
		// one code of the longest length is removed for it further down, so that slot is left
		// unassigned.
		freq[256] = 1;
		// Each pass merges the two smallest nonzero counts. Because the test is <=, a tie goes to
		// the higher symbol index. The loop ends when only one nonzero count is left.
		while (true) {
			int c1 = -1;
			long v = Long.MAX_VALUE;
			for (int i = 0; i <= 256; ++i) {
				if (freq[i] != 0 && freq[i] <= v) {
					v = freq[i];
					c1 = i;
				}
			}

			int c2 = -1;
			v = Long.MAX_VALUE;
			for (int i = 0; i <= 256; ++i) {
				if (freq[i] != 0 && freq[i] <= v && i != c1) {
					v = freq[i];
					c2 = i;
				}
			}

			if (c2 < 0)
				break;

			freq[c1] += freq[c2];
			freq[c2] = 0;

			// others links symbols into chains. Every symbol on c1's chain and on c2's chain gains
			// one bit of code length, and c2's chain is then appended to the end of c1's.
			++codesize[c1];
			while (others[c1] >= 0) {
				c1 = others[c1];
				++codesize[c1];
			}
			others[c1] = c2;

			++codesize[c2];
			while (others[c2] >= 0) {
				c2 = others[c2];
				++codesize[c2];
			}
		}

		// bits[n] becomes the number of symbols whose code length is n.
		for (int i = 0; i <= 256; ++i) {
			if (codesize[i] != 0) {
				++bits[codesize[i]];
			}
		}

		// Lengths above 16 are removed two at a time. Two codes of length i become one of length
		// i-1, and one code of the nearest used shorter length j becomes two of length j+1.
		// Example: with bits[17]=2, bits[16]=0 and bits[15]=1, the result is bits[17]=0,
		// bits[16]=3 and bits[15]=0.
		for (int i = 32; i > 16; --i) {
			while (((bits[i]) & (0xff)) > 0) {
				int j = i - 2;
				for (; (bits[j] & 0xff) == 0; --j) {
					;
				}
				bits[i] = (byte) ((bits[i] & 0xff) - 2);
				bits[i - 1]++;
				bits[j + 1] = (byte) ((bits[j + 1] & 0xff) + 2);
				bits[j]--;
			}
		}

		// Removes one code from the longest length still in use, which is the slot of the reserved
		// symbol 256.
		int i = 32;
		for (; (bits[i] & 0xff) == 0; --i) {
			;
		}
		bits[i]--;

		tbl.setBitCounts(bits);

		// Values are listed by the code length computed before limiting, and by increasing symbol
		// within a length. j stops at 255, so the reserved symbol is never listed.
		int k = 0;
		for (int ii = 1; ii <= 32; ++ii) {
			for (int j = 0; j <= 255; ++j) {
				if (codesize[j] == ii) {
					tbl.getHuffValues()[k] = (byte) j;
					++k;
				}
			}
		}
		tbl.buildTables();
		return tbl;
	}
}
