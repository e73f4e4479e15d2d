package com.aspose.barcode.internal.bitmap4;

/**
 * BMP compression type names, in the order of their BI_* codes.
 */
public final class BmpConstants {
    /**
     * The index is the BI_* code, so compressionTypes[3] is "BI_BITFIELDS". Keep this order when
     * adding names.
     */
    public static final String[] compressionTypes = {"BI_RGB", "BI_RLE8", "BI_RLE4", "BI_BITFIELDS", "BI_JPEG", "BI_PNG"};

    private BmpConstants() {
    }
}
