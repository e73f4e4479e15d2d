/*
 * Stores one bar pattern as byte run widths together with its code, a colour flag, and the total
 * module width that PatternTable.addZebra checks against the table.
 */
package com.aspose.barcode.internal.grouping;

import java.util.Arrays;

public class RunRow
{
    public byte[] runs;
    public int code;
    public int total;
    public boolean isBlack = true;

    /**
     * Sums the widths as unsigned bytes, so a stored 200 counts as 200, not -56.
     */
    protected static int sum(byte[] data)
    {
        int result = 0;
        for (int i = 0; i < data.length; i++)
        {
            result += data[i] & 0xff;
        }
        return result;
    }

    protected byte[] toBytes(int[] data)
    {
        byte[] result = new byte[data.length];
        for (int i = 0; i < result.length; i++)
        {
            // Keeps only the low 8 bits, so 300 becomes 44.
            result[i] = (byte)data[i];
        }
        return result;
    }

    public RunRow(byte[] runs, int code, boolean isBlack)
    {
        // The array is copied, so the row does not share the caller's buffer.
        this.runs = Arrays.copyOf(runs, runs.length);
        this.code = code;
        this.total = sum(this.runs);
        this.isBlack = isBlack;
    }

    public RunRow(int[] runs, int code, boolean isBlack)
    {
        this.runs = toBytes(runs);
        this.code = code;
        this.total = sum(this.runs);
        this.isBlack = isBlack;
    }

    public RunRow(byte[] runs, char code, boolean isBlack)
    {
        this.runs = Arrays.copyOf(runs, runs.length);
        // The char code is stored as its numeric value.
        this.code = (code);
        this.total = sum(this.runs);
        this.isBlack = isBlack;
    }

    public RunRow(int[] runs, char code, boolean isBlack)
    {
        this.runs = toBytes(runs);
        this.code = (code);
        this.total = sum(this.runs);
        this.isBlack = isBlack;
    }

    public RunRow(RunRow origin)
    {
        // The copy constructor duplicates the run array; total is copied from origin rather than
        // recomputed.
        this.runs = java.util.Arrays.copyOf(origin.runs, origin.runs.length);
        this.code = origin.code;
        this.total = origin.total;
        this.isBlack = origin.isBlack;
    }
}
