/*
 * Wraps one edge with one of its two endpoints, so edges can sit in a point index under either
 * end. The reverse flag picks the segment start; otherwise the segment end is used. expand turns
 * edges into two entries each, and collapse turns entries back into distinct edges.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.binarization.Pattern2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;

import java.util.ArrayList;
import java.util.List;

public class Segment implements Positioned {
    public Pattern2 edge;
    public boolean reverse;
    protected IntPoint buffer = new IntPoint();

    @Override
    public final IntPoint getPosition() {
        return this.buffer;
    }

    public Segment(Pattern2 edge, boolean reverse) {
        this.edge = edge;
        this.reverse = reverse;
        if (this.reverse) {
            // The position is copied into buffer at construction, and getPosition returns that
            // buffer.
            this.edge.segment.start.copyTo(this.buffer);
        } else {
            this.edge.segment.end.copyTo(this.buffer);
        }
    }

    /**
     * Produces the start-position entry first and the end-position entry second for each edge, so
     * the result has twice as many entries as the input.
     */
    public static List<Segment> expand(List<Pattern2> edges) {
        List<Segment> result = new ArrayList<>();
        for (int i = 0; i < edges.size(); i++) {
            Pattern2 edge = edges.get(i);
            result.add(new Segment(edge, true));
            result.add(new Segment(edge, false));
        }
        return result;
    }

    /**
     * Keeps the order of first appearance, and an edge reached through both of its entries appears
     * once. An empty list gives an empty result.
     */
    public static List<Pattern2> collapse(List<Segment> segments) {
        List<Pattern2> result = new ArrayList<>();
        ByteKeyMap edges = new ByteKeyMap<>(segments.size());
        for (int i = 0; i < segments.size(); i++) {
            Segment seg = segments.get(i);
            if (!edges.containsKey(seg.edge)) {
                result.add(seg.edge);
                edges.add(seg.edge, seg.edge);
            }
        }
        return result;
    }
}
