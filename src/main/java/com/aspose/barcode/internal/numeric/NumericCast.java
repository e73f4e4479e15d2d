package com.aspose.barcode.internal.numeric;

/**
 * Converts an {@code int} to {@code short}, keeping the low 16 bits.
 */
public class NumericCast {
    /**
     * Values outside the short range wrap rather than clamp, so 70000 becomes 4464 and 32768
     * becomes -32768.
     */
    public static short toShort(int value) {
        return (short) value;
    }
}
