/*
 * A Series whose values are held as a float array.
 */
package com.aspose.barcode.internal.drawing6;

public final class FloatArray extends Series {
    private float[] values;

    public final float[] getValues() {
        return values;
    }

    public final void setValues(float[] value) {
        values = value;
    }
}
