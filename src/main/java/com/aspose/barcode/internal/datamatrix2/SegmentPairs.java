/*
 * Pairs up detected edges that meet at nearly a right angle and turns each pair into an L-shaped
 * datamatrix2 Pattern2. All edges are expanded into Segments and indexed in a QuadTree2; for each
 * edge, segments near either endpoint are looked up, their edges are intersected with it, and
 * pairs whose corner angle is within maxAngle of 90° are kept with their far ends ordered
 * counterclockwise. Pairs are not deduplicated, so the same two edges can yield several patterns.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.Pattern2;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.quadtree.PointIndex;
import com.aspose.barcode.internal.quadtree.QuadTree2;

import java.util.ArrayList;
import java.util.List;

public class SegmentPairs
{
    //region nested type Params

    static class Params
    {
        /**
         * Search radius bounds in pixels, and the fraction of an edge's length used as the radius.
         */
        public float minLength = 5f;
        public float maxLength = 30f;
        public float ratio = 0.2f;
        // 10 degrees in radians
        public float maxAngle = 0.17453292f;
    }

    //endregion

    //region Find

    public static List<com.aspose.barcode.internal.datamatrix2.Pattern2> findPairs(List<Pattern2> candidates, Cancelable ctx)
    {
        // Uses the default Params: a radius of 5..30 pixels and a 10° tolerance.
        return findPairs(candidates, new Params(), ctx);
    }

    public static List<com.aspose.barcode.internal.datamatrix2.Pattern2> findPairs(List<Pattern2> edges, Params par, Cancelable ctx)
    {
        List<com.aspose.barcode.internal.datamatrix2.Pattern2> pairs = new ArrayList<com.aspose.barcode.internal.datamatrix2.Pattern2>();

        List<Segment> segments = Segment.expand(edges);
        // The index holds Segments, whose edge field links each hit back to its source edge.
        PointIndex<Segment> index = new QuadTree2<Segment>(segments);
        for (int j = 0; j < edges.size(); j++) {
            // Polls the cancellation context once per edge.
            ctx.isCancelled(true);

            Pattern2 edge = edges.get(j);
            double edgeLen = GeometryUtils.distance(edge.segment.start, edge.segment.end);
            // The radius is 20% of the edge length clamped to 5..30: 100 gives 20, 10 gives 5, 200
            // gives 30; searchRadius gets one extra pixel.
            float dist = (float)MathUtil.max(par.minLength, MathUtil.min(par.maxLength, edgeLen * par.ratio));
            List<Segment> segs1 = index.searchRadius(edge.segment.start, dist + 1);
            List<Segment> segs2 = index.searchRadius(edge.segment.end, dist + 1);
            // Hits near both ends are merged without removing repeats.
            segs1.addAll(segs2);
            for (int k = 0; k < segs1.size(); k++) {
                Segment s2 = segs1.get(k);
                Pattern2 edge2 = s2.edge;
                // Skips segments that belong to the same edge.
                if (edge2 == edge)
                    continue;

                double len = GeometryUtils.distance(edge2.segment.start, edge2.segment.end);

                Intersection intersection = GeometryUtils.intersectLines(edge.segment.start, edge.segment.end, edge2.segment.start, edge2.segment.end);
                // Parallel edges give no intersection and are skipped.
                if (null == intersection)
                    continue;
                // c1 and c2 are the ends ScanGeometry.farthestEnd picks for each edge relative to
                // the intersection; the angle between them at the intersection must be within
                // maxAngle of π/2.
                IntPoint c1 = ScanGeometry.farthestEnd(intersection.toIntPoint(), edge.segment);
                IntPoint c2 = ScanGeometry.farthestEnd(intersection.toIntPoint(), edge2.segment);
                double angle = GeometryUtils.absAngleAt(intersection.toIntPoint(), c1, c2);
                angle = MathUtil.abs(Math.PI/2 - angle);
                if (par.maxAngle < angle)
                    continue;

                IntPoint ra = c1.copy();
                IntPoint rb = c2.copy();
                // Swaps so that (intersection, ra, rb) is counterclockwise, giving every pattern
                // the same orientation; hor is then the edge nearest ra and vert the edge nearest
                // rb.
                if (!GeometryUtils.isCounterClockwise(intersection.toIntPoint(), ra, rb)) {
                    c2.copyTo(ra);
                    c1.copyTo(rb);
                }

                Pattern2 hor = nearest(ra, new Pattern2[] { edge, edge2 });
                Pattern2 vert = nearest(rb, new Pattern2[] { edge, edge2 });
                pairs.add(new com.aspose.barcode.internal.datamatrix2.Pattern2(hor, vert, intersection.toIntPoint(), ra, rb));
            }
        }
        return pairs;
    }

    /**
     * Returns the edge that has an endpoint closest to p; ties keep the earlier edge because the
     * comparison is strict.
     */
    protected static Pattern2 nearest(IntPoint p, Pattern2[] edges)
    {
        Pattern2 best = edges[0];
        double bestDist = Integer.MAX_VALUE;
        for (int k = 0; k < edges.length; k++) {
            Pattern2 e = edges[k];
            double dist = MathUtil.min(GeometryUtils.distance(p, e.segment.start), GeometryUtils.distance(p, e.segment.end));
            if (dist < bestDist) {
                best = e;
                bestDist = dist;
            }
        }
        return best;
    }

    //endregion
}
