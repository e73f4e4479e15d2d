/*
 * Keeps wide (bit 15) and compact (bit 14) flags in the inherited word, and holds index, offset2
 * and colorInfo as plain fields. The fields are stored without checks, and colorInfo is kept by
 * reference, so it is null until setColorInfo is called.
 */
package com.aspose.barcode.internal.bitfield;

public class IndexedSettings extends AbstractRecord {
    private int index;
    private int offset2;
    private com.aspose.barcode.internal.arrays.SystemArray colorInfo;

    public IndexedSettings(BitWord stream) {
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

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final int getOffset2() {
        return offset2;
    }

    public final void setOffset2(int value) {
        offset2 = value;
    }

    public final com.aspose.barcode.internal.arrays.SystemArray getColorInfo() {
        return colorInfo;
    }

    public final void setColorInfo(com.aspose.barcode.internal.arrays.SystemArray value) {
        colorInfo = value;
    }
}
