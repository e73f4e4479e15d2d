/*
 * Packs a marked flag at bit 15 and a seven-bit field at bits 8-14 into the inherited word, and
 * reads the mode through readByte. Value and labelInfo are plain fields that never touch the word.
 */
package com.aspose.barcode.internal.bitfield;

public class BitFieldSetting extends AbstractWordBase {

    private int value;
    private com.aspose.barcode.internal.drawing6.Configurable labelInfo;

    public BitFieldSetting(BitWord stream) {
        super(stream);
    }

    public final boolean isMarked() {
        return readBit(15);
    }

    public final void setMarked(boolean value) {
        writeBit(15, value);
    }

    // Bits 8-14 of the word.
    public final byte getBits() {
        return (byte) ((getWord() & 0x7f00) >> 8);
    }

    public final void setBits(byte value) {
        // The mask ~0x7f00 leaves bit 15 alone, so rewriting the bits keeps the marked flag; for
        // example, word 0x8500 becomes 0x8000 before the OR.
        setWord((short) (getWord() & ~0x7f00));
        setWord((short) (getWord() | (short) (com.aspose.barcode.internal.util.BitUtil.castToInt(Byte.valueOf(value), 6) << 8)));
    }

    public final byte getMode() {
        return readByte();
    }

    public final void setMode(byte value) {
        writeByte(value);
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final com.aspose.barcode.internal.drawing6.Configurable getLabelInfo() {
        return labelInfo;
    }

    public final void setLabelInfo(com.aspose.barcode.internal.drawing6.Configurable value) {
        labelInfo = value;
    }
}
