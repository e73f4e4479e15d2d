/*
 * Keeps a byte-sized value both packed and split into a high and a low nibble, and each setter
 * updates the other form.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.util.BitUtil;

// The packed byte holds the high nibble in bits 4-7 and the low nibble in bits 0-3.
public final class NibblePair extends Slot {
    private int packed;
    private int high;
    private int low;

    public final int getPacked() {
        return this.packed;
    }

    public final void setPacked(int value) {
        this.packed = value;
        // Example: setPacked(0xA7) gives high 10 and low 7; bits above bit 7 stay in packed but
        // are dropped from high.
        this.high = value >> 4 & 15;
        this.low = value & 15;
    }

    public final int getLow() {
        return this.low;
    }

    public final void setLow(int value) {
        this.low = value;
        // Masking with 240 keeps the upper nibble of packed before the new low value is merged in;
        // the high field is not touched.
        this.packed &= 240;
        this.packed |= BitUtil.castToInt((byte) value, 6);
    }

    public final int getHigh() {
        return this.high;
    }

    public final void setHigh(int value) {
        this.high = value;
        this.packed &= 15;
        this.packed |= BitUtil.castToInt((byte) (value << 4), 6);
    }
}
