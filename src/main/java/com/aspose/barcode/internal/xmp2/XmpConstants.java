package com.aspose.barcode.internal.xmp2;

/**
 * Contains constants used for XMP.
 */
class XmpConstants {

    /**
     * The xmp metadata store prefix.
     */
    public static final String prefix = "xmp";
}
