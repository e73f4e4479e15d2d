package com.aspose.barcode.internal.drawing6;

/**
 * Record carrying a single 16-bit tag.
 */
public class Marker extends Record {
    private short a;

    public final short getTag() {
        return a;
    }

    public final void setTag(short value) {
        a = value;
    }
}
