package com.aspose.barcode.internal.xmpcolor;

/**
 * Constants used by XMP functionality.
 */
class XmpConstants {
    /**
     * XMP namespace prefix used for all namespaces of XMP.
     */
    public static final String PREFIX = "xmpG";
}
