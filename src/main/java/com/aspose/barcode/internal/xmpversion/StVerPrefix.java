package com.aspose.barcode.internal.xmpversion;

/**
 * Holds the XML prefix shared by this namespace and the element names in XmpVersionKeys.
 */
final class StVerPrefix {
    /**
     * This field contains the version XMP prefix.
     */
    public static final String PREFIX = "stVer";
    
}
