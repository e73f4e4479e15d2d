/*
 * A Command2 holding a position, a LayerSet, a Bounds and four integer grid sizes, all stored
 * without validation.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.drawing3.Bounds;

public final class Raster2 extends Command2 {
    private int xpos;

    public final int getXpos() {
        return xpos;
    }

    public final void setXpos(int value) {
        xpos = value;
    }

    private int ypos;

    public final int getYpos() {
        return ypos;
    }

    public final void setYpos(int value) {
        ypos = value;
    }

    private LayerSet curve;

    public final LayerSet getCurve() {
        return curve;
    }

    public final void setCurve(LayerSet value) {
        curve = value;
    }

    /**
     * The raster owns this instance; setBuffer fills it rather than replacing the reference.
     */
    private Bounds buffer = new Bounds();

    public final Bounds getBuffer() {
        return buffer;
    }

    public final void setBuffer(Bounds value) {
        // Copies the argument into the owned Bounds with copyTo, so later changes to the caller's
        // object do not show here; a null argument throws NullPointerException.
        value.copyTo(buffer);
    }

    /**
     * No link to cols or rows is enforced; stride, rows, cols and extent are each set
     * independently.
     */
    private int stride;

    public final int getStride() {
        return stride;
    }

    public final void setStride(int value) {
        stride = value;
    }

    private int rows;

    public final int getRows() {
        return rows;
    }

    public final void setRows(int value) {
        rows = value;
    }

    private int cols;

    public final int getCols() {
        return cols;
    }

    public final void setCols(int value) {
        cols = value;
    }

    private int extent;

    public final int getExtent() {
        return extent;
    }

    public final void setExtent(int value) {
        extent = value;
    }

}
