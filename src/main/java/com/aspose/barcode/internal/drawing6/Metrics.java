package com.aspose.barcode.internal.drawing6;

/**
 * Three plain integer extents with no range checks or relation enforced between them.
 */
public class Metrics extends Measurable {
    private int a;

    public final int getWidth() {
        return a;
    }

    public final void setWidth(int value) {
        a = value;
    }

    private int b;

    public final int getHeight() {
        return b;
    }

    public final void setHeight(int value) {
        b = value;
    }

    private int c;

    public final int getDepth() {
        return c;
    }

    public final void setDepth(int value) {
        c = value;
    }
}
