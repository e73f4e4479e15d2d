package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;

/**
 * The straight segment between two points.
 */
public final class Segment {
    private final PointF start;
    private final PointF end;

    public Segment(PointF start, PointF end) {
        // The points are kept as given, not copied.
        this.start = start;
        this.end = end;
    }

    public Segment(float x0, float y0, float x1, float y1) {
        this(new PointF(x0, y0), new PointF(x1, y1));
    }

    public PointF getStart() {
        return start;
    }

    public PointF getEnd() {
        return end;
    }

    /**
     * True when the point lies within tolerance of the segment.
     */
    public boolean contains(PointF point, float tolerance) {
        // A distance exactly equal to tolerance still counts as contained.
        return PointDistance.distance(point, start, end) <= tolerance;
    }
}
