package com.aspose.barcode.internal.drawing6;

/**
 * Record with an integer kind and Block2 content.
 */
public class Tagged extends Record {
    private int a;

    public final int getKind() {
        return a;
    }

    public final void setKind(int value) {
        a = value;
    }

    private Block2 b;

    public final Block2 getContent() {
        return b;
    }

    public final void setContent(Block2 value) {
        b = value;
    }

}
