/*
 * Holds a start and an end int outside the inherited word; neither setter checks their order, so
 * start may exceed end.
 */
package com.aspose.barcode.internal.bitfield;

public class IntPairFields extends AbstractFlagField {
    private int start;
    private int end;

    public IntPairFields(BitWord stream) {
        super(stream);
    }

    public final int getStart() {
        return start;
    }

    public final void setStart(int value) {
        start = value;
    }

    public final int getEnd() {
        return end;
    }

    public final void setEnd(int value) {
        end = value;
    }
}
