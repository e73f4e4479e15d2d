package com.aspose.barcode.internal.drawing6;

/**
 * Three integer components, each stored as given.
 */
public class Triad extends Measurable {
    private int a;

    public final int getAlpha() {
        return a;
    }

    public final void setAlpha(int value) {
        a = value;
    }

    private int b;

    public final int getBeta() {
        return b;
    }

    public final void setBeta(int value) {
        b = value;
    }

    private int c;

    public final int getGamma() {
        return c;
    }

    public final void setGamma(int value) {
        c = value;
    }

}
