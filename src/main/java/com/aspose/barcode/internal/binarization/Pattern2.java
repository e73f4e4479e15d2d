package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.geometry2.ShortPoint;

import java.util.List;

/**
 * A straight segment of a traced contour with the contour points it covers.
 */
public class Pattern2 {
    public Segment2 segment;
    public List<ShortPoint> points;

    public Pattern2(Segment2 segment, List<ShortPoint> points) {
        this.segment = segment;
        this.points = points;
    }

    /**
     * The segment and list are new, but the ShortPoint elements are shared with the other pattern.
     */
    public Pattern2(Pattern2 other) {
        this(new Segment2(other.segment), new java.util.ArrayList<ShortPoint>(other.points));
    }
}
