package com.aspose.barcode.internal.drawing6;

/**
 * Record combining a kind, a weight, a float scale and a Pen.
 */
public class Style extends Record {
    private int a;

    public final int getKind() {
        return a;
    }

    public final void setKind(int value) {
        a = value;
    }

    private int b;

    public final int getWeight() {
        return b;
    }

    public final void setWeight(int value) {
        b = value;
    }

    private float c;

    public final float getScale() {
        return c;
    }

    public final void setScale(float value) {
        c = value;
    }

    private Pen d;

    public final Pen getBrush() {
        return d;
    }

    public final void setBrush(Pen value) {
        d = value;
    }

}
