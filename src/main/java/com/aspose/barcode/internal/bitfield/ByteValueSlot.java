/*
 * Byte holder over the inherited word: writes go to writeLowByte, and reads pass readLowByte
 * through BitUtil.castToByte.
 */
package com.aspose.barcode.internal.bitfield;

public class ByteValueSlot extends AbstractFlagField {
    public ByteValueSlot(BitWord stream) {
        super(stream);
    }

    public final byte getValue() {
        return com.aspose.barcode.internal.util.BitUtil.castToByte(Byte.valueOf(readLowByte()), 6);
    }

    public final void setValue(byte value) {
        writeLowByte(value);
    }
}
