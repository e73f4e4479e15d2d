/*
 * Tracks the four extreme points of a point set: the smallest and largest y and the smallest and
 * largest x. Both constructors call fitBounds. It seeds all four corners from the first point and
 * then widens them in one pass. The comparisons are strict, so on a tie the earlier point is kept.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;

public class BoundingBox {
    public IntPoint yMin = new IntPoint();
    public IntPoint yMax = new IntPoint();
    public IntPoint xMin = new IntPoint();
    public IntPoint xMax = new IntPoint();

    protected void fitBounds(ObjectList<IntPoint> points) {
        // An empty list returns at once, so all four corners keep their default-constructed
        // IntPoint values.
        if (points.size() < 1) {
            return;
        }
        points.getItem(0).copyTo(yMin);
        points.getItem(0).copyTo(yMax);
        points.getItem(0).copyTo(xMin);
        points.getItem(0).copyTo(xMax);
        for (IntPoint p : points) {
            if (p.getY() < yMin.getY()) {
                p.copyTo(yMin);
            }
            if (yMax.getY() < p.getY()) {
                p.copyTo(yMax);
            }
            if (p.getX() < xMin.getX()) {
                p.copyTo(xMin);
            }
            if (xMax.getX() < p.getX()) {
                p.copyTo(xMax);
            }
        }
    }

    public BoundingBox(ObjectList<IntPoint> points) {
        fitBounds(points);
    }

    public BoundingBox(CandidateRegion region) {
        fitBounds(region.points);
    }
}
