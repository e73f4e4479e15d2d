package com.aspose.barcode.internal.drawing6;

/**
 * Record with a Wrapper2 source and an integer mode.
 */
public class Route extends Record {
    private Wrapper2 a;

    public final Wrapper2 getSource() {
        return a;
    }

    public final void setSource(Wrapper2 value) {
        a = value;
    }

    private int b;

    public final int getMode() {
        return b;
    }

    public final void setMode(int value) {
        b = value;
    }
}
