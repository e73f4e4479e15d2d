/*
 * Holds a float threshold and an on/off flag on a Measurable.
 */
package com.aspose.barcode.internal.drawing6;

public class Tolerance extends Measurable {
    private float threshold;

    public final float getThreshold() {
        return threshold;
    }

    public final void setThreshold(float value) {
        threshold = value;
    }

    /**
     * Stored independently of the threshold, which keeps its value when the flag is false.
     */
    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
