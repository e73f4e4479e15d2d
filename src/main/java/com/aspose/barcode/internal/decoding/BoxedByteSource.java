package com.aspose.barcode.internal.decoding;

/**
 * Byte source for a boxed byte array
 */
public class BoxedByteSource implements ByteSource {
    /**
     * Unboxing in byteAt fails on a null element.
     */
    private Byte[] bytes;

    public BoxedByteSource(Byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int length() {
        return bytes.length;
    }
}
