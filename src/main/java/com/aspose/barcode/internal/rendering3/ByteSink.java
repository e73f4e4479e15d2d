/*
 * Accepts a byte array together with a count of bytes to write.
 */
package com.aspose.barcode.internal.rendering3;

public interface ByteSink {
    void write(byte[] data, int length);
}
