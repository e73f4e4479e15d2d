/*
 * Abstract base for JPEG entropy decoders that keeps a shared DecodeState and leaves table access,
 * block filling, reset, start and finish to subclasses. Its one concrete routine builds an optimal
 * Huffman table from symbol counts. It repeatedly merges the two rarest symbols to get code
 * lengths, trims those lengths to at most 16 bits, and then fills the table's length counts and
 * symbol list before building it.
 */
package com.aspose.barcode.internal.jpegcodec;

import com.aspose.barcode.internal.jpeg6.Block;
import com.aspose.barcode.internal.jpeg6.DecodeState;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;

public abstract class BaseDecoder {
    /**
     * Code lengths are counted up to this size before being trimmed to 16 bits; a longer
     * intermediate length would run past the end of huffmanBits.
     */
    private static final int MAX_CODE_LENGTH = 32;

    protected static int defaultTableCount = 10;

    private DecodeState state;

    /**
     * Stores the state through setState, so a subclass override of setState also runs during
     * construction.
     */
    protected BaseDecoder(DecodeState state) {
        setState(state);
    }

    /**
     * Returns DecoderState object.
     *
     * @return State.
     */
    public DecodeState getState() {
        return state;
    }

    /**
     * Sets DecoderState object.
     *
     * @param value State.
     */
    public void setState(DecodeState value) {
        state = value;
    }

    public abstract HuffmanTable[] getHuffmanTables();

    /**
     * Method for set decoded blocks.
     *
     * @param blocks Decoded blocks.
     */
    public abstract void setBlocks(Block[] blocks);

    /**
     * Method for resetting decoding tables.
     */
    public abstract void reset();

    /**
     * Method for block decoding.
     *
     * @param blocks Blocks to fill.
     */
    public abstract void fillBlocks(Block[] blocks);

    /**
     * Start decoding.
     */
    public abstract void start();

    /**
     * Finis decoding.
     */
    public abstract void finish();

    // Builds a Huffman table from symbol frequencies, limiting code lengths to 16 bits.
    protected HuffmanTable buildTable(long[] frequencies) {
        HuffmanTable table = new HuffmanTable();
        byte[] huffmanBits = new byte[MAX_CODE_LENGTH + 1];

		// d holds each symbol's current code length, and r links symbols merged into the same
		// subtree as a chain ended by -1.
		int[] d = new int[257];
        int[] r = new int[257];
        for (int i = 0; i < 257; i++)
            r[i] = -1;

        // The reserved symbol 256 with count 1 stops any real symbol from getting an all-ones
        // code; its code is dropped again after trimming. The caller's array is changed and needs
        // at least 257 entries.
        frequencies[256] = 1;

        while (true) {
            int v = -1;
            long f = Long.MAX_VALUE;

            // With <= the tie goes to the highest index among equal counts.
            for (int i = 0; i <= 256; i++) {
                if (frequencies[i] != 0 && frequencies[i] <= f) {
                    f = frequencies[i];
                    v = i;
                }
            }

            int v2 = -1;
            f = Long.MAX_VALUE;
            for (int i = 0; i <= 256; i++) {
                if (frequencies[i] != 0 && frequencies[i] <= f && i != v) {
                    f = frequencies[i];
                    v2 = i;
                }
            }

            // No second nonzero count means every symbol has been merged into one tree.
            if (v2 < 0) {
                break;
            }

            // Every symbol in both chains gets one bit longer, and v2's chain is appended to the
            // end of v's. For example, counts a=1 and b=1 merge into lengths 1 and 1.
            frequencies[v] += frequencies[v2];
            frequencies[v2] = 0;

            d[v]++;

            while (r[v] >= 0) {
                v = r[v];
				d[v]++;
            }

            r[v] = v2;
			d[v2]++;
            while (r[v2] >= 0) {
                v2 = r[v2];
                d[v2]++;
            }
        }

        for (int i = 0; i <= 256; i++) {
            if (d[i] != 0) {
                huffmanBits[d[i]]++;
            }
        }

        // Each pass removes two codes of length i and adds one at i-1; a code at the longest
        // shorter length j becomes two codes of length j+1, so the code set stays complete.
        for (int i = MAX_CODE_LENGTH; i > 16; i--) {
            while ((huffmanBits[i] & 0xFF) > 0) {
                int j = i - 2;
                while ((huffmanBits[j] & 0xFF) == 0) {
                    j--;
                }
                huffmanBits[i] = (byte) ((huffmanBits[i] & 0xFF) - 2);
                huffmanBits[i - 1]++;
                huffmanBits[j + 1] = (byte) ((huffmanBits[j + 1] & 0xFF) + 2);
                huffmanBits[j]--;
            }
        }
        // Drops one code at the longest length in use, which is the reserved symbol's code.
        int i = MAX_CODE_LENGTH;
        while ((huffmanBits[i] & 0xFF) == 0) {
            i--;
        }
        huffmanBits[i]--;

        System.arraycopy(huffmanBits, 0, table.getBits(), 0, table.getBits().length);

        // Lists symbols 0 to 255 by ascending code length and then by value, matching the length
        // counts; symbol 256 is left out.
        int k = 0;
        for (i = 1; i <= MAX_CODE_LENGTH; i++) {
            for (int j = 0; j <= 255; j++) {
                if (d[j] == i) {
                    table.getHuffVal()[k] = (byte) j;
                    k++;
                }
            }
        }
        table.build();
        return table;
    }
}
