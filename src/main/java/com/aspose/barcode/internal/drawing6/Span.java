package com.aspose.barcode.internal.drawing6;

/**
 * Represents span
 */
public class Span extends Measurable {
    /**
     * Offset and length are plain integers with no bounds check.
     */
    private int a;

    public final int getOffset() {
        return a;
    }

    public final void setOffset(int value) {
        a = value;
    }

    private int b;

    public final int getLength() {
        return b;
    }

    public final void setLength(int value) {
        b = value;
    }
}
