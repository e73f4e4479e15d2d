/*
 * Restricts the inherited word to zero: setWord throws ArgumentOutOfRangeException for any other
 * value, and getWord simply delegates.
 */
package com.aspose.barcode.internal.bitfield;

public class ZeroShortField extends AbstractRecord2 {
    public ZeroShortField(BitWord stream) {
        super(stream);
    }

    @Override
    public short getWord() {
        return super.getWord();
    }

    @Override
    public void setWord(short value) {
        if (value != 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("value");
        }
        super.setWord(value);
    }
}
