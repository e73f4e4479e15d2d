package com.aspose.barcode.internal.jpeg6;

/**
 * A sample range-limit table: table[offset + v] gives v clamped to 0..255.
 */
public class ClampTable {
    /**
     * Read as table[offset + v]; offset must keep every index the caller uses in bounds.
     */
    private byte[] table;
    private int offset;

    public byte[] getTable() {
        return table;
    }

    public void setTable(byte[] value) {
        table = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }
}
