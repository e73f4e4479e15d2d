package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.binarization.Pattern2;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.geometry2.ShortPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of edges along one side of a symbol: the straight segment that spans it and the edge
 * points it covers, in order.
 */
public class Path {
    public Segment segment;
    public List<ShortPoint> points;

    /**
     * Keeps the given segment and list themselves, not copies.
     */
    public Path(Segment segment, List<ShortPoint> points) {
        this.segment = segment;
        this.points = points;
    }

    /**
     * Makes a new Segment and a new point list, but the points in the list are the same objects.
     */
    public Path(Pattern2 edge) {
        this(new Segment(edge.segment), new ArrayList<ShortPoint>(edge.points));
    }

    public Path(Path other) {
        this(new Segment(other.segment), new ArrayList<ShortPoint>(other.points));
    }
}
