/*
 * Base for encoders that share one DecodeState and implement the abstract scan steps; its one
 * concrete method, buildTable, turns 257 symbol counts into a Huffman table whose codes fit in 16
 * bits. It merges the two rarest trees until one is left, caps the code lengths at 16, drops the
 * reserved symbol and lists the symbols by code length.
 */
package com.aspose.barcode.internal.ffa;

import com.aspose.barcode.internal.jpeg6.Block;
import com.aspose.barcode.internal.jpeg6.DecodeState;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;

/**
 * Base for JPEG entropy encoders: holds the coding state and builds optimal Huffman tables from
 * symbol counts.
 */
public abstract class EncoderBase
{
    /**
     * Largest bit size of an AC coefficient for 8-bit samples.
     */
    protected static final int maxCoefficientBits = 10;
    private final DecodeState state;

    protected EncoderBase(DecodeState state)
    {
        this.state = state;
    }

    public DecodeState getState()
    {
        return this.state;
    }

    public abstract HuffmanTable[] buildTables();

    public abstract void encodeBlocks(Block[] blocks);

    public abstract void finish();

    public abstract void encodeGathering(Block[] blocks);

    public abstract void prepareScan();

    public abstract void resetStats();

    /**
     * Builds a table with codes at most 16 bits long from the counts of symbols 0..255; slot 256
     * is a reserved symbol so that no real code is all ones.
     */
    protected HuffmanTable buildTable(long[] frequencies)
    {
        // Cloned because merging zeroes and sums counts; the array must have at least 257 entries.
        long[] freq = frequencies.clone();
        int[] codeSize = new int[257];
        int[] others = new int[257];
        java.util.Arrays.fill(others, -1);
        // A count of 1 guarantees the reserved symbol a code, one of the longest.
        freq[256] = 1;
        while (true)
        {
            int c1 = -1;
            int c2 = -1;
            // Picks the rarest nonzero count; with <=, a tie goes to the higher index.
            for (int i = 0; i <= 256; ++i)
            {
                if (freq[i] != 0 && (c1 < 0 || freq[i] <= freq[c1]))
                {
                    c1 = i;
                }
            }
            for (int i = 0; i <= 256; ++i)
            {
                if (freq[i] != 0 && i != c1 && (c2 < 0 || freq[i] <= freq[c2]))
                {
                    c2 = i;
                }
            }
            if (c2 < 0)
            {
                break;
            }
            freq[c1] += freq[c2];
            freq[c2] = 0;
            ++codeSize[c1];
            // The others links chain the members of one tree, and every member of both merged
            // trees gets one bit longer.
            while (others[c1] >= 0)
            {
                c1 = others[c1];
                ++codeSize[c1];
            }
            others[c1] = c2;
            ++codeSize[c2];
            while (others[c2] >= 0)
            {
                c2 = others[c2];
                ++codeSize[c2];
            }
        }
        int[] counts = new int[33];
        for (int i = 0; i <= 256; ++i)
        {
            if (codeSize[i] != 0)
            {
                ++counts[codeSize[i]];
            }
        }
        // Each pass takes two codes of length i, moves their shared prefix to i-1 and pairs one
        // with a shorter code at j+1; for example, counts[17]=2 and counts[15]=1 become
        // counts[16]=3, keeping the code space full.
        for (int i = 32; i > 16; --i)
        {
            while (counts[i] > 0)
            {
                int j = i - 2;
                while (counts[j] == 0)
                {
                    --j;
                }
                counts[i] -= 2;
                ++counts[i - 1];
                counts[j + 1] += 2;
                --counts[j];
            }
        }
        int longest = 16;
        while (counts[longest] == 0)
        {
            --longest;
        }
        // Removes one code of the longest length, the slot of the reserved symbol, which values
        // never lists.
        --counts[longest];
        byte[] bits = new byte[17];
        for (int i = 1; i <= 16; ++i)
        {
            bits[i] = (byte) counts[i];
        }
        byte[] values = new byte[256];
        int k = 0;
        // Symbols are listed in order of their unadjusted code length, then symbol number; 256 is
        // skipped.
        for (int size = 1; size <= 32; ++size)
        {
            for (int symbol = 0; symbol < 256; ++symbol)
            {
                if (codeSize[symbol] == size)
                {
                    values[k++] = (byte) symbol;
                }
            }
        }
        HuffmanTable table = new HuffmanTable(bits, values);
        table.build();
        return table;
    }
}
