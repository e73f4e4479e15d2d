/*
 * Stores a rectangular grid of bits as a boolean array indexed by row, then column, with
 * single-cell setters and readers and a cell-by-cell equality check. Indices are not checked here,
 * so an out-of-range row or column throws from the array access itself.
 */
package com.aspose.barcode.internal.common;

public class BitMatrix {
    private final boolean[][] cells;

    public int getRowCount() {
        return this.cells.length;
    }

    /**
     * The width is read from row 0, so a matrix built with zero rows throws here instead of
     * returning 0.
     */
    public int getColumnCount() {
        return this.cells[0].length;
    }

    public BitMatrix(final int size) {
        this.cells = new boolean[size][size];
    }

    public BitMatrix(final int rowsCount, final int columnsCount) {
        this.cells = new boolean[rowsCount][columnsCount];
    }

    public void setBit(final int row, final int column) {
        this.cells[row][column] = true;
    }

    public void clearBit(final int row, final int column) {
        this.cells[row][column] = false;
    }

    public boolean isSet(final int row, final int column) {
        return this.cells[row][column];
    }

    public void setBitTo(final int row, final int column, final boolean value) {
        this.cells[row][column] = value;
    }

    public int getBitAsInt(final int row, final int column) {
        return this.isSet(row, column) ? 1 : 0;
    }

    /**
     * Returns true only when the row and column counts both match and every cell agrees. The scan
     * stops at the first cell that differs.
     */
    public boolean isSameAs(final BitMatrix other) {
        if (this.getRowCount() == other.getRowCount() && this.getColumnCount() == other.getColumnCount()) {
            for (int r = 0; r < this.getRowCount(); ++r) {
                for (int c = 0; c < this.getColumnCount(); ++c) {
                    if (this.isSet(r, c) != other.isSet(r, c)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
