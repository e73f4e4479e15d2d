package com.aspose.barcode.internal.drawing6;

/**
 * Record linking to a Wrapper2 with an integer index.
 */
public class Pointer extends Record {
    private Wrapper2 a;

    public final Wrapper2 getLink() {
        return a;
    }

    public final void setLink(Wrapper2 value) {
        a = value;
    }

    private int b;

    public final int getIndex() {
        return b;
    }

    public final void setIndex(int value) {
        b = value;
    }
}
