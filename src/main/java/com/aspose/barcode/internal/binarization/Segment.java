/*
 * Holds a line segment as start and end float points, which can also be read and written by index:
 * 0 is start and 1 is end.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.PointF;

public class Segment {
    public PointF start;
    public PointF end;

    /**
     * Start and end stay null until they are set.
     */
    public Segment() {
    }

    public Segment(Segment2 segment) {
        this.start = new PointF(segment.start.getX(), segment.start.getY());
        this.end = new PointF(segment.end.getX(), segment.end.getY());
    }

    public Segment(Segment segment) {
        this.start = segment.start.copy();
        this.end = segment.end.copy();
    }

    public Segment(PointF start, PointF end) {
        this.start = start.copy();
        this.end = end.copy();
    }

    public Segment(float x1, float y1, float x2, float y2) {
        this.start = new PointF(x1, y1);
        this.end = new PointF(x2, y2);
    }

    public PointF getPoint(int i) {
        switch (i) {
            case 0:
                return this.start;
            case 1:
                return this.end;
            default:
                return new PointF(0.0f, 0.0f);
        }
    }

    /**
     * Unlike the constructors, this stores the given point itself, not a copy, so later changes to
     * that point move this segment. Indices other than 0 and 1 are ignored.
     */
    public void setPoint(int i, PointF value) {
        switch (i) {
            case 0:
                this.start = value;
                break;
            case 1:
                this.end = value;
                break;
        }
    }

    public int size() {
        return 2;
    }
}
