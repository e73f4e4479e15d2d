/*
 * Holds an array of Wrapper items and a separate count, and computeSize adds each item's byteSize
 * to an eight-byte header.
 */
package com.aspose.barcode.internal.drawing6;

public class Collection2 extends Configurable {
    private int count;
    private Wrapper[] items;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final Wrapper[] getItems() {
        return this.items;
    }

    public final void setItems(Wrapper[] value) {
        this.items = value;
    }

    // Eight header bytes plus the size of every non-null item.
    public int computeSize() {
        int size = 8;
        Wrapper[] items = this.items;
        // The loop walks the whole array and ignores count, so items must be set before
        // computeSize; null slots add nothing, so sizes 4 and 6 plus a null give 18.
        for (Wrapper item : items) {
            if (item != null) {
                size += item.byteSize();
            }

        }

        return size;
    }
}
