package com.aspose.barcode.internal.drawing6;

/**
 * Three integer components with no range enforced.
 */
public final class Hsv extends Command2 {
    private int a;

    public final int getHue() {
        return a;
    }

    public final void setHue(int value) {
        a = value;
    }

    private int b;

    public final int getSaturation() {
        return b;
    }

    public final void setSaturation(int value) {
        b = value;
    }

    private int c;

    public final int getValue() {
        return c;
    }

    public final void setValue(int value) {
        c = value;
    }

}
