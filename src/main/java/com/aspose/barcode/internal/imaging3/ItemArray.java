/*
 * Holds an array of PropertyItem slots, one by default or the given length, which callers fill or
 * replace through the accessors; dispose passes the object to MemoryUtil.discard.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;

public final class ItemArray implements CloseableIterator {
    private PropertyItem[] items;

    public ItemArray() {
        this.items = new PropertyItem[1];
    }

    public ItemArray(int length) {
        this.items = new PropertyItem[length];
    }

    public PropertyItem[] getItems() {
        return this.items;
    }

    public void setItems(PropertyItem[] value) {
        this.items = value;
    }

    @Override
    public void dispose() {
        MemoryUtil.discard(this);
    }
}
