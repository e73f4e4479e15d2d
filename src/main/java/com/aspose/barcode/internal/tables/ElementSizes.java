package com.aspose.barcode.internal.tables;

/**
 * Byte size of one value of each TIFF field type, indexed by the type number (1 BYTE to 12
 * DOUBLE); index 0 is unused.
 */
public final class ElementSizes {
    /**
     * For example, type 3 SHORT is 2 bytes and type 5 RATIONAL is 8, two 4-byte ints.
     */
    private static final int[] sizes = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    private ElementSizes() {
    }

    public static int[] getSizes() {
        return sizes;
    }
}
