/*
 * A Record carrying one signed 16-bit tag.
 */
package com.aspose.barcode.internal.drawing6;

public class Marker extends Record {
    private short tag;

    public final short getTag() {
        return tag;
    }

    public final void setTag(short value) {
        tag = value;
    }
}
