/*
 * Helpers for jagged arrays of 16-bit values and bit sets. allocateShorts and allocateLevels build
 * the outer and middle levels but leave the innermost arrays null for callers to fill. copyBlocks
 * cuts a column window out of every non-null plane, and copyInto pastes a 2-D grid into the first
 * plane of a 3-D array at an offset.
 */
package com.aspose.barcode.internal.jpeg11;

import java.util.BitSet;

public class ArrayUtils
{
    public static short[][][] allocateShorts(int rows, int cols)
    {
        short[][][] ret = new short[rows][][];

        for (int i = 0; i < rows; ++i)
        {
            ret[i] = new short[cols][];
        }

        return ret;
    }

    /**
     * Fills only slot 0 of the caller's coeffs and levels arrays, so both must have length at
     * least 1; cols is passed to each BitSet only as a size hint.
     */
    public static void allocateLevels(int rows, int cols, short[][][][] coeffs, BitSet[][] levels)
    {
        coeffs[0] = new short[rows][][];
        levels[0] = new BitSet[rows];

        for (int i = 0; i < rows; ++i)
        {
            coeffs[0][i] = new short[cols][];
            levels[0][i] = new BitSet(cols);
        }
    }

    public static short[][][] copyBlocks(short[][][] input, int blockIdx, int blocks, int rows)
    {
        short[][][] output = new short[input.length][][];

        for (int i = 0; i < input.length; i++)
        {
            if (input[i] != null)
            {
                output[i] = new short[rows][];

                for (int y = 0; y < rows; y++)
                {
                    output[i][y] = new short[blocks];
                    // Reads from column blockIdx * 8 but copies blocks values, so blockIdx 2 with
                    // blocks 16 copies columns 16..31; each source row must hold at least blockIdx
                    // * 8 + blocks values or arraycopy throws.
                    System.arraycopy(input[i][y], (blockIdx * 8), output[i][y], 0, blocks);
                }
            }
        }
        return output;
    }

    public static <T> void copyInto(T[][][] dest, T[][] src, int row, int col)
    {
        for (int i = 0; i < src.length; i++)
        {
            for (int t = 0; t < src[i].length; t++)
            {
                // Only dest[0] is written, and row + i and col + t must fall inside it.
                dest[0][row + i][col + t] = src[i][t];
            }
        }
    }
}
