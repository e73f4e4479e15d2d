package com.aspose.barcode.internal.drawing6;

/**
 * Fixed view of a table whose first five rows have their own accessors.
 */
public class Table5 extends Measurable {
    private int[][] a;

    /**
     * Throws if no table is set or it has fewer than five rows.
     */
    public final int[] getRow0() {
        return a[0];
    }

    public final void setRow0(int[] value) {
        a[0] = value;
    }

    public final int[] getRow1() {
        return a[1];
    }

    public final void setRow1(int[] value) {
        a[1] = value;
    }

    public final int[] getRow2() {
        return a[2];
    }

    public final void setRow2(int[] value) {
        a[2] = value;
    }

    public final int[] getRow3() {
        return a[3];
    }

    public final void setRow3(int[] value) {
        a[3] = value;
    }

    public final int[] getRow4() {
        return a[4];
    }

    public final void setRow4(int[] value) {
        a[4] = value;
    }

    public final int[][] getTable() {
        return a;
    }

    /**
     * Replaces the whole table, so row setters then write into the new array.
     */
    public final void setTable(int[][] value) {
        a = value;
    }
}
