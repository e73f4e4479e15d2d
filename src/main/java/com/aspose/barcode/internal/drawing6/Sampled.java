/*
 * A Record holding a float sample array and an integer rate.
 */
package com.aspose.barcode.internal.drawing6;

public class Sampled extends Record {
    private float[] samples;

    public final float[] getSamples() {
        return samples;
    }

    public final void setSamples(float[] value) {
        samples = value;
    }

    /**
     * Not derived from or checked against samples.length.
     */
    private int rate;

    public final int getRate() {
        return rate;
    }

    public final void setRate(int value) {
        rate = value;
    }
}
