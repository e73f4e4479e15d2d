package com.aspose.barcode.internal.drawing6;

/**
 * Four separate byte arrays, each held by reference without copying.
 */
public class Blocks extends Measurable {
    private byte[] a;

    public final byte[] getHeader() {
        return a;
    }

    public final void setHeader(byte[] value) {
        a = value;
    }

    private byte[] b;

    public final byte[] getPayload() {
        return b;
    }

    public final void setPayload(byte[] value) {
        b = value;
    }

    private byte[] c;

    public final byte[] getChecksum() {
        return c;
    }

    public final void setChecksum(byte[] value) {
        c = value;
    }

    private byte[] d;

    public final byte[] getTrailer() {
        return d;
    }

    public final void setTrailer(byte[] value) {
        d = value;
    }
}
