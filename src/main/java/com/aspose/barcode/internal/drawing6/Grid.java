package com.aspose.barcode.internal.drawing6;

/**
 * Integer list with an offset and a count kept alongside.
 */
public final class Grid extends Record {
    private int a;

    public final int getOffset() {
        return a;
    }

    public final void setOffset(int value) {
        a = value;
    }

    private int b;

    public final int getCount() {
        return b;
    }

    public final void setCount(int value) {
        b = value;
    }

    private int[] c;

    /**
     * Returns a copy, so callers cannot alter the stored items through it.
     */
    public final int[] getItems() {
        int[] result = new int[c.length];
        com.aspose.barcode.internal.arrays.SystemArray.arrayCopy(c, result, c.length);
        return result;
    }

    /**
     * Stores the array without copying and resets the count to its length; a null array throws
     * before the count changes.
     */
    public final void setItems(int[] value) {
        c = value;
        b = value.length;
    }

}
