/*
 * Carries a raw byte array beside an inherited word that this class lets be set only to zero.
 */
package com.aspose.barcode.internal.bitfield;

public class RawDataHolder extends BitWord {
    private byte[] bytes;

    public RawDataHolder(BitWord stream) {
        super(stream);
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final void setBytes(byte[] value) {
        // The caller's array reference is stored as is, so later changes to that array show
        // through getBytes.
        bytes = value;
    }

    @Override
    public short getWord() {
        return super.getWord();
    }

    @Override
    public void setWord(short value) {
        // Any nonzero word throws ArgumentOutOfRangeException before the superclass is touched.
        if (value != 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("value");
        }
        super.setWord(value);
    }
}
