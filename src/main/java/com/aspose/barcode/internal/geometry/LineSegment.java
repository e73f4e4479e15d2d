package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.math.FloatMath;

/**
 * A line segment from (x1, y1) to (x2, y2).
 */
public final class LineSegment {
    private final float x1, y1, x2, y2;

    public LineSegment(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * The point where the lines through both segments meet, or null when they are parallel.
     */
    public PointF intersect(LineSegment other) {
        float[] p = new float[2];
        FloatMath.intersectLines(x1, y1, x2, y2, other.x1, other.y1, other.x2, other.y2, p, 0);
        return Float.isFinite(p[0]) && Float.isFinite(p[1]) ? new PointF(p[0], p[1]) : null;
    }
}
