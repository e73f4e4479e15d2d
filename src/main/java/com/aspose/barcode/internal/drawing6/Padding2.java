/*
 * Holds four edge insets and a reserved integer on a Configurable, each inset stored without
 * checks.
 */
package com.aspose.barcode.internal.drawing6;

public class Padding2 extends Configurable {
    /**
     * Negative insets are accepted, since none of the edge setters validates its value.
     */
    private int top;

    public final int getTop() {
        return top;
    }

    public final void setTop(int value) {
        top = value;
    }

    private int right;

    public final int getRight() {
        return right;
    }

    public final void setRight(int value) {
        right = value;
    }

    private int bottom;

    public final int getBottom() {
        return bottom;
    }

    public final void setBottom(int value) {
        bottom = value;
    }

    private int left;

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int value) {
        left = value;
    }

    /**
     * Starts at 0 and can only be set to 0.
     */
    private int reserved;

    public final int getReserved() {
        return reserved;
    }

    public final void setReserved(int value) {
        // Any nonzero value, such as 1, throws ArgumentOutOfRangeException and leaves the field as
        // it was.
        if (value != 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("value");
        }

        reserved = value;
    }
}
