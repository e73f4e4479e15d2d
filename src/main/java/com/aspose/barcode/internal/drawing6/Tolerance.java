package com.aspose.barcode.internal.drawing6;

/**
 * Float threshold with an enabled flag; the threshold is kept even while disabled.
 */
public class Tolerance extends Measurable {
    private float a;

    public final float getThreshold() {
        return a;
    }

    public final void setThreshold(float value) {
        a = value;
    }

    private boolean b;

    public final boolean isEnabled() {
        return b;
    }

    public final void setEnabled(boolean value) {
        b = value;
    }
}
