package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.Line;
import com.aspose.barcode.internal.geometry.RayCaster;
import com.aspose.barcode.internal.geometry.Segment;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.PathDispatcher;
import com.aspose.barcode.internal.path.StrokeParams;

import java.util.Iterator;
import java.util.List;

/**
 * Tracer working against a stroked shape. Builds its context from a flattened
 * copy of {@link #sourcePath()} and hands line segments to
 * <code>drawSegment</code>; at the end of the path a move to the start point
 * is put in front of the collected items.
 */
abstract class ContourTracer<TCtx extends ArcContext> extends BaseTracer {
    /** Stroked shape the tracer works on. */
    protected final StrokedPath shape;

    protected ContourTracer(StrokeParams strokeParams, StrokedPath shape) {
        super(strokeParams);
        this.shape = shape;
    }

    /** Original pen width scaled by the shape scale. */
    protected float computeStep() {
        return source.getOriginalWidth() * shape.getScale();
    }

    /** Path whose flattened copy is examined when building the context. */
    protected abstract GraphicsPath sourcePath();

    /** Creates an empty context for one run. */
    protected abstract TCtx allocContext();

    /**
     * Build the initial context used throughout the trace pass: flattens a
     * copy of the source path, collects its sub-paths and derives the offset,
     * limit and radius.
     */
    protected TCtx buildContext() {
        ArcContext ctx = allocContext();
        // The clone is flattened so the source shape itself stays unchanged.
        ctx.workingPath = (GraphicsPath) sourcePath().deepClone();
        ctx.workingPath.flatten();
        collectPaths(ctx);
        float minDist = computeMinDistance(ctx);
        // computeMinDistance returns a non-negative value, so offset is zero or negative.
        ctx.offset = -minDist;
        float size = shapeSize();
        // Example: minDist 2, pen width 3, scale 1 gives limit 6; zero when no crossing below the
        // origin was found.
        ctx.limit = minDist * this.transform.getWidth() * size;
        float step = computeStep();
        // Wide strokes double the rotation factor, e.g. scale 1 gives radius 2.
        if (step >= source.getMinWidth()) {
            size = 2.0f * size;
        }
        ctx.radius = size;
        return (TCtx) ctx;
    }

    /** Shape scale, or 1 when it is not positive. */
    protected float shapeSize() {
        float scale = shape.getScale();
        // Zero or negative scales count as 1 so products with the size do not vanish or flip sign.
        if (scale <= 0.0f) scale = 1.0f;
        return scale;
    }

    /** Distance by which the closing point is moved along the first item. */
    private float maxDistance() {
        float size = shapeSize();
        return shape.getWidth4() * this.transform.getWidth() * size;
    }

    /**
     * Records the current point and sets the "closed" flag once the point
     * lies farther than the limit from the start.
     */
    protected void updateCurrent(TCtx ctx, float x, float y) {
        ctx.currentX = x;
        ctx.currentY = y;
        // A zero limit turns off the distance test, so the pass never closes by distance here.
        if (!ctx.closed && ctx.limit != 0.0f) {
            double distBack = PointDistance.distance(ctx.startX, ctx.startY, x, y);
            // Strictly farther: a point exactly on the limit does not close.
            if (distBack > ctx.limit) {
                ctx.closed = true;
            }
        }
    }

    /** Whether the closing point may be moved along the first item. */
    protected boolean isEnabled(TCtx ctx) {
        return true;
    }

    /**
     * End of the path: puts a move to the start point in front of
     * {@code ctx.path}, moved towards the first item when enabled.
     */
    protected void finishContour(TCtx ctx) {
        updateNearestPoint(ctx);
        PointF endpoint = new PointF(ctx.startX, ctx.startY);
        // A zero width4 or pen width leaves the closing point at the start.
        float step = maxDistance();
        if (step != 0.0f && isEnabled(ctx)) {
            // Without a crossing the first collected item is used; a crossing takes its place.
            if (ctx.intersection == null) {
                Iterator<PathItem> it = ctx.path.forwardIterator();
                if (it.hasNext()) {
                    // The iterator is handed on so a first item shorter than the step can be
                    // removed.
                    endpoint = intersectCircle(step, endpoint, it.next().getEndPoint(), it);
                }
            } else {
                endpoint = intersectCircle(step, endpoint, ctx.intersection, null);
            }
        }
        // Added last so the move comes before all items, including any after the crossing.
        ctx.path.addFirst(PathItem.move(endpoint.getX(), endpoint.getY()));
    }

    private void updateNearestPoint(TCtx ctx) {
        Iterator<PathItem> it = ctx.path.forwardIterator();
        if (it.hasNext()) {
            PointF end = it.next().getEndPoint();
            float[] nearest = geometry.lineTangent(ctx.startX, ctx.startY, end.getX(), end.getY());
            ctx.nearestPoint = new PointF(nearest[0], nearest[1]);
        }
    }

    /**
     * Returns the point at distance {@code r} on segment {@code (a, b)} and
     * removes the item behind {@code iter} when the segment is not longer
     * than {@code r}.
     */
    private PointF intersectCircle(float r, PointF a, PointF b, Iterator<PathItem> iter) {
        PointF result = PointDistance.offsetPoint(RayCaster.from(a, b), a, b, r);
        // Removes the item only when the step reaches past its end, so the move does not overshoot
        // it.
        if (r > 0.0f && r >= PointDistance.between(a, b) && iter != null) {
            iter.remove();
        }
        return result;
    }

    /** Handles a line segment. */
    protected abstract void drawSegment(TCtx ctx);

    protected final void quadSegment(TCtx ctx) {}

    protected final void curveSegment(TCtx ctx) {}

    /**
     * Walk the flattened source collecting its sub-paths via
     * {@code PathDispatcher}. After this returns,
     * {@code ctx.subpaths}, {@code ctx.segmentLists} and
     * {@code ctx.closedFlags} are populated.
     */
    private void collectPaths(ArcContext ctx) {
        PathBuilder sink = new PathBuilder();
        PathDispatcher.dispatchShape(ctx.workingPath.getPath(), sink);
        ctx.subpaths = sink.getPaths();
        ctx.segmentLists = sink.getSegments();
        ctx.closedFlags = sink.getClosed();
    }

    /**
     * Finds the lowest point where the segments of the flattened source, or
     * the bridges between consecutive sub-paths, cross the vertical axis
     * below the origin, and returns its distance from the origin.
     */
    private float computeMinDistance(ArcContext ctx) {
        Line probe = new Line(new PointF(0.0f, 0.0f), new PointF(0.0f, 1.0f));
        // Starts at 0, so only crossings below the origin (negative y) can win.
        float minDist = 0.0f;
        for (int o = 0; o < ctx.segmentLists.size(); o++) {
            List<Segment> segments = ctx.segmentLists.get(o);
            for (Segment edge : segments) {
                Line line = new Line(edge.getStart(), edge.getEnd());
                PointF hit = probe.intersect(line);
                if (hit != null && PointDistance.isValid(hit) && hit.getY() < minDist
                        && edge.contains(hit, tolerance)) {
                    minDist = hit.getY();
                    // Records the first sub-path's closed flag, whatever sub-path the hit lies on.
                    ctx.snapToStart = ctx.closedFlags.get(0);
                }
            }
            // Checks the gap from the end of the previous sub-path to the start of this one as a
            // segment too.
            if (o > 0) {
                List<Segment> prev = ctx.segmentLists.get(o - 1);
                if (!prev.isEmpty() && !segments.isEmpty()) {
                    Segment last = prev.get(prev.size() - 1);
                    Segment first = segments.get(0);
                    Segment bridge = new Segment(last.getEnd(), first.getStart());
                    Line line = new Line(bridge.getStart(), bridge.getEnd());
                    PointF hit = probe.intersect(line);
                    if (hit != null && PointDistance.isValid(hit) && hit.getY() < minDist
                            && bridge.contains(hit, tolerance)) {
                        minDist = hit.getY();
                        // A crossing on a bridge never counts as snapping to the start.
                        ctx.snapToStart = false;
                    }
                }
            }
        }
        // Example: lowest crossing at y = -4 returns 4; no crossing returns 0.
        return Math.abs(minDist);
    }

    /**
     * Rotates and scales {@code p} by the pen direction for the tangent from the
     * start point towards {@code (tangentNx, tangentNy)} and offsets it from
     * {@code (ctx.startX, ctx.startY)}.
     */
    protected PointF rotatePoint(ArcContext ctx, float tangentNx, float tangentNy, PointF p) {
        float startX = ctx.startX;
        float startY = ctx.startY;
        float[] tangent = geometry.lineTangent(startX, startY, tangentNx, tangentNy);
        com.aspose.barcode.internal.margins.Box bounds = com.aspose.barcode.internal.alignment.OutlineBuilder.fromShapeDefault(source)
                .normalAt(tangent[0], tangent[1]);
        // Negated min corner scaled by radius acts as the cosine and sine of the rotation.
        float dx = -bounds.minX * ctx.radius;
        float dy = -bounds.minY * ctx.radius;
        return new PointF(rotateX(startX, dx, dy, p.getX(), p.getY()),
                          rotateY(startY, dx, dy, p.getX(), p.getY()));
    }

    private float rotateX(float cx, float dx, float dy, float px, float py) {
        // Standard 2D rotation plus offset: x' = cx + px*dx - py*dy.
        return cx + px * dx - py * dy;
    }

    private float rotateY(float cy, float dx, float dy, float px, float py) {
        return cy + px * dy + py * dx;
    }

    /**
     * Intersects segment {@code (e0x, e0y) → (e1x, e1y)} with the circle of
     * radius {@code ctx.limit} around the start point. On a hit the point is
     * stored in {@code ctx.intersection} and the angle between the segment end
     * and the hit, seen from the start point, is returned; otherwise 0.
     */
    protected float computeTurnAngle(ArcContext ctx,
                                      float e0x, float e0y,
                                      float e1x, float e1y) {
        Line centerLine = new Line(new PointF(e0x, e0y), new PointF(e1x, e1y));
        Segment seg = new Segment(e0x, e0y, e1x, e1y);
        double p0x = ctx.startX, p0y = ctx.startY;
        double limit = ctx.limit;

        // (1) Vertical segment: solve for y at its x.
        if (centerLine.isVertical()) {
            double pxVal = e1x;
            double a_ = 1.0;
            double b_ = -2 * p0y;
            // From (x-p0x)^2 + (y-p0y)^2 = limit^2 with x fixed: y^2 - 2*p0y*y + rest = 0.
            double cY = p0y * p0y + pxVal * pxVal - 2 * pxVal * p0x + p0x * p0x - limit * limit;
            double[] inter = PointDistance.solveQuadratic(a_, b_, cY);
            if (inter == null) return 0.0f;

            double impactX, impactY;
            // The first root is used if it lies on the segment; otherwise the second is tried.
            if (seg.contains(new PointF((float) pxVal, (float) inter[0]), tolerance)) {
                impactX = pxVal;
                impactY = inter[0];
            } else {
                if (inter.length < 2) return 0.0f;
                impactX = pxVal;
                impactY = inter[1];
                if (!seg.contains(new PointF((float) impactX, (float) impactY), tolerance)) {
                    return 0.0f;
                }
            }
            ctx.intersection = new PointF((float) impactX, (float) impactY);
            // Angle from the segment end to the crossing point, both seen from the start point.
            return (float) PointDistance.angleBetween((float) (e1x - p0x), (float) (e1y - p0y),
                                 (float) (impactX - p0x), (float) (impactY - p0y));
        }

        // (2) Otherwise substitute y = slope * x + intercept and solve for x.
        double slope = -centerLine.a / centerLine.b;
        // Intercept shifted by -p0y so the circle centre's y drops out of the quadratic.
        double cY = -centerLine.c / centerLine.b - p0y;
        double a_ = 1.0 + slope * slope;
        double b_ = 2 * slope * cY - 2 * p0x;
        // Example: start (0,0), limit 5, horizontal line y=3 gives x^2 - 16 = 0, roots ±4.
        double c_ = p0x * p0x + cY * cY - limit * limit;

        double impactX, impactY;
        double[] inter = PointDistance.solveQuadratic(a_, b_, c_);
        if (inter == null) return 0.0f;
        double xCoord = inter[0];
        impactY = centerLine.yAt((float) xCoord);
        // Root order decides between two valid crossings; the first one that lies on the segment
        // wins.
        if (seg.contains(new PointF((float) xCoord, (float) impactY), tolerance)) {
            impactX = xCoord;
        } else {
            if (inter.length < 2) return 0.0f;
            impactX = inter[1];
            impactY = centerLine.yAt((float) impactX);
            if (!seg.contains(new PointF((float) impactX, (float) impactY), tolerance)) {
                return 0.0f;
            }
        }
        ctx.intersection = new PointF((float) impactX, (float) impactY);
        return (float) PointDistance.angleBetween((float) (e1x - p0x), (float) (e1y - p0y),
                             (float) (impactX - p0x), (float) (impactY - p0y));
    }

    // ========================================================================
    // Base class handlers, forwarded to the typed handlers above.
    // ========================================================================

    @Override
    protected void setCurrent(PathContext ctx, float x, float y) {
        // The cast holds because initContext builds every context through allocContext.
        updateCurrent((TCtx) ctx, x, y);
    }

    @Override
    protected void finish(PathContext ctx) {
        finishContour((TCtx) ctx);
    }

    @Override
    protected void curveTo(PathContext ctx) {
        // Quad and cubic items are ignored in contour tracing; only lines are handled.
        curveSegment((TCtx) ctx);
    }

    @Override
    protected void quadTo(PathContext ctx) {
        quadSegment((TCtx) ctx);
    }

    @Override
    protected void lineTo(PathContext ctx) {
        drawSegment((TCtx) ctx);
    }

    @Override
    protected PathContext initContext() {
        return buildContext();
    }
}
