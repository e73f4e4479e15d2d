package com.aspose.barcode.internal.drawing6;

/**
 * Float samples held together with an integer rate.
 */
public class Sampled extends Record {
    private float[] a;

    public final float[] getSamples() {
        return a;
    }

    public final void setSamples(float[] value) {
        a = value;
    }

    private int b;

    public final int getRate() {
        return b;
    }

    public final void setRate(int value) {
        b = value;
    }
}
