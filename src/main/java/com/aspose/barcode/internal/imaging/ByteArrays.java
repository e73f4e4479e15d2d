/*
 * Static byte-array and string helpers: bounded sub-array search, exact and tolerance-based byte
 * comparison, trimming a string at a null character, and a rounded-up count of lines. Nothing is
 * kept between calls apart from the static fields set once in the static block.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.RandomGenerator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.reflection.AssemblyInfo;
import com.aspose.barcode.internal.xmp.XmpException;

public class ByteArrays {
    private static final Object lockObject;
    private static final ByteKeyMap<Object, String> interner;
    private static RandomGenerator sharedPool;

    static {
        lockObject = new Object();
        interner = new ByteKeyMap<Object, String>();
        sharedPool = new RandomGenerator();
    }

    static RandomGenerator getSharedPool() {
        return sharedPool;
    }

    /**
     * Cuts at the first '\0'; when there is none, or it is at index 0, the string comes back
     * unchanged.
     */
    public static String trimAtNull(String str) {
        int n = StringUtil.indexOf(str, '\0');
        if (n > 0) {
            return StringUtil.substring(str, 0, n);
        }
        return str;
    }

    /**
     * Returns the first index at or after sourceStartIndex where subArrayCountItems bytes of
     * subArray, from subArrayStartIndex, match, or -1. E.g. source {1,2,1,2,3}, sub {1,2,3}, count
     * 3: the try at 0 fails on the third byte, the scan restarts at 1, then 2, which is returned.
     */
    public static int indexOfSubArray(byte[] sourceArray, int sourceStartIndex, byte[] subArray, int subArrayStartIndex, int subArrayCountItems) {
        if (sourceArray == null || sourceArray.length == 0)
            throw new ArgumentNullException("sourceArray", "Argument can not be null or zero-length");
        if (subArray == null || subArray.length == 0)
            throw new ArgumentNullException("subArray", "Argument can not be null or zero-length");
        if (subArrayStartIndex < 0 || subArrayStartIndex >= subArray.length)
            throw new IndexOutOfRangeException("Subarray index must be between 0 and subArray.Length");
        if (sourceStartIndex < 0 || sourceStartIndex >= sourceArray.length)
            throw new IndexOutOfRangeException("Start index must be between 0 and sourceArray.Length");
        if (subArrayCountItems <= 0 || subArrayCountItems > (subArray.length - subArrayStartIndex))
            throw new IndexOutOfRangeException(
                    "subArrayCountItems must be non negative and not greater than array length from subArrayStartIndex to end");
        int sourceLength = sourceArray.length;
        int sourceOffset = sourceStartIndex;
        int indexOfSubArrayStart;
        while (sourceOffset < sourceLength) {
            indexOfSubArrayStart = sourceOffset;
            int subArrayOffset = 0;
            // Also stops at the end of the source, so a partial match running off the end falls
            // through to the restart and finally to -1.
            while (subArrayOffset < subArrayCountItems && sourceOffset < sourceLength &&
                    sourceArray[sourceOffset] == subArray[subArrayStartIndex + subArrayOffset]) {
                sourceOffset++;
                subArrayOffset++;
            }
            if (subArrayOffset == subArrayCountItems)
                return indexOfSubArrayStart;
            sourceOffset = indexOfSubArrayStart + 1;
        }
        return -1;
    }

    /**
     * Lengths must match and every byte must be equal; two empty arrays compare equal.
     */
    public static boolean arrayEquals(byte[] arr1, byte[] arr2) {
        if (arr1.length != arr2.length) return false;
        for (int i = 0, n = arr1.length; i < n; ++i) {
            if ((int) (arr1[i]) != (int) (arr2[i]))
                return false;
        }
        return true;
    }

    public static boolean arrayApproxEquals(byte[] arr1, int start1, byte[] arr2, int start2, int count, int _threshold) {
        if (start1 + count > arr1.length)
            throw new XmpException("Attempt to get data out of bounds of the first array.");
        if (start2 + count > arr2.length)
            throw new XmpException("Attempt to get data out of bounds of the second array.");
        // Bytes are compared as unsigned 0–255 values and the threshold is inclusive: 200 and 203
        // match with threshold 3 but not with 2.
        for (int i = 0; i < count; ++i) {
            if (MathUtil.abs((arr1[start1 + i] & 0xff) - (arr2[start2 + i] & 0xff)) > _threshold)
                return false;
        }
        return true;
    }

    /**
     * Lines of lineSize needed to hold streamLength, rounded up and never below 1: 10 bytes at
     * line size 4 gives 3 and 8 gives 2. Any length up to lineSize, or a non-positive lineSize,
     * gives 1.
     */
    public static long alignedCount(long streamLength, int lineSize) {
        long alignedStreamLength = 1; // the very minimum for the aligned stream length
        if (lineSize > 0 && streamLength > lineSize) {
            alignedStreamLength =
                    streamLength % lineSize != 0 ? streamLength / lineSize + 1 : streamLength / lineSize;
        }
        return alignedStreamLength;
    }

    static boolean isLocked(AssemblyInfo assembly) {
        boolean locked = true;
        synchronized (lockObject) {
        }

        return locked;
    }
}
