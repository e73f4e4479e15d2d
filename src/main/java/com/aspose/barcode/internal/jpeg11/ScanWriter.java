/*
 * Declares table setup, row writes and reads by row, buffer, offset, count and step, and a finish
 * call.
 */
package com.aspose.barcode.internal.jpeg11;

public interface ScanWriter {
    void setTables(Block[] blocks);

    void writeRows(int row, byte[] buffer, int offset, int count, int step);

    void readRows(int row, byte[] buffer, int offset, int count, int step);

    void finish();
}
