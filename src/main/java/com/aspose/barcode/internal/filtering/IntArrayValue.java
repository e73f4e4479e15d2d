/*
 * Wraps an int array, and copy() returns a wrapper over a clone of it.
 */
package com.aspose.barcode.internal.filtering;

public class IntArrayValue extends CopyableValue {
    public int[] values;

    /**
     * Keeps the caller's array itself, so later changes to that array show here.
     */
    public IntArrayValue(int[] values) {
        this.values = values;
    }

    public IntArrayValue(IntArrayValue source) {
        values = source.values.clone();
    }

    @Override
    public CopyableValue copy() {
        return new IntArrayValue(this);
    }
}
