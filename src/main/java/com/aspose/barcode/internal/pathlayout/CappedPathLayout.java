/*
 * Strokes subpaths that are joined back on close. moveTo clears the closed flag, and each vertex
 * goes through the item's shape to build its join. closePath2 adds a line back to the start when
 * needed, then joins the last segment to the first using the direction and offsets saved when the
 * subpath began.
 */
package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.contour.PathSegment;
import com.aspose.barcode.internal.contour.PathDispatcher;

public class CappedPathLayout extends AbstractPathLayout {

    public CappedPathLayout(PathDispatcher settings) {
        super(settings);
    }

    @Override
    public void moveTo(float x, float y) {
        setClosed(false);
        super.moveTo(x, y);
    }

    @Override
    public void closePath2() {
        PointF beginPoint = state.startPoint;
        PointF endPoint = state.currentPoint;

        // The closing line is added only when the current point is more than 0.000001 from the
        // start.
        if (!PointDistance.isClose(endPoint, beginPoint, 0.000001f))
            lineTo2(beginPoint.getX(), beginPoint.getY());

        for (PathSegment item : items)
            layoutItemPath(item);
    }

    private void layoutItemPath(PathSegment item) {
        item.leftStart = null;
        item.leftEnd = null;
        item.rightStart = null;
        item.rightEnd = null;

        // The closing vertex is joined like any other, using the start direction and the offsets
        // that applyItemOffset saved in leftPath.
        layoutItem(item, state.startDirection, item.leftPath);

        layoutStartCap(item);
        layoutEndCap(item);
    }

    private void layoutStartCap(PathSegment item) {
        if (PointDistance.isDefined(item.leftStart)) {
            settings.drawLeftAlt(item, item.leftStart);
            settings.drawLeft(item, item.leftEnd);

            // When the corner's start and end coincide, the last outline item is dropped again.
            if (PointDistance.isClose(item.leftStart, item.leftEnd, 0f))
                item.leftOutline.removeLast();
        }
        else createStartCap(item);

        beginItem(item);
    }

    private void createStartCap(PathSegment item) {
        // With no corner at the start, the outline's first item and last item are retagged instead
        // of a join being drawn.
        item.leftOutline.first().setType(4);
        PathItem subPath = item.leftOutline.removeLast();
        subPath.setType(2);
        item.leftOutline.addLast(subPath);
    }

    private void layoutEndCap(PathSegment item) {
        if (PointDistance.isDefined(item.rightStart)) {
            settings.drawRightAlt(item, item.rightStart);
            settings.drawRight(item, item.rightEnd);

            // The right side resumes with a move to the corner's start.
            moveItem(item, item.rightStart.getX(), item.rightStart.getY(), 0f, 0f);
        }
        else createEndCap(item);
    }

    private void createEndCap(PathSegment item) {
        PathItem subPath = item.rightOutline.removeLast();
        item.rightOutline.addLast(subPath);
        item.rightOutline.last().setType(2);
    }

    @Override
    protected void layoutItem(PathSegment item, PointF delta, Box offsets) {
        // Only the first segment of a subpath starts the outline.
        if (item.leftOutline.size() == 0)
            applyItemOffset(item, delta, offsets);

        // The direction test against lastDirection is passed to the shape's strokeSegment along
        // with the offsets.
        boolean isReversed = PointDistance.isReversed(state.lastDirection.getX(), state.lastDirection.getY(), delta.getX(), delta.getY());
        item.shape.strokeSegment(settings, item, delta, offsets, isReversed);
    }
}
