package com.aspose.barcode.internal.drawing2;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.contour.PathContext;
import com.aspose.barcode.internal.contour.PathDispatcher;
import com.aspose.barcode.internal.contour.PathSegment;

/**
 * Miter join stroker that keeps the join only while its offset point lies
 * farther than the half width from the join point; otherwise the base
 * stroking is used.
 */
public class ClippedDrawer extends MiterJoinStroker
{
    /**
     * @param pen pen used for stroking
     */
    public ClippedDrawer(Pen pen)
    {
        super(pen);
    }

    /**
     * Strokes a segment.
     *
     * @param context stroke context
     * @param segment segment to stroke
     * @param nextPoint next point of the path
     * @param previousBox bounds of the previous segment
     * @param isFirstSegment whether this is the first segment
     **/
    @Override
    public void strokeSegment(PathDispatcher context, PathSegment segment, PointF nextPoint, Box previousBox, boolean isFirstSegment)
    {
        if (!tryDraw(context, context.getContext(), segment, nextPoint, previousBox, isFirstSegment))
        {
            super.strokeSegment(context, segment, nextPoint, previousBox, isFirstSegment);
        }
    }

    /**
     * Returns true when the miter join is kept and the base stroker must be skipped; false hands
     * the segment to the base stroker. Only one edge is tested: the left edge wins when both would
     * apply.
     */
    private boolean tryDraw(PathDispatcher context, PathContext info, PathSegment segment, PointF nextPoint, Box previousBox, boolean isFirstSegment)
    {
        float endX = info.lastDirection.getX();
        float endY = info.lastDirection.getY();
        float nextX = nextPoint.getX();
        float nextY = nextPoint.getY();
        float startX = info.currentPoint.getX();
        float startY = info.currentPoint.getY();

        Box box = segment.rightPath;
        if (needsLeftEdge(context, segment, isFirstSegment))
        {
            // Pairs the minimum corners of the current and previous bounds, so the join is
            // measured on the left offset edge.
            return isInsideLimit(startX, startY, endX, endY, nextX, nextY, box.minX, box.minY, previousBox.minX, previousBox.minY, halfWidth);
        }
        else if (needsRightEdge(context, segment, isFirstSegment))
        {
            // Same test on the maximum corners, for the right offset edge.
            return isInsideLimit(startX, startY, endX, endY, nextX, nextY, box.maxX, box.maxY, previousBox.maxX, previousBox.maxY, halfWidth);
        }

        return false;
    }

    private boolean isInsideLimit(
        float x, float y,
        float endX, float endY,
        float nextX, float nextY,
        float boxX, float boxY,
        float previousX, float previousY,
        float limit)
    {
        // The offset point is taken from the segment start, its end, the next path point and the
        // two box corners.
        PointF v = computeOffsetPoint(x, y, endX, endY, nextX, nextY, boxX, boxY, previousX, previousY);
        // An invalid offset point counts as inside the limit, so the join is still drawn rather
        // than dropped.
        if (!PointDistance.isValid(v))
        {
            return true;
        }

        float dist = (float)PointDistance.distance(new PointF(x, y), v);
        // Strictly greater: a point exactly half a width from the start fails and falls back to
        // base stroking.
        return limit < dist;
    }
}
