package com.aspose.barcode.internal.geometry4;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * Definition of a 2-dimensional point implying
 * a start or an end of some geometry.
 * The <c>structure Point</c> defines a single
 * geometric position in the Cartesian plane.
 * x and y are integer coordinates of a Point.
 */

public class Point2 {
    /**
     * x, y are of type int, telling coordinates of a point within
     * the Cartesian plane.
     */
    public int x = 0;
    public int y = 0;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point2(Point2 p) {
        this.x = p.x;
        this.y = p.y;
    }

    @Override
    public boolean equals(Object obj) {
        Point2 p = BitUtil.tryCast(obj, Point2.class);
        if (null == p)
            return false;
        // Equal only to another Point2 with the same coordinates.
        return (p.x == this.x) && (p.y == this.y);
    }

    @Override
    public int hashCode() {
        // XOR makes (a,b) and (b,a) hash alike, and every point with x == y hashes to 17; this is
        // consistent with equals but collides often.
        return 17 ^ x ^ y;
    }
}
