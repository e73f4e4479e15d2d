/*
 * Wraps a two-dimensional int table and exposes its first five rows by fixed index.
 */
package com.aspose.barcode.internal.drawing6;

public class Table5 extends Measurable {
    private int[][] table;

    /**
     * Needs a table set through setTable with at least five rows; otherwise the row accessors
     * throw.
     */
    public final int[] getRow0() {
        return table[0];
    }

    public final void setRow0(int[] value) {
        // Writes into the array given to setTable, so the caller's outer array sees the new row.
        table[0] = value;
    }

    public final int[] getRow1() {
        return table[1];
    }

    public final void setRow1(int[] value) {
        table[1] = value;
    }

    public final int[] getRow2() {
        return table[2];
    }

    public final void setRow2(int[] value) {
        table[2] = value;
    }

    public final int[] getRow3() {
        return table[3];
    }

    public final void setRow3(int[] value) {
        table[3] = value;
    }

    public final int[] getRow4() {
        return table[4];
    }

    public final void setRow4(int[] value) {
        table[4] = value;
    }

    public final int[][] getTable() {
        return table;
    }

    public final void setTable(int[][] value) {
        table = value;
    }
}
