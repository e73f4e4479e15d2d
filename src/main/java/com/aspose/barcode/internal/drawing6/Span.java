/*
 * Holds an integer offset and length on a Measurable.
 */
package com.aspose.barcode.internal.drawing6;

/**
 * Represents span
 */
public class Span extends Measurable {
    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    /**
     * Negative lengths are stored as given, since the setter checks nothing.
     */
    private int length;

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }
}
