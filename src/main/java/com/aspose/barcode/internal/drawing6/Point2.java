package com.aspose.barcode.internal.drawing6;

/**
 * Integer point stored as a record.
 */
public class Point2 extends Record {
    private int a;

    public final int getX() {
        return a;
    }

    public final void setX(int value) {
        a = value;
    }

    private int b;

    public final int getY() {
        return b;
    }

    public final void setY(int value) {
        b = value;
    }
}
