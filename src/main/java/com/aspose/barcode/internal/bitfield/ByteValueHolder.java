/*
 * Keeps one byte value in the inherited word, written by writeLowByte and read back by readLowByte
 * with castToByte.
 */
package com.aspose.barcode.internal.bitfield;

public class ByteValueHolder extends AbstractFlagField {
    public ByteValueHolder(BitWord stream) {
        super(stream);
    }

    public final byte getValue() {
        return com.aspose.barcode.internal.util.BitUtil.castToByte(Byte.valueOf(readLowByte()), 6);
    }

    public final void setValue(byte value) {
        writeLowByte(value);
    }
}
