package com.aspose.barcode.internal.collections;

import java.io.File;

public final class Rounder {
    private Rounder() {
    }

    /**
     * Rounds half to even, as a conversion to int32 does.
     */
    public static int round(double value) {
        // Math.rint rounds halves to even: 2.5 gives 2, 3.5 gives 4. Beyond int range the cast
        // clamps to the int limits, and NaN gives 0.
        return (int) Math.rint(value);
    }

    /**
     * Bit i of the result is bit i of the value, least significant first.
     */
    public static boolean[] toBits(byte value) {
        boolean[] bits = new boolean[8];
        for (int i = 0; i < 8; i++) {
            // The shift sign-extends, but & 1 keeps only bit i, so negative bytes work too; 5
            // gives true, false, true, then false.
            bits[i] = ((value >> i) & 1) != 0;
        }
        return bits;
    }

    public static boolean folderExists(String folder) {
        return folder != null && new File(folder).isDirectory();
    }

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean hasText(String value) {
        // trim drops only characters up to U+0020, so other whitespace counts as text.
        return value != null && value.trim().length() > 0;
    }

    public static boolean isOdd(long value) {
        // Works for negatives too: -3 & 1 is 1, so -3 is odd.
        return (value & 1) != 0;
    }
}
