/*
 * Holds three integer channel values on a Measurable.
 */
package com.aspose.barcode.internal.drawing6;

public class Color2 extends Measurable {
    /**
     * No range is enforced, so values outside 0 to 255, such as -1 or 300, are kept exactly as
     * given.
     */
    private int red;

    public final int getRed() {
        return red;
    }

    public final void setRed(int value) {
        red = value;
    }

    private int green;

    public final int getGreen() {
        return green;
    }

    public final void setGreen(int value) {
        green = value;
    }

    private int blue;

    public final int getBlue() {
        return blue;
    }

    public final void setBlue(int value) {
        blue = value;
    }
}
