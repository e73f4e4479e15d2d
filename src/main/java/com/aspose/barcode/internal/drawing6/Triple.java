package com.aspose.barcode.internal.drawing6;

/**
 * Three unrelated integer fields with no checks.
 */
public class Triple extends Measurable {
    private int a;

    public final int getFirst() {
        return a;
    }

    public final void setFirst(int value) {
        a = value;
    }

    private int b;

    public final int getSecond() {
        return b;
    }

    public final void setSecond(int value) {
        b = value;
    }

    private int c;

    public final int getThird() {
        return c;
    }

    public final void setThird(int value) {
        c = value;
    }
}
