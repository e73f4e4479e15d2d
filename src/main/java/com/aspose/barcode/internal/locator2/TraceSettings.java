/*
 * Holds a hull, a point list, a quadrangle and a tolerance behind plain getters and setters. The
 * constructors set the hull and points, and optionally the tolerance.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.List;

class TraceSettings {
    private ConvexHull source;
    private List<IntPoint> points;
    private Quadrangle transform;
    private double tolerance;

    public ConvexHull getSource() {
        return source;
    }

    public void setSource(ConvexHull value) {
        source = value;
    }

    public List<IntPoint> getPoints() {
        return points;
    }

    public void setPoints(List<IntPoint> value) {
        points = value;
    }

    public Quadrangle getTransform() {
        return transform;
    }

    public void setTransform(Quadrangle value) {
        transform = value;
    }

    public double getTolerance() {
        return tolerance;
    }

    public void setTolerance(double value) {
        tolerance = value;
    }

    /**
     * Leaves tolerance at 0.0 and transform null.
     */
    public TraceSettings(ConvexHull source, List<IntPoint> points) {
        setSource(source);
        setPoints(points);
    }

    /**
     * transform stays null until setTransform is called.
     */
    public TraceSettings(ConvexHull source, List<IntPoint> points, double tolerance) {
        setSource(source);
        setPoints(points);
        setTolerance(tolerance);
    }
}
