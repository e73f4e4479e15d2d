package com.aspose.barcode.internal.collections;

/**
 * Base of read-only lists: subclasses fill the items once, through getItems.
 */
public abstract class FrameListBase {
    /**
     * Subclasses add items through getItems; size counts whatever they added.
     */
    private final ObjectList<Object> items = new ObjectList<Object>();

    protected ObjectList<Object> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }
}
