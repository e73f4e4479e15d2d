/*
 * Keeps a wide flag at bit 15 and a mode read through readByte in the inherited word, plus a plain
 * level field with no range check.
 */
package com.aspose.barcode.internal.bitfield;

public class SimpleSettings extends AbstractRecord {
    private int level;

    public SimpleSettings(BitWord stream) {
        super(stream);
    }

    public final boolean isWide() {
        return readBit(15);
    }

    public final void setWide(boolean value) {
        writeBit(15, value);
    }

    public final byte getMode() {
        return readByte();
    }

    public final void setMode(byte value) {
        writeByte(value);
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }
}
