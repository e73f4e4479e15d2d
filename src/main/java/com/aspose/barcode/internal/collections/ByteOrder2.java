/*
 * Byte-order reversal and a flag test. swap(0x12345678) gives 0x78563412. swapUnsigned keeps only
 * the low 32 bits before reversing. hasFlag needs every bit of flag set, so a flag of 0 always
 * passes.
 */
package com.aspose.barcode.internal.collections;

public final class ByteOrder2 {
    private ByteOrder2() {
    }

    public static short swap(short value) {
        return Short.reverseBytes(value);
    }

    public static int swap(int value) {
        return Integer.reverseBytes(value);
    }

    public static long swap(long value) {
        return Long.reverseBytes(value);
    }

    public static int swapUnsigned(long value) {
        return Integer.reverseBytes((int) value);
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
