/*
 * Keeps wide (bit 15), compact (bit 14) and inverted (bit 11) flags in the inherited word, and
 * holds columns, rows and colorInfo as fields.
 */
package com.aspose.barcode.internal.bitfield;

public class ExtendedOptions extends AbstractRecord {
    private int columns;
    /**
     * Starts at 0, so getRows can return a value below the setter's minimum until setRows
     * succeeds.
     */
    private int rows;
    private com.aspose.barcode.internal.arrays.SystemArray colorInfo;

    public ExtendedOptions(BitWord stream) {
        super(stream);
    }

    public final boolean isWide() {
        return readBit(15);
    }

    public final void setWide(boolean value) {
        writeBit(15, value);
    }

    public final boolean isCompact() {
        return readBit(14);
    }

    public final void setCompact(boolean value) {
        writeBit(14, value);
    }

    public final boolean isInverted() {
        return readBit(11);
    }

    public final void setInverted(boolean value) {
        writeBit(11, value);
    }

    public final int getColumns() {
        return columns;
    }

    public final void setColumns(int value) {
        columns = value;
    }

    public final int getRows() {
        return rows;
    }

    public final void setRows(int value) {
        // Rows below 3 are rejected with ArgumentOutOfRangeException before assignment, so
        // setRows(2) leaves rows unchanged; columns has no such check.
        if (value < 3) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("value");
        }
        rows = value;
    }

    public final com.aspose.barcode.internal.arrays.SystemArray getColorInfo() {
        return colorInfo;
    }

    public final void setColorInfo(com.aspose.barcode.internal.arrays.SystemArray value) {
        colorInfo = value;
    }
}
