/*
 * Holds bar patterns with a fixed run count and module width, keyed by their bit value from
 * BarPatternUtils.runsToValue. It also tracks the smallest and largest width seen at each run
 * position. matchRangeAt uses these bounds to limit its enumeration and uses seenValues to map a
 * matching value to a code. Rows are added through addZebra, and the first code registered for a
 * value is the one kept.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

public class PatternTable
{
    public int elementCount = 0;
    public int bits = 0;
    public SingleDecodeType decodeType = DecodeType.NONE;
    public ByteKeyMap<Integer, Integer> seenValues = null;
    public byte[] minRuns = null;
    public byte[] maxRuns = null;

    public PatternTable(int elementCount, int bits, SingleDecodeType decodeType)
    {
        this.elementCount = elementCount;
        this.bits = bits;
        this.decodeType = decodeType;
        seenValues = new ByteKeyMap<Integer, Integer>();
        minRuns = new byte[this.elementCount];
        maxRuns = new byte[this.elementCount];
        for (int i = 0; i < this.elementCount; i++)
        {
            // Bounds start inverted, with the minimum at bits and the maximum at 0, so the first
            // registered row sets both and later rows only widen them.
            minRuns[i] = (byte)bits;
            maxRuns[i] = 0;
        }
    }

    protected void updateBounds(byte[] run)
    {
        for (int i = 0; i < run.length; i++)
        {
            if ((run[i] & 0xff) < (minRuns[i] & 0xff))
            {
                minRuns[i] = run[i];
            }
            if ((maxRuns[i] & 0xff) < (run[i] & 0xff))
            {
                maxRuns[i] = run[i];
            }
        }
    }

    protected boolean tryRegister(int value, int code)
    {
        if (!seenValues.containsKey(value))
        {
            seenValues.put(value, code);
            return true;
        }
        return false;
    }

    /**
     * Returns the bit value when it is newly registered. For a duplicate it returns -1 and leaves
     * the bounds unchanged.
     */
    protected int decodeAndRegister(byte[] run, int code, boolean updateBounds)
    {
        int value = decodeBits(run);
        if (tryRegister(value, code))
        {
            if (updateBounds)
            {
                updateBounds(run);
            }
            return value;
        }
        return -1;
    }

    protected void addZebra(RunRow row)
    {
        // A row must have exactly elementCount runs totalling bits modules, otherwise an
        // ArgumentException is thrown.
        if (!(row.runs.length == elementCount && row.total == bits))
        {
            throw new ArgumentException("Count and width of zebra must be the same.");
        }
        decodeAndRegister(row.runs, row.code, true);
    }

    public int decodeBits(byte[] runs)
    {
        return BarPatternUtils.runsToValue(runs, bits);
    }
}
