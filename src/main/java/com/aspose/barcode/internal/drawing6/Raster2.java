package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Command describing a raster: position, layers, bounds, stride, rows, columns and extent.
 */
public final class Raster2 extends Command2 {
    private int a;

    public final int getXpos() {
        return a;
    }

    public final void setXpos(int value) {
        a = value;
    }

    private int b;

    public final int getYpos() {
        return b;
    }

    public final void setYpos(int value) {
        b = value;
    }

    private LayerSet c;

    public final LayerSet getCurve() {
        return c;
    }

    public final void setCurve(LayerSet value) {
        c = value;
    }

    /**
     * Always non-null; setBuffer copies into it rather than swapping the reference.
     */
    private Bounds d = new Bounds();

    public final Bounds getBuffer() {
        return d;
    }

    /**
     * A null argument throws, and the held bounds stay as they were.
     */
    public final void setBuffer(Bounds value) {
        value.copyTo(d);
    }

    private int e;

    public final int getStride() {
        return e;
    }

    /**
     * Stride, rows and columns are stored independently; nothing keeps them consistent.
     */
    public final void setStride(int value) {
        e = value;
    }

    private int f;

    public final int getRows() {
        return f;
    }

    public final void setRows(int value) {
        f = value;
    }

    private int g;

    public final int getCols() {
        return g;
    }

    public final void setCols(int value) {
        g = value;
    }

    private int h;

    public final int getExtent() {
        return h;
    }

    public final void setExtent(int value) {
        h = value;
    }

}
