/*
 * Holds three ordered integers on a Measurable.
 */
package com.aspose.barcode.internal.drawing6;

public class Triple extends Measurable {
    /**
     * Each value is stored without checks, and the three are never compared or sorted.
     */
    private int first;

    public final int getFirst() {
        return first;
    }

    public final void setFirst(int value) {
        first = value;
    }

    private int second;

    public final int getSecond() {
        return second;
    }

    public final void setSecond(int value) {
        second = value;
    }

    private int third;

    public final int getThird() {
        return third;
    }

    public final void setThird(int value) {
        third = value;
    }
}
