package com.aspose.barcode.internal.drawing6;

/**
 * Series layer holding float values, stored without copying.
 */
public final class FloatArray extends Series {
    private float[] a;

    public final float[] getValues() {
        return a;
    }

    public final void setValues(float[] value) {
        a = value;
    }
}
