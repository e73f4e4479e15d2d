/*
 * Groups four byte arrays as independent properties with no length checks or links between them.
 * Each setter keeps the caller's array itself, so later writes to that array show through the
 * matching getter.
 */
package com.aspose.barcode.internal.drawing6;

public class Blocks extends Measurable {
    private byte[] header;

    public final byte[] getHeader() {
        return header;
    }

    public final void setHeader(byte[] value) {
        header = value;
    }

    private byte[] payload;

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }

    /**
     * The checksum array is only stored; nothing here computes or checks it against payload.
     */
    private byte[] checksum;

    public final byte[] getChecksum() {
        return checksum;
    }

    public final void setChecksum(byte[] value) {
        checksum = value;
    }

    private byte[] trailer;

    public final byte[] getTrailer() {
        return trailer;
    }

    public final void setTrailer(byte[] value) {
        trailer = value;
    }
}
