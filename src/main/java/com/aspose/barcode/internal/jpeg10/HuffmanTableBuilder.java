package com.aspose.barcode.internal.jpeg10;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg11.BitWriter2;
import com.aspose.barcode.internal.jpeg11.FrameHeader2;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;

public abstract class HuffmanTableBuilder {
	public final boolean getDone() {
		return done;
	}

	public final void setDone(boolean value) {
		done = value;
	}

	private boolean done;

	public final com.aspose.barcode.internal.jpeg11.FrameHeader2 getEncoderState() {
		return encoderState;
	}

	public final void setEncoderState(
			com.aspose.barcode.internal.jpeg11.FrameHeader2 value) {
		encoderState = value;
	}

	private com.aspose.barcode.internal.jpeg11.FrameHeader2 encoderState;

	protected static int dcLookupBits = 11;

	protected static int acLookupBits = 10;

	protected static int acMaxBits = 15;

	protected static int dcMaxBits = 14;

	protected BitWriter2 rawDataWriter;

	protected HuffmanTableBuilder(com.aspose.barcode.internal.jpeg11.FrameHeader2 encoderState,
			BitWriter2 rawDataWriter) {
		this.done = false;
		if (null == encoderState) {
			throw new ArgumentNullException("encoderState");
		}
		if (null == rawDataWriter) {
			throw new ArgumentNullException("rawDataWriter");
		}
		this.setEncoderState(encoderState);
		this.rawDataWriter = rawDataWriter;
	}

	private static final int maxCodeLength = 32;

	public abstract com.aspose.barcode.internal.jpeg11.HuffmanTable[] getTables();

	public abstract void decodeBlocks(short[][] buffer);

	public abstract void prepare();

	public abstract void decodeSecondPass(short[][] buffer);

	public abstract void readRestartMarker();

	public abstract void finish();

	static com.aspose.barcode.internal.jpeg11.HuffmanTable buildHuffmanTable(long[] freq) {
		com.aspose.barcode.internal.jpeg11.HuffmanTable tbl = new com.aspose.barcode.internal.jpeg11.HuffmanTable();
		int[] others = new int[257];
		for (int i = 0; i < others.length; ++i) {
			others[i] = -1;
		}

		byte[] bits = new byte[33];
		int[] codesize = new int[257];

		freq[256] = 1;
		while (true) {
			int c1 = -1;
			long v = 9223372036854775807L;
			for (int i = 0; i <= 256; ++i) {
				if (freq[i] != 0 && freq[i] <= v) {
					v = freq[i];
					c1 = i;
				}
			}

			int c2 = -1;
			v = 9223372036854775807L;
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

		for (int i = 0; i <= 256; ++i) {
			if (codesize[i] != 0) {
				++bits[codesize[i]];
			}
		}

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

		int i = 32;
		for (; (bits[i] & 0xff) == 0; --i) {
			;
		}
		bits[i]--;

		tbl.setBitCounts(bits);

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
