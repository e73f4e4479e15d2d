package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * Each byte value mapped to the byte with its bit order reversed (fill order 2 in TIFF).
 */
public final class BitReversal {
    public static final byte[] TABLE = new byte[256];

    static {
        for (int i = 0; i < 256; i++)
            TABLE[i] = (byte) (Integer.reverse(i) >>> 24);
    }

    private BitReversal() {
    }
}
