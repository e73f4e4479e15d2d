/*
 * Orders Point2 values by x alone, so points with equal x compare equal whatever their y; the raw
 * compare casts both arguments to Point2.
 */
package com.aspose.barcode.internal.layout5;

import com.aspose.barcode.internal.arrays.Int32Utils;

import java.util.Comparator;

/**
 * Comparator for sorting points by X coordinate.
 */
public class PointXComparator implements Comparator {
    public int compareByX(Point2 p1, Point2 p2) {
        return Int32Utils.compare(p1.x, p2.x);
    }

    @Override
    public int compare(Object point, Object point2) {
        return this.compareByX((Point2) point, (Point2) point2);
    }
}
