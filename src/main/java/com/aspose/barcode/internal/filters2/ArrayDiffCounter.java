package com.aspose.barcode.internal.filters2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

class ArrayDiffCounter
{
    /**
     * Compare two byte arrays and return number of different elements.
     */
    public static int countByteMismatches(byte[] first, byte[] second)
    {
        // Arrays of unequal length are rejected rather than compared over the shorter length.
        if (first.length != second.length) {
            throw new ArgumentException("Arrays must be same size");
        }

        int diffCount = 0;
        for (int i = 0; i < first.length; i++)
        {
            if (first[i] != second[i])
            {
                diffCount++;
            }
        }

        return diffCount;
    }

    /**
     * Compare two integer arrays and return number of elements whose difference exceeds the threshold.
     */
    public static int countIntsAboveThreshold(int[] first, int[] second, int threshold)
    {
        if (first.length != second.length) {
            throw new ArgumentException("Arrays must be same size");
        }

        int diffCount = 0;
        for (int i = 0; i < first.length; i++)
        {
            // The difference must be strictly above the threshold, so a threshold of 0 counts
            // every unequal pair. With 5 and 8 and threshold 3 the pair is not counted.
            if (threshold < MathUtil.abs(first[i] - second[i]))
            {
                diffCount++;
            }
        }
        return diffCount;
    }

    /**
     * Compare two float arrays and return number of elements whose difference exceeds the threshold.
     */
    public static int countFloatsAboveThreshold(float[] first, float[] second, float threshold)
    {
        if (first.length != second.length) {
            throw new ArgumentException("Arrays must be same size");
        }

        int diffCount = 0;
        for (int i = 0; i < first.length; i++)
        {
            // Strict comparison as in the integer version; a NaN difference is never counted.
            if (threshold < MathUtil.abs(first[i] - second[i]))
            {
                diffCount++;
            }
        }
        return diffCount;
    }
}
