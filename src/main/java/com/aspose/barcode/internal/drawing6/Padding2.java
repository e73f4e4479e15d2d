package com.aspose.barcode.internal.drawing6;

/**
 * Four edge values plus a reserved field that may only be zero.
 */
public class Padding2 extends Configurable {
    private int a;

    public final int getTop() {
        return a;
    }

    public final void setTop(int value) {
        a = value;
    }

    private int b;

    public final int getRight() {
        return b;
    }

    public final void setRight(int value) {
        b = value;
    }

    private int c;

    public final int getBottom() {
        return c;
    }

    public final void setBottom(int value) {
        c = value;
    }

    private int d;

    public final int getLeft() {
        return d;
    }

    public final void setLeft(int value) {
        d = value;
    }

    private int e;

    public final int getReserved() {
        return e;
    }

    /**
     * Only zero is accepted; any other value throws ArgumentOutOfRangeException and leaves the
     * field unchanged.
     */
    public final void setReserved(int value) {
        if (value != 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException("value");
        }

        e = value;
    }
}
