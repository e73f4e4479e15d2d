/*
 * Static helpers that turn a Matrix into an AffineTransform and apply it to shapes and points;
 * convert, apply and transform are aliases that delegate to the same code.
 */
package com.aspose.barcode.internal.transforms;

import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public final class MatrixUtil {

    private static final double EPSILON = 1e-6;

    private MatrixUtil() {
    }

    public static AffineTransform toTransform(Matrix matrix) {
        return matrix.toAffineTransform();
    }

    public static AffineTransform convert(Matrix matrix) {
        return toTransform(matrix);
    }

    public static Shape transformShape(AffineTransform transform, Shape shape) {
        return transform.createTransformedShape(shape);
    }

    public static Shape transformShape(Matrix matrix, Shape shape) {
        return transformShape(matrix.getTransform(), shape);
    }

    public static Shape apply(Matrix matrix, Shape shape) {
        return transformShape(matrix, shape);
    }

    public static Shape transform(Matrix matrix, Shape shape) {
        return transformShape(matrix, shape);
    }

    public static void transformPoints(AffineTransform transform, Point2D[] points) {
        // Overwrites the array's points in place with their transformed positions.
        transform.transform(points, 0, points, 0, points.length);
    }

    /**
     * Lengths of the images of the unit x and y vectors.
     */
    public static float[] getScaleFactors(Matrix matrix) {
        AffineTransform t = matrix.getTransform();
        // A 90-degree rotation scaled by 2 has scaleX 0 and shearY 2, so the x factor is hypot(0,
        // 2) = 2. A mirror gives 1, not -1, because hypot is never negative.
        return new float[]{(float) Math.hypot(t.getScaleX(), t.getShearY()), (float) Math.hypot(t.getShearX(), t.getScaleY())};
    }

    public static boolean isZero(double value) {
        // The bound is strict: 1e-6 itself does not count as zero.
        return Math.abs(value) < EPSILON;
    }
}
