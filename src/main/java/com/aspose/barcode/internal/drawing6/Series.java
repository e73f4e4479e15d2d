/*
 * Record holding a float sample array and a separate sample count; nothing ties the count to the
 * array length.
 */
package com.aspose.barcode.internal.drawing6;

public class Series extends Record {
    private float[] samples;
    private int sampleCount;

    public final float[] getSamples() {
        return this.samples;
    }

    public final void setSamples(float[] value) {
        this.samples = value;
    }

    public final int getSampleCount() {
        return this.sampleCount;
    }

    public final void setSampleCount(int value) {
        this.sampleCount = value;
    }
}
