/*
 * A Record holding Point2 points and float weights as separate arrays.
 */
package com.aspose.barcode.internal.drawing6;

public class Spline extends Record {
    private Point2[] points;

    public final float[] getWeights() {
        return weights;
    }

    public final void setWeights(float[] value) {
        weights = value;
    }

    /**
     * Not checked against points.length, so the two arrays can differ in size.
     */
    private float[] weights;

    public final Point2[] getPoints() {
        return points;
    }

    public final void setPoints(Point2[] value) {
        points = value;
    }
}
