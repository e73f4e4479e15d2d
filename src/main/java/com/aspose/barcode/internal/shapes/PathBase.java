/*
 * Shared base for cap builders. The constructor keeps the live PathBuilder in shape and stores
 * copy() results of its first and last figures and of the four anchors. Subclasses search those
 * snapshots, cut the live figure's sequences with trimStart or trimEnd using the returned count,
 * and use the static helpers for geometry.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;
import com.aspose.barcode.internal.stroke.StrokeFigure;
import com.aspose.barcode.internal.stroke.StrokeItem;
import com.aspose.barcode.internal.stroke.StrokeItemSequence;

import java.util.Iterator;

public abstract class PathBase implements ShapeBuilder {

    /**
     * Pairs a crossing point, null when none was found, with how many leading items to drop.
     */
    protected static class HitResult {
        private PointF point;
        private int count;

        public HitResult(PointF point, int count) {
            this.point = point;
            this.count = count;
        }

        public PointF getPoint() {
            return point;
        }

        public int getCount() {
            return count;
        }
    }

    protected PathBuilder shape;
    protected StrokeFigure startSide;
    protected StrokeFigure endSide;
    protected PointF anchorA;
    protected PointF anchorB;
    protected PointF anchorC;
    protected PointF anchorD;

    protected float strokeWidth;

    protected PathBase(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB,
            PointF anchorC, PointF anchorD) {

        this.strokeWidth = strokeWidth;
        this.shape = shape;
        // The snapshots are taken now, so the figures must already exist when the builder is
        // created.
        this.startSide = shape.firstFigure().copy();
        this.endSide = shape.lastFigure().copy();
        this.anchorA = anchorA.copy();
        this.anchorB = anchorB.copy();
        this.anchorC = anchorC.copy();
        this.anchorD = anchorD.copy();
    }

    // Returns the first crossing with the segment p1-p2 and how many items to drop before it.
    protected HitResult findIntersection(PointF p1, PointF p2, Iterator<StrokeItem> lineParts) {
        PointF last = null;
        int count = 0;
        PointF hit = null;
        // Items whose toPoint is null are counted but form no segment, so for P1, null, P2 with
        // the crossing on P1–P2 the count is 2.
        while (hit == null && lineParts.hasNext()) {
            count++;
            PointF current = lineParts.next().toPoint();
            if (current != null) {
                if (last != null) {
                    hit = segmentIntersection(p1, p2, last, current);
                }
                last = current;
            }
        }
        return new HitResult(hit, hit == null ? count : count - 1);
    }

    /**
     * A count above the sequence size stops at its end, and zero removes nothing. The iterator
     * must support remove.
     */
    protected void trimStart(StrokeItemSequence sequence, int count) {
        removeFirst(sequence.iterator(), count);
    }

    protected void trimEnd(StrokeItemSequence sequence, int count) {
        removeFirst(sequence.descendingIterator(), count);
    }

    private void removeFirst(Iterator<StrokeItem> iterator, int count) {
        int i = 0;
        while (iterator.hasNext() && i < count) {
            iterator.next();
            iterator.remove();
            i++;
        }
    }

    /**
     * Example: (3,4) scaled to 10 gives (6,8). A zero vector divides by zero.
     */
    public static PointF scaleVector(PointF vector, float length) {
        float scale = length / (float) Math.sqrt(vector.getX() * vector.getX() + vector.getY() * vector.getY());
        return new PointF(vector.getX() * scale, vector.getY() * scale);
    }

    /**
     * Solves p1 + ta·(p2−p1) = p3 + tb·(p4−p3) by Cramer's rule with determinant a; both
     * parameters in [0,1] means the crossing lies on both segments. Example: (0,0)–(2,2) and
     * (0,2)–(2,0) give a = 8, ta and tb 0.5, and the point (1,1).
     */
    public static PointF segmentIntersection(PointF p1, PointF p2, PointF p3, PointF p4) {
        float     a = (p1.getX() - p2.getX()) * (p4.getY() - p3.getY()) - (p1.getY() - p2.getY()) * (p4.getX() - p3.getX());
        float ta = (p1.getX() - p3.getX()) * (p4.getY() - p3.getY()) - (p1.getY() - p3.getY()) * (p4.getX() - p3.getX());
        float tb = (p1.getX() - p2.getX()) * (p1.getY() - p3.getY()) - (p1.getY() - p2.getY()) * (p1.getX() - p3.getX());

        // The threshold also rejects near-parallel pairs and zero-length segments.
        if (Math.abs(a) < 0.0001) return null; // Lines are parallel

        ta /= a; tb /= a;

        if ((0 <= ta && ta <= 1) && (0 <= tb && tb <= 1)) {
            return new PointF(p1.getX() + ta * (p2.getX() - p1.getX()),
                    p1.getY() + ta * (p2.getY() - p1.getY()));
        }

        return null; // No intersection
    }

    protected void swapPoints(PointF pt1, PointF pt2) {
        // The coordinates are swapped inside the objects, so every holder of these references sees
        // the change; temp keeps pt1's values before they are overwritten.
        PointF temp = new PointF(pt1.getX(), pt1.getY());
        pt1.setX(pt2.getX());
        pt1.setY(pt2.getY());
        pt2.setX(temp.getX());
        pt2.setY(temp.getY());
    }
}
