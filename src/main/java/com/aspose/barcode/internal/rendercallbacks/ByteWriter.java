package com.aspose.barcode.internal.rendercallbacks;

/**
 * Sequentially writes bytes to underlying scope.
 */
public interface ByteWriter {
    /**
     * Writes the first length bytes of data in order.
     */
    void write(byte[] data, int length);
}
