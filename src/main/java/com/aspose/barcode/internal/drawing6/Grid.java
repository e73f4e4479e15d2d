/*
 * A Record that holds an offset, a count and an integer array whose count follows the array length
 * when the array is set.
 */
package com.aspose.barcode.internal.drawing6;

public final class Grid extends Record {
    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    private int[] items;

    public final int[] getItems() {
        // Returns a new array, so writes by the caller cannot change the stored items; a null
        // items field throws NullPointerException.
        int[] result = new int[items.length];
        com.aspose.barcode.internal.arrays.SystemArray.arrayCopy(items, result, items.length);
        return result;
    }

    public final void setItems(int[] value) {
        items = value;
        // setCount can later change this independently of the array length.
        count = value.length;
    }

}
