/*
 * Plain record that ties a Payload parent to a grid position given by row and column, the number
 * of rows and columns it spans, and a padding value; every setter stores its argument as is, with
 * no range check.
 */
package com.aspose.barcode.internal.drawing6;

public final class Cell extends Command {
    private Payload parent;
    private int row;
    private int column;
    /**
     * Spans are stored independently of row and column, so nothing keeps the covered area inside
     * any bound.
     */
    private int rowSpan;
    private int colSpan;
    private int padding;

    public final Payload getParent() {
        return this.parent;
    }

    public final void setParent(Payload value) {
        this.parent = value;
    }

    public final int getRow() {
        return this.row;
    }

    public final void setRow(int value) {
        this.row = value;
    }

    public final int getColumn() {
        return this.column;
    }

    public final void setColumn(int value) {
        this.column = value;
    }

    public final int getRowSpan() {
        return this.rowSpan;
    }

    public final void setRowSpan(int value) {
        this.rowSpan = value;
    }

    public final int getColSpan() {
        return this.colSpan;
    }

    public final void setColSpan(int value) {
        this.colSpan = value;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final void setPadding(int value) {
        this.padding = value;
    }
}
