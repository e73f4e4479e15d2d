/*
 * Keeps four flags in the inherited word: wide at bit 15, compact at 14, rotated at 13 and
 * inverted at 11. Columns, ratio, rows and colorInfo are plain fields. None of the setters checks
 * its input, so zero or negative counts are kept as given.
 */
package com.aspose.barcode.internal.bitfield;

public class ExtendedFlags extends AbstractRecord {
    private int columns;
    private float ratio;
    private int rows;
    private com.aspose.barcode.internal.arrays.SystemArray colorInfo;

    public ExtendedFlags(BitWord stream) {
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

    public final boolean isRotated() {
        return readBit(13);
    }

    public final void setRotated(boolean value) {
        writeBit(13, value);
    }

    public final boolean isInverted() {
        // Bit 12 lies between rotated and inverted, and no accessor in this class reads or writes
        // it.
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

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float value) {
        ratio = value;
    }

    public final int getRows() {
        return rows;
    }

    public final void setRows(int value) {
        rows = value;
    }

    public final com.aspose.barcode.internal.arrays.SystemArray getColorInfo() {
        return colorInfo;
    }

    public final void setColorInfo(com.aspose.barcode.internal.arrays.SystemArray value) {
        colorInfo = value;
    }
}
