package com.aspose.barcode.internal.mathutil;

import com.aspose.barcode.internal.arrays.MathUtil;

public class PowerOfTwoUtil {
    // Halves the absolute value while it stays even; zero and one also pass.
    public static boolean isPowerOfTwo(long x) {
        // The cast keeps only the low 32 bits, so the test applies to that part of the value.
        int remainder = MathUtil.abs((int) x);
        while (remainder > 1 && remainder % 2 == 0) {
            remainder >>= 1;
        }
        return remainder <= 1;
    }
}
