package com.aspose.barcode.internal.drawing6;

/**
 * Record pairing an array of points with an array of weights; the two lengths are never checked
 * against each other.
 */
public class Spline extends Record {
    private Point2[] a;

    public final float[] getWeights() {
        return b;
    }

    public final void setWeights(float[] value) {
        b = value;
    }

    private float[] b;

    public final Point2[] getPoints() {
        return a;
    }

    public final void setPoints(Point2[] value) {
        a = value;
    }
}
