package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import com.aspose.barcode.internal.path.StrokeParams;
import com.aspose.barcode.internal.margins.TangentCalculator;

import java.util.Iterator;

/**
 * Base class for tracers that walk a list of path items and hand each
 * segment to a handler while keeping the state of the run.
 *
 * @param <TCtx> subtype of {@link PathContext} holding per-pass state
 */
abstract class BaseTracer<TCtx extends PathContext> implements Tracer {
    /**
     * Tolerance on distance in both bisection searches: a search stops once the point lies within
     * 0.01 of the wanted distance.
     */
    protected static final float tolerance = 0.01f;

    /**
     * Tolerance on the bracket width: bisection stops once tStart and tEnd are closer than 0.01,
     * so a search does about seven halvings of [0,1].
     */
    protected static final float fineTolerance = 0.01f;

    protected static final float minEpsilon = 1.0e-4f;

    protected static final float stepTolerance = 0.01f;

    /** Stroke parameters the tracer works with. */
    protected final StrokeParams source;

    /** Pen taken from {@link #source}. */
    protected final Pen transform;

    /** Geometry helper for tangent math. */
    protected final TangentCalculator geometry;

    protected BaseTracer(StrokeParams source) {
        this.source = source;
        this.transform = source.getPen();
        this.geometry = new TangentCalculator();
    }

    @Override
    public Tracer.Result trace(GraphicsPath path) {
        // A fresh context per call keeps state from leaking between runs on the same tracer.
        TCtx ctx = initContext();
        Iterator<PathItem> it = path.forwardIterator();
        while (it.hasNext()) {
            PathItem item = it.next();
            // Once closed, every later item, close markers included, is copied through without
            // handling.
            if (ctx.closed) {
                ctx.path.addLast(item);
                continue;
            }
            // Handlers read the item's points from ctx.coords, so this must be set before the
            // dispatch below.
            ctx.coords = item.getCoords();
            // Item types other than those listed are skipped and leave the context unchanged.
            switch (item.getType()) {
                case 2 -> moveTo(ctx);
                case 4 -> lineTo(ctx);
                case 6 -> quadTo(ctx);
                case 8 -> curveTo(ctx);
                case 10 -> ctx.closed = true;
            }
        }
        // finish runs before the result is packed, so changes it makes to ctx.path appear in the
        // result.
        finish(ctx);
        return buildResult(ctx);
    }

    /** Build the per-run context that holds traversal state. */
    protected abstract TCtx initContext();

    /** Pack the final state of a tracer run into a {@link Tracer.Result}. */
    private Tracer.Result buildResult(TCtx ctx) {
        Tracer.Result result = new Tracer.Result();
        result.path = ctx.path;
        result.bounds = ctx.bounds;
        // The start point is the last move target, or the context's initial value if the path has
        // no move.
        result.startPoint = new PointF(ctx.startX, ctx.startY);
        result.nearestPoint = ctx.nearestPoint;
        return result;
    }

    // --- segment handlers ---------------------------------------------------

    protected void moveTo(TCtx ctx) {
        // The move target becomes the reference point that later distance checks measure from.
        ctx.startX = ctx.coords[0];
        ctx.startY = ctx.coords[1];
        // Goes through setCurrent so subclasses may hook the update, e.g. to test the distance
        // from the start.
        setCurrent(ctx, ctx.coords[0], ctx.coords[1]);
    }

    protected abstract void lineTo(TCtx ctx);

    protected abstract void quadTo(TCtx ctx);

    protected abstract void curveTo(TCtx ctx);

    /** End-of-path hook. Default no-op. */
    protected void finish(TCtx ctx) {}

    /** Record the current end point of a segment. */
    protected void setCurrent(TCtx ctx, float x, float y) {
        ctx.currentX = x;
        ctx.currentY = y;
    }

    // --- shared numeric helpers ---------------------------------------------

    /**
     * Returns the single point computed from the given values, or of two
     * such points the one closer to {@code (targetX, targetY)}.
     */
    protected PointF intersectLine(float a, float b, float c,
                                    float isinRadius, float icosRadius,
                                    float targetX, float targetY) {
        PointF[] pts = PointDistance.intersections(a, b, c, isinRadius, icosRadius, targetX, targetY);
        // With two candidates the nearer one wins; on equal distance the second is returned.
        if (pts.length == 1) return pts[0];
        double dx0 = PointDistance.distance(pts[0].getX(), pts[0].getY(), targetX, targetY);
        double dx1 = PointDistance.distance(pts[1].getX(), pts[1].getY(), targetX, targetY);
        return dx0 < dx1 ? pts[0] : pts[1];
    }

    /**
     * Bisection search for the parameter {@code t ∈ [0,1]} on the curve given by
     * {@code (ax, ay)}, {@code (bx, by)} and {@code (cx, cy)} where the distance to
     * {@code (targetX, targetY)} equals {@code distance}.
     */
    protected float searchParameter(float distance,
                                     float targetX, float targetY,
                                     float ax, float ay,
                                     float bx, float by,
                                     float cx, float cy) {
        float tStart = 0.0f;
        float tEnd = 1.0f;
        // Assumes the distance to the target grows with t; the loop ends at the latest when the
        // bracket is narrower than fineTolerance.
        while (true) {
            float t = (tStart + tEnd) / 2.0f;
            if (Math.abs(tStart - tEnd) < fineTolerance) return t;
            PointF p = PointDistance.quadPoint(t, ax, ay, bx, by, cx, cy);
            double dist = PointDistance.distance(targetX, targetY, p.getX(), p.getY());
            if (Math.abs(dist - distance) < tolerance) return t;
            // Too close means the wanted point lies later on the curve, so the lower bound moves
            // up.
            if (dist < distance) tStart = t; else tEnd = t;
        }
    }

    /**
     * Bisection search for the parameter {@code t ∈ [0,1]} on the curve given by
     * four points whose distance to {@code (targetX, targetY)} equals {@code distance}.
     */
    protected float searchParameterRanged(float distance,
                                           float targetX, float targetY,
                                           float ax, float ay,
                                           float bx, float by,
                                           float cx, float cy,
                                           float dx, float dy) {
        float tStart = 0.0f;
        float tEnd = 1.0f;
        float step = 0.10f;
        // Coarse seek to bracket the target distance within one 10%-step.
        while (tStart < 1.0f - step / 2.0f) {
            tEnd = Math.min(1.0f, tStart + step);
            PointF p = PointDistance.cubicPoint(tEnd, ax, ay, bx, by, cx, cy, dx, dy);
            // The first step whose end reaches the distance fixes the bracket [tStart, tStart +
            // 0.1].
            if (PointDistance.distance(targetX, targetY, p.getX(), p.getY()) >= distance) break;
            tStart += step;
        }
        // Fine bisection within the bracket.
        while (true) {
            float t = (tStart + tEnd) / 2.0f;
            if (Math.abs(tStart - tEnd) < fineTolerance) return t;
            PointF p = PointDistance.cubicPoint(t, ax, ay, bx, by, cx, cy, dx, dy);
            double dist = PointDistance.distance(targetX, targetY, p.getX(), p.getY());
            if (Math.abs(dist - distance) < tolerance) return t;
            if (dist < distance) tStart = t; else tEnd = t;
        }
    }
}
