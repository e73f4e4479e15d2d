/*
 * Exposes one byte of the inherited word: setValue writes it with writeLowByte, and getValue reads
 * it back through readLowByte and BitUtil.castToByte.
 */
package com.aspose.barcode.internal.bitfield;

public class ByteValueBox extends AbstractFlagField {
    public ByteValueBox(BitWord stream) {
        super(stream);
    }

    public final byte getValue() {
        return com.aspose.barcode.internal.util.BitUtil.castToByte(Byte.valueOf(readLowByte()), 6);
    }

    public final void setValue(byte value) {
        writeLowByte(value);
    }
}
