/*
 * Immutable holder that pairs a pattern number and parity with its width sequence; the widths
 * array is stored and returned as given, without a copy.
 */
package com.aspose.barcode.internal.layout;

/**
 * A numbered bar/space width sequence with its parity.
 */
public class BarPattern {
    private final int value;
    private final int parity;
    private final int[] widths;

    public BarPattern(int value, int parity, int[] widths) {
        this.value = value;
        this.parity = parity;
        this.widths = widths;
    }

    public int getValue() {
        return value;
    }

    public int getParity() {
        return parity;
    }

    public int[] getWidths() {
        return widths;
    }
}
