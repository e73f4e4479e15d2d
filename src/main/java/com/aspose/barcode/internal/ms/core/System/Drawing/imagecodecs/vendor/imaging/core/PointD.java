/*
 * A mutable X/Y float pair with copy support for BaseRecord: copy and Clone both build a fresh
 * PointD and fill it through cloneTo. getEmpty hands out a copy of a shared zero instance, so
 * callers can change the result without touching EMPTY.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * An X and Y pair of single-precision coordinates in a two-dimensional plane.
 */
public class PointD extends BaseRecord {
    private static final PointD EMPTY = new PointD();
    private float coordX;
    private float coordY;

    public PointD() {
    }

    public PointD(float x, float y) {
        this.coordX = x;
        this.coordY = y;
    }

    public static PointD getEmpty() {
        return EMPTY.copy();
    }

    public float getX() {
        return this.coordX;
    }

    public void setX(float value) {
        this.coordX = value;
    }

    public float getY() {
        return this.coordY;
    }

    public void setY(float value) {
        this.coordY = value;
    }

    /**
     * Writes straight into copy's fields, so copy must not be null.
     */
    public void cloneTo(PointD copy) {
        copy.coordX = coordX;
        copy.coordY = coordY;
    }

    public PointD copy() {
        PointD copy = new PointD();
        cloneTo(copy);
        return copy;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        // dst must be a PointD, otherwise the cast throws ClassCastException.
        cloneTo((PointD) dst);
    }
}
