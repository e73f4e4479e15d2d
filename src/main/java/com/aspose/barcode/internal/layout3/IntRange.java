package com.aspose.barcode.internal.layout3;

/**
 * Horizontal span of a text marker, from lower to upper pixel offset.
 */
public class IntRange extends com.aspose.barcode.internal.network.IntRange {

    private final int lower;
    private final int upper;

    /**
     * Both ends are kept as given; nothing checks that lower is at most upper.
     */
    public IntRange(int lower, int upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    public int getLower() {
        return this.lower;
    }

    @Override
    public int getUpper() {
        return this.upper;
    }
}
