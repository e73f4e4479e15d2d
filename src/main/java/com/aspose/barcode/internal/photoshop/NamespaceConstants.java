package com.aspose.barcode.internal.photoshop;

/**
 Namespace constants
 */
class NamespaceConstants {

    /**
     Prefix value
     */
    public static final String PREFIX = "photoshop";
}
