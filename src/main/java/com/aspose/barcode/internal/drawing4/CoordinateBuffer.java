/*
 * Holds parallel x and y float arrays, one element each by default. Once freeze is called, the
 * public setters silently ignore new arrays, but the package-private unchecked setters still
 * replace them, and the getters still expose the live arrays for in-place edits.
 */
package com.aspose.barcode.internal.drawing4;

public final class CoordinateBuffer {
    private float[] xs;
    private float[] ys;
    boolean frozen = false;

    public CoordinateBuffer() {
        xs = new float[1];
        ys = new float[1];
    }

    public CoordinateBuffer(int size) {
        xs = new float[size];
        ys = new float[size];
    }

    void freeze() {
        frozen = true;
    }

    public float[] getYs() {
        return ys;
    }

    public float[] getXs() {
        return xs;
    }

    public void setYs(float[] value) {
        if (frozen) {
            return;
        }
        ys = value;
    }

    public void setXs(float[] value) {
        if (frozen) {
            return;
        }
        xs = value;
    }

    /**
     * Skips the frozen check, so package code can swap arrays after freeze.
     */
    void setYsUnchecked(float[] value) {
        ys = value;
    }

    void setXsUnchecked(float[] value) {
        xs = value;
    }
}
