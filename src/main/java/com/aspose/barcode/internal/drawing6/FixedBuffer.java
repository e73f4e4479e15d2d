package com.aspose.barcode.internal.drawing6;

/**
 * Byte buffer of fixed capacity that is filled by successive appends.
 */
public final class FixedBuffer {
    /**
     * The capacity is fixed at construction; bytesWritten counts bytes written so far.
     */
    private final byte[] data;
    private int bytesWritten;

    /**
     * Initializes a new instance of the
     * <see cref="FixedBuffer" /> class.
     *
     * @param    capacity    The capacity of buffer in bytes.
     */
    public FixedBuffer(int capacity) {
        data = new byte[capacity];
        bytesWritten = 0;
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * Appends the specified bytes.
     *
     * @param    value        The data.
     * @return    true if the buffer is filled completely,
     * false otherwise.
     */
    public final boolean append(byte[] value) {
        // Once the buffer is full, any further append throws, even an empty one.
        if (bytesWritten >= data.length) {
            throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation("Buffer is filled yet.");
        }

        // An oversized append is rejected whole, so no partial copy happens. Example: with
        // capacity 10 and 8 written, appending 3 bytes throws.
        if (bytesWritten + value.length > data.length) {
            throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation("Too much data.");
        }

        com.aspose.barcode.internal.arrays.ArrayCopy.copy(value, 0, data, bytesWritten, value.length);
        bytesWritten += value.length;
        // True exactly when this append reached the capacity.
        return bytesWritten == data.length;
    }

}
