/*
 * ByteWriter that also accepts a flush request and a capacity setting.
 */
package com.aspose.barcode.internal.rendercallbacks;

public interface FlushableSink extends ByteWriter {
    void flush();

    void setCapacity(int value);
}
