/*
 * A Record holding an integer x and y; Spline stores arrays of these.
 */
package com.aspose.barcode.internal.drawing6;

public class Point2 extends Record {
    private int x;

    public final int getX() {
        return x;
    }

    public final void setX(int value) {
        x = value;
    }

    private int y;

    public final int getY() {
        return y;
    }

    public final void setY(int value) {
        y = value;
    }
}
