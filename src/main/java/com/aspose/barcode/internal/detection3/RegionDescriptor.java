/*
 * A mutable bundle of measurements for one region. It holds a value range and mean, a four-entry
 * weights array, a point count, several shape scores, a bounding box, four fitted edge lines,
 * characteristic points and a box size and extent. Every field is public and is written by code
 * elsewhere.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;

public class RegionDescriptor {
    public float minValue;
    public float maxValue;
    public float meanValue;
    public float[] weights;
    public int pointCount;
    public float density;
    public float spread;
    public float dominantScore;
    public float secondaryScore;
    public float curvature;
    public BoundingBox bounds;
    public LineFit topEdge;
    public LineFit rightEdge;
    public LineFit bottomEdge;
    public LineFit leftEdge;
    public IntPoint centroid;
    public IntPoint minCorner;
    public IntPoint maxCorner;
    public IntPoint extremePoint;
    public double boxWidth;
    public double boxHeight;
    public Bounds extent;

    /**
     * The constructor sets scalars to zero and allocates the point fields and extent. bounds and
     * the four edge fits stay null until something assigns them, and boxWidth and boxHeight start
     * at Java's default 0.0.
     */
    public RegionDescriptor() {
        minValue = 0.0f;
        maxValue = 0.0f;
        meanValue = 0.0f;
        weights = new float[4];
        pointCount = 0;
        density = 0.0f;
        spread = 0.0f;
        dominantScore = 0.0f;
        secondaryScore = 0.0f;
        curvature = 0.0f;
        centroid = new IntPoint();
        minCorner = new IntPoint();
        maxCorner = new IntPoint();
        extremePoint = new IntPoint();
        extent = new Bounds();
    }
}
