/*
 * Payload subtype bundling a Grid key, a raw byte array and a FixedBuffer info object; the byte
 * array is kept by reference, so later changes the caller makes to it show through getData.
 */
package com.aspose.barcode.internal.drawing6;

public final class Payload2 extends Payload {
    private Grid key;
    private byte[] data;
    private FixedBuffer info;

    public final Grid getKey() {
        return this.key;
    }

    public final void setKey(Grid value) {
        this.key = value;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(byte[] value) {
        this.data = value;
    }

    public final FixedBuffer getInfo() {
        return this.info;
    }

    public final void setInfo(FixedBuffer value) {
        this.info = value;
    }
}
