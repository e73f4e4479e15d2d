package com.aspose.barcode.internal.drawing6;

/**
 * Start and end are not checked against each other, so end may be less than start.
 */
public class Range extends Measurable {
    private int a;

    public final int getStart() {
        return a;
    }

    public final void setStart(int value) {
        a = value;
    }

    private int b;

    public final int getEnd() {
        return b;
    }

    public final void setEnd(int value) {
        b = value;
    }
}
