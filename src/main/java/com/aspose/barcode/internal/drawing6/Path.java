/*
 * Record holding a float array and a separate count; setCount does not resize the array, and
 * setValues does not update the count.
 */
package com.aspose.barcode.internal.drawing6;

public class Path extends Record {
    private float[] values;
    private int count;

    public final float[] getValues() {
        return this.values;
    }

    public final void setValues(float[] value) {
        this.values = value;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }
}
