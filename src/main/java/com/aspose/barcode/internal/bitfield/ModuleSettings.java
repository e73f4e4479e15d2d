/*
 * Reads the mode through readByte and keeps compact (bit 14) and inverted (bit 11) flags in the
 * inherited word, while ratio, quietZone and colorInfo live in plain fields. No setter validates
 * its argument, so a negative quietZone or a zero ratio is stored as given.
 */
package com.aspose.barcode.internal.bitfield;

public class ModuleSettings extends AbstractRecord {
    private float ratio;
    private int quietZone;
    private com.aspose.barcode.internal.arrays.SystemArray colorInfo;

    public ModuleSettings(BitWord stream) {
        super(stream);
    }

    public final byte getMode() {
        return readByte();
    }

    public final void setMode(byte value) {
        writeByte(value);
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

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float value) {
        ratio = value;
    }

    public final int getQuietZone() {
        return quietZone;
    }

    public final void setQuietZone(int value) {
        quietZone = value;
    }

    public final com.aspose.barcode.internal.arrays.SystemArray getColorInfo() {
        return colorInfo;
    }

    public final void setColorInfo(com.aspose.barcode.internal.arrays.SystemArray value) {
        colorInfo = value;
    }
}
