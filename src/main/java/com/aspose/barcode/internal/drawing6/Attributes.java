package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.util.BitUtil;

// Bit 0 holds the enabled flag, bits 2-7 the level and bits 8-15 the nibble pair.
public class Attributes extends Slot {
    private int flags;

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    public final boolean isEnabled() {
        return (this.flags & 1) == 1;
    }

    public final void setEnabled(boolean value) {
        if (value) {
            this.flags |= 1;
        } else {
            // 65535 ^ 1 is 0xFFFE. This clears bit 0 and also every bit from 16 upward.
            this.flags &= 65535 ^ 1;
        }
    }

    public final byte getLevel() {
        // The mask 252 is 0xFC, bits 2-7. A level of 5 is stored as 20 and read back as 5.
        return (byte) ((this.flags & 252) >> 2);
    }

    public final void setLevel(byte value) {
        // The byte is taken as a 6-bit value, so the level range is 0-63.
        int level = BitUtil.castToInt(value, 6);
        int mask = 252;
        int f = level << 2;
        // The old level bits are cleared first so that level bits from before cannot survive the
        // OR.
        this.flags &= ~mask;
        this.flags |= f & mask;
    }

    public final NibblePair getPair() {
        int flags = this.flags >> 8 & 255;
        NibblePair nibblePair = new NibblePair();
        // The low nibble of the stored byte goes to low and the upper nibble goes to high, matching
        // the layout written by setPair.
        int low = flags & 15;
        nibblePair.setLow(low);
        nibblePair.setHigh(flags >> 4 & 15);
        return nibblePair;
    }

    public final void setPair(NibblePair value) {
        // The high nibble goes to bits 12-15 and the low nibble to bits 8-11. With high 3 and low
        // 5 the result is 0x3500.
        int pair = (value.getHigh() << 4 | value.getLow()) << 8;
        int mask = 0x7fff00ff;
        // 0x7fff00ff clears bits 8-15 and also clears bit 31.
        this.flags &= mask;
        this.flags |= pair;
    }
}
