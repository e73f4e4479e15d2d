/*
 * Holds a block's count, flag bits, header array, slot entries and padding. measureSize turns
 * count, flags and entries into a byte size rounded up to a multiple of four, and it also writes
 * the padding field, so calling it changes what getPadding later returns.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.arrays.SystemArray;

public final class Block2 extends Configurable {
    private int count;
    private short flags;
    private SystemArray header;
    private Slot[] entries;
    private byte[] padding;
    private short extra;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final short getFlags() {
        return this.flags;
    }

    public final void setFlags(short value) {
        this.flags = value;
    }

    public final SystemArray getHeader() {
        return this.header;
    }

    public final void setHeader(SystemArray value) {
        this.header = value;
    }

    public final short getExtra() {
        return this.extra;
    }

    public final void setExtra(short value) {
        this.extra = value;
    }

    public final Slot[] getEntries() {
        return this.entries;
    }

    public final void setEntries(Slot[] value) {
        this.entries = value;
    }

    public final byte[] getPadding() {
        return this.padding;
    }

    public final void setPadding(byte[] value) {
        this.padding = value;
    }

    // Size in bytes; also allocates padding up to a multiple of four.
    public int measureSize() {
        // Three fixed four-byte fields come first, so the size is 12 bytes before any per-item
        // cost.
        int size = 4;
        size += 4;
        size += 4;
        if (this.count > 0) {
            // Bit 2048 takes precedence over bit 0x4000: only 0x4000 without 2048 costs four bytes
            // per counted item, and every other case costs eight.
            if ((this.flags & 2048) > 0) {
                size += this.count << 3;
            } else if ((this.flags & 0x4000) > 0) {
                size += this.count << 2;
            } else {
                size += this.count << 3;
            }
        }

        if (this.entries != null && this.entries.length > 0) {
            // Adds one byte for each counted item whenever entries is non-empty.
            size += this.count;
        }

        // Example: count 3 with only bit 0x4000 gives 12 + 12 + 3 = 27, so a one-byte padding
        // array is made and 28 is returned; when the size is already a multiple of four, the
        // padding field keeps its earlier value.
        if (size % 4 != 0) {
            this.padding = new byte[4 - size % 4];
            if (this.padding != null) {
                size += this.padding.length;
            }
        }

        return size;
    }
}
