/*
 * Turns a drawing4 GraphicsPath into PathSegments for stroking with the given StrokeParams. Paths
 * without curves are recorded command by command and handed to ShapeBuilder. Paths with curves are
 * recorded as given when the pen alignment is 0, or else rebuilt into a closed outline by
 * ClosedPathBuilder, and then wrapped in PathSegments directly. FlatteningPathBuilder shifts each
 * line segment along a normal and joins neighbouring shifted lines at their intersections.
 */
package com.aspose.barcode.internal.graphicspath;

import com.aspose.barcode.internal.alignment.NormalOffset;
import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.RayCaster;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.path.PathDispatcher;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.path.StrokeParams;
import com.aspose.barcode.internal.outline.ShapeBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PathTransformer {
    private StrokeParams strokeParams;
    private boolean keepOpen;

    public PathTransformer(StrokeParams strokeParams, boolean keepOpen) {
        this.strokeParams = strokeParams;
        this.keepOpen = keepOpen;
    }

    public PathSegments transform(com.aspose.barcode.internal.drawing4.GraphicsPath source) {
        if (source.hasCurves()) {
            return buildWithCurves(source);
        } else {
            return buildSimple(source);
        }
    }

    private PathSegments buildSimple(com.aspose.barcode.internal.drawing4.GraphicsPath source) {
        return new ShapeBuilder().buildShape(this.strokeParams, recordPath(source));
    }

    private PathSegments buildWithCurves(com.aspose.barcode.internal.drawing4.GraphicsPath source) {
        GraphicsPath path = null;
        // With alignment 0 the commands are recorded as given; otherwise they are
        // collected into a closed outline.
        if (strokeParams.getPen().getAlignment() == 0) {
            path = recordPath(source);
        } else {
            ClosedPathBuilder flatBuilder = new ClosedPathBuilder();
            path = flatBuilder.collect(source);
        }

        PointF controlPoint = null;

        PathSegments segs = new PathSegments();
        segs.setPath(path);
        // Only the path carries data here; the control and close points are stored as null, and
        // the tangents and the start and end points stay null.
        segs.setControlPoint(controlPoint);
        segs.setClosePoint(null);

        return segs;
    }

    private GraphicsPath recordPath(com.aspose.barcode.internal.drawing4.GraphicsPath source) {
        return PathRecorder.fromPath(source);
    }

    /**
     * Collects the path items and reconnects the last end point with the start point,
     * returning a closed path.
     */
    private static class ClosedPathBuilder implements PathSink {
        private GraphicsPath outline;
        /**
         * Holds the target of the latest moveTo, so with several subpaths only the start of the
         * last one is used for closing.
         */
        private PointF startPoint;

        public ClosedPathBuilder() {
        }

        public GraphicsPath collect(com.aspose.barcode.internal.drawing4.GraphicsPath source) {
            outline = new GraphicsPath();
            startPoint = null;
            PathDispatcher.dispatchShape(com.aspose.barcode.internal.drawing4.GraphicsPath.toShape(source), this);

            PointF start;
            // With no moveTo at all, the closing point falls back to the origin.
            if (startPoint == null) {
                start = new PointF(0, 0);
            } else {
                start = startPoint;
            }

            float EPS = 1e-4f;

            // adjust connectivity
            Iterator<PathItem> it = outline.reverseIterator();
            // Needs at least one line or curve: on an empty outline next() throws
            // NoSuchElementException.
            PathItem item = it.next();
            PointF end = item.getEndPoint();
            int skipCount = 1;

            // If the last segment already ends at the start (within 1e-4), it is dropped as well,
            // and the end comes from the segment before it.
            if (it.hasNext() && PointDistance.isClose(end, start, EPS)) {
                skipCount = 2;
                item = it.next();
                end = item.getEndPoint();
            }

            // Snaps an end lying close to start exactly onto start.
            if (PointDistance.isClose(end, start, EPS)) {
                end = start;
            }

            // clear the suffix
            it = outline.reverseIterator();
            // Removes the tail items just examined; a removed curve comes back only as the
            // straight closing segment.
            for (int k = 0; k < skipCount; k++) {
                it.next();
                it.remove();
            }

            // add move and line to close the path
            outline.addFirst(PathItem.line(start.getX(), start.getY()));
            outline.addFirst(PathItem.move(end.getX(), end.getY()));

            outline.addLast(PathItem.close());

            return outline;
        }

        @Override
        public void moveTo(float x, float y) {
            // Move targets are not recorded as items; they only set the closing point.
            startPoint = new PointF(x, y);
        }

        @Override
        public void lineTo2(float x, float y) {
            outline.addLast(PathItem.line(x, y));
        }

        @Override
        public void quadTo2(float x1, float y1, float x2, float y2) {
            outline.addLast(PathItem.quad(x1, y1, x2, y2));
        }

        @Override
        public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {
            outline.addLast(PathItem.cubic(x1, y1, x2, y2, x3, y3));
        }

        @Override
        public void closePath2() {
        }

        @Override
        public void finish() {

        }
    }

    /**
     * Builds an offset polygon: each line becomes a segment shifted by a normal from NormalOffset,
     * and each shifted segment is intersected with the next one to give the polygon's corners.
     */
    private static class FlatteningPathBuilder implements PathSink {
        private final OutlineNode flattener;
        private GraphicsPath result;
        private List<RayCaster> segments;
        private float startX, startY;
        private float lastX, lastY;

        public FlatteningPathBuilder(float flatness) {
            flattener = new NormalOffset(flatness);
            startX = 0;
            startY = 0;
            lastX = 0;
            lastY = 0;
        }

        public GraphicsPath flattenCurves(GraphicsPath source) {
            result = new GraphicsPath();
            segments = new ArrayList<RayCaster>();
            // Dispatch fills segments through the sink methods below; result stays empty until the
            // loop runs.
            PathDispatcher.dispatchOutlines(source, this);

            for (int i = 0; i < this.segments.size(); i++) {
                RayCaster segment = this.segments.get(i);
                RayCaster next = null;

                if (i == segments.size() - 1) {
                    // the last segment wraps around to the first one
                    next = segments.get(0);
                } else {
                    next = segments.get(i + 1);
                }

                PointF joint = segment.intersect(next);
                // When intersect returns null, that pair of segments adds no corner.
                if (joint == null) {
                    continue;
                }

                // The joint of the last and first segments is prepended as the move, so segments
                // s0, s1 and s2 give move(s2∩s0), line(s0∩s1), line(s1∩s2); no CLOSE is added.
                if (i == segments.size() - 1) {
                    result.addFirst(PathItem.move(joint.getX(), joint.getY()));
                } else {
                    result.addLast(PathItem.line(joint.getX(), joint.getY()));
                }
            }

            return result;
        }

        @Override
        public void moveTo(float x, float y) {
            // Resets both the subpath start and the last point, so the next line starts from here.
            startX = x;
            startY = y;
            lastX = x;
            lastY = y;
        }

        @Override
        public void lineTo2(float x, float y) {
            float vx = x - lastX;
            float vy = y - lastY;

            // The Box's maxX and maxY serve as the offset added to both endpoints of the segment.
            Box normal = flattener.normalAt(vx, vy);

            if (result.size() == 0) {

            }

            segments.add(new RayCaster(
                new PointF(lastX + normal.maxX, lastY + normal.maxY),
                new PointF(x + normal.maxX, y + normal.maxY)
            ));

            lastX = x;
            lastY = y;
        }

        @Override
        public void quadTo2(float x1, float y1, float x2, float y2) {

        }

        @Override
        public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {

        }

        @Override
        public void closePath2() {
            // Adds the edge back to the subpath start as an ordinary shifted segment.
            lineTo2(startX, startY);
        }

        @Override
        public void finish() {
        }
    }
}
