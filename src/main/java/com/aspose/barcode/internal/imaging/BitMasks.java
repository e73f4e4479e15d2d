package com.aspose.barcode.internal.imaging;

/**
 * Bit lookup tables: masks[n] keeps the low n bits, reverseTable[b] is byte b with its bit order
 * reversed.
 */
public final class BitMasks {
    /**
     * Built with a long shift because an int shift by 32 wraps, making (1 << 32) - 1 zero;
     * masks[32] is -1, all bits set.
     */
    public static final int[] masks = new int[33];
    public static final byte[] reverseTable = new byte[256];

    static {
        for (int i = 0; i <= 32; i++) {
            masks[i] = (int) ((1L << i) - 1);
        }
        for (int i = 0; i < 256; i++) {
            // Integer.reverse moves the reversed byte to the top eight bits, and the unsigned
            // shift brings it back down; for example 0x01 gives 0x80.
            reverseTable[i] = (byte) (Integer.reverse(i) >>> 24);
        }
    }

    private BitMasks() {
    }
}
