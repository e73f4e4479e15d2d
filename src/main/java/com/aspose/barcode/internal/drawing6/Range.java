/*
 * Holds integer start and end values on a Measurable.
 */
package com.aspose.barcode.internal.drawing6;

public class Range extends Measurable {
    private int start;

    public final int getStart() {
        return start;
    }

    /**
     * Nothing enforces start <= end, so reversed ranges are kept.
     */
    public final void setStart(int value) {
        start = value;
    }

    private int end;

    public final int getEnd() {
        return end;
    }

    public final void setEnd(int value) {
        end = value;
    }
}
