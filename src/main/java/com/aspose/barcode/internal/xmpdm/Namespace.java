/*
 * Holds the prefix joined into every DynamicMediaProperties name.
 */
package com.aspose.barcode.internal.xmpdm;

class Namespace {
    public static final String PREFIX = "xmpDM";
}
