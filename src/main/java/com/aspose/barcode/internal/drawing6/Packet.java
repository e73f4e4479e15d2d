/*
 * A Payload whose bytes are the backing array of a FixedBuffer.
 */
package com.aspose.barcode.internal.drawing6;

public final class Packet extends Payload {
    private FixedBuffer buffer;

    public final byte[] getBytes() {
        // Returns the whole fixed-capacity array, including slots not yet written; a null buffer
        // throws NullPointerException.
        return buffer.getData();
    }

    public final FixedBuffer getBuffer() {
        return buffer;
    }

    public final void setBuffer(FixedBuffer value) {
        buffer = value;
    }
}
