package com.aspose.barcode.internal.drawing6;

/**
 * Payload whose bytes live in a FixedBuffer.
 */
public final class Packet extends Payload {
    private FixedBuffer a;

    /**
     * Returns the buffer's backing array itself, so writes through it change the buffer; throws
     * while no buffer is set.
     */
    public final byte[] getBytes() {
        return a.getData();
    }

    public final FixedBuffer getBuffer() {
        return a;
    }

    public final void setBuffer(FixedBuffer value) {
        a = value;
    }
}
