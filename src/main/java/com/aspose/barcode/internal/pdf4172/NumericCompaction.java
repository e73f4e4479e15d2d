/*
 * Decodes a numeric-compaction run. Codewords accumulate base 900 in a BigInteger, and each full
 * group of 15, then any partial rest, is written out in decimal without its leading 1.
 */
package com.aspose.barcode.internal.pdf4172;

import com.aspose.barcode.internal.collections.ObjectList;

import java.math.BigInteger;

/**
 * Decodes numeric-compaction codewords: each group of up to 15 base-900 codewords is a decimal
 * number behind a leading 1.
 */
public class NumericCompaction implements CompactionHandler
{
    private static final int GROUP_SIZE = 15;

    public NumericCompaction(CompactionMode mode, CompactionHandler next)
    {
    }

    /**
     * Always returns null, and the constructor keeps neither of its arguments.
     */
    @Override
    public CompactionHandler decode(ObjectList codewords, int[] valueRef, StringBuilder[] accRef)
    {
        BigInteger accumulator = BigInteger.ZERO;
        int count = 0;
        while (valueRef[0] < codewords.size())
        {
            int value = (int) codewords.get(valueRef[0]);
            // A control codeword ends the run; stepping back one leaves valueRef[0] on the run's
            // last codeword, as CompactionHandler requires.
            if (value >= 900)
            {
                valueRef[0]--;
                break;
            }
            accumulator = accumulator.multiply(BigInteger.valueOf(900)).add(BigInteger.valueOf(value));
            if (++count == GROUP_SIZE)
            {
                flush(accumulator, accRef[0]);
                accumulator = BigInteger.ZERO;
                count = 0;
            }
            if (valueRef[0] == codewords.size() - 1)
            {
                break;
            }
            valueRef[0]++;
        }
        if (count > 0)
        {
            flush(accumulator, accRef[0]);
        }
        return null;
    }

    private static void flush(BigInteger value, StringBuilder acc)
    {
        String digits = value.toString();
        // Example: codewords 1, 624, 434 give 1372034, so 372034 is appended; a value whose
        // decimal form does not start with 1 appends nothing.
        if (digits.charAt(0) == '1')
        {
            acc.append(digits, 1, digits.length());
        }
    }
}
