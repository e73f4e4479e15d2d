/*
 * Keeps a compact flag at bit 14 and a mode read through readByte in the inherited word, and
 * stores columns, rows, scale, padding and colorInfo as plain fields. Unlike ExtendedOptions,
 * setRows here has no lower bound, so any int, including zero or a negative, is kept.
 */
package com.aspose.barcode.internal.bitfield;

public class SymbolOptions extends AbstractRecord {
    private int columns;
    private int rows;
    private float scale;
    private int padding;
    private com.aspose.barcode.internal.arrays.SystemArray colorInfo;

    public SymbolOptions(BitWord stream) {
        super(stream);
    }

    public final boolean isCompact() {
        return readBit(14);
    }

    public final void setCompact(boolean value) {
        writeBit(14, value);
    }

    public final byte getMode() {
        return readByte();
    }

    public final void setMode(byte value) {
        writeByte(value);
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        // Scale is stored as given; zero or NaN are not rejected.
        scale = value;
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
        rows = value;
    }

    public final int getPadding() {
        return padding;
    }

    public final void setPadding(int value) {
        padding = value;
    }

    public final com.aspose.barcode.internal.arrays.SystemArray getColorInfo() {
        return colorInfo;
    }

    public final void setColorInfo(com.aspose.barcode.internal.arrays.SystemArray value) {
        colorInfo = value;
    }
}
