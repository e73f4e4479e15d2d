package com.aspose.barcode.internal.drawing6;

/**
 * Three integer channels; the range of each channel is not checked.
 */
public class Color2 extends Measurable {
    private int a;

    public final int getRed() {
        return a;
    }

    public final void setRed(int value) {
        a = value;
    }

    private int b;

    public final int getGreen() {
        return b;
    }

    public final void setGreen(int value) {
        b = value;
    }

    private int c;

    public final int getBlue() {
        return c;
    }

    public final void setBlue(int value) {
        c = value;
    }
}
