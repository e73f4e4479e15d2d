/*
 * Extends ByteSink with a single-byte write and a flush operation.
 */
package com.aspose.barcode.internal.rendering3;

public interface BlockSink extends ByteSink {

    void writeByte(int b);

    void flush();

}
