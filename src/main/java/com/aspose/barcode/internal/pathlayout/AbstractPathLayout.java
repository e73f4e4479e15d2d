/*
 * Offsets each path command to both sides of a stroke for every subpath item the dispatcher holds,
 * and sends the offset points back to the dispatcher: one side through its plain calls, the other
 * through its Alt calls. moveTo resets the shared point and direction state without emitting
 * anything. lineTo2, quadTo2 and curveTo2 each run in the same order: first the subclass's
 * layoutItem handles the vertex at the current point, then the segment's offset edges are emitted,
 * then the end offsets are saved in rightPath and currentPoint and lastDirection advance. Curves
 * are split at parameters from subdividePath before they are offset.
 */
package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.PointSide;
import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.outline.CubicOutline;
import com.aspose.barcode.internal.outline.QuadOutline;
import com.aspose.barcode.internal.stroke.CurveFlattener;
import com.aspose.barcode.internal.stroke.CurveParams;
import com.aspose.barcode.internal.contour.PathSegment;
import com.aspose.barcode.internal.contour.PathContext;
import com.aspose.barcode.internal.contour.PathDispatcher;

import java.util.List;

/**
 * Turns path commands into left and right offset outlines for each stroke item; shared state lives
 * in the PathDispatcher.
 */
public abstract class AbstractPathLayout implements LayoutItem {

    /**
     * Half of the dispatcher's tolerance, read once at construction; subdividePath uses it as the
     * width limit when it splits curves.
     */
    protected final float halfWidth;

    protected final PathDispatcher settings;

    /**
     * Points, directions, side and scratch arrays read and written by every command; without a
     * preceding moveTo, a segment starts from whatever currentPoint already holds.
     */
    protected final PathContext state;

    /**
     * Subpath items laid out side by side; every segment command loops over all of them.
     */
    protected final List<PathSegment> items;

    protected AbstractPathLayout(PathDispatcher settings) {
        this.halfWidth = settings.getTolerance() / 2f;

        this.settings = settings;
        this.state = settings.getContext();
        this.items = settings.getSubpaths();
    }

    @Override
    public void moveTo(float x, float y) {
        // Both the start point and the current point move here, and both directions become (1, 0),
        // so a later join or close has a direction even if no segment set one. The item outlines
        // are started later by the first segment's layoutItem.
        this.state.startPoint.setX(x);
        this.state.startPoint.setY(y);
        this.state.currentPoint.setX(x);
        this.state.currentPoint.setY(y);

        this.state.startDirection.setX(1f);
        this.state.startDirection.setY(0f);
        this.state.lastDirection.setX(1f);
        this.state.lastDirection.setY(0f);
    }

    @Override
    public void lineTo2(float x, float y) {
        // A target within 0.000001 of the current point adds nothing: no join, no edge, and the
        // state is left unchanged.
        if (PointDistance.isClose(this.state.currentPoint, new PointF(x, y), 0.000001f)) {
            return;
        }

        float dx = x - this.state.currentPoint.getX();
        float dy = y - this.state.currentPoint.getY();

        // A zero vector is replaced by (1, 0), so the offsets and lastDirection always get a
        // nonzero direction.
        if ((dx == 0.0F) && (dy == 0.0F)) {
            dx = 1.0F;
        }
        PointF delta = new PointF(dx, dy);

        for (PathSegment item : this.items) {
            // (minX, minY) is added on the side drawn with lineItem and (maxX, maxY) on the side
            // drawn with curveItem; e.g. for (0,0) to (10,0) with offsets (0,-2) and (0,2), one
            // edge runs from (0,-2) to (10,-2) and the other from (0,2) to (10,2).
            Box offsets = computeOffsets(item, delta);

            float beginX = offsets.minX;
            float beginY = offsets.minY;
            float endX = offsets.maxX;
            float endY = offsets.maxY;

            // layoutItem may set these corner points for the join at the current point, so values
            // left from the previous segment are cleared first.
            item.leftStart = null;
            item.leftEnd = null;
            item.rightStart = null;
            item.rightEnd = null;

            layoutItem(item, delta, offsets);

            // When the join produced a corner, the side starts at leftStart and steps to leftEnd,
            // unless the two coincide; otherwise, if the layout allows it, the side steps to the
            // current point's offset.
            if (PointDistance.isDefined(item.leftStart)) {
                this.settings.drawLeftAlt(item, item.leftStart);
                if (!PointDistance.isClose(item.leftStart, item.leftEnd, 0.0F)) {
                    lineItem(item, item.leftEnd.getX(), item.leftEnd.getY(), 0.0F, 0.0F);
                }
            }
            else if (isOffsetEnabled())
                lineItem(item, this.state.currentPoint.getX(), this.state.currentPoint.getY(), beginX, beginY);

            lineItem(item, x, y, beginX, beginY);

            // The other side mirrors this, except that its step to the current point's offset is
            // unconditional, and every point goes to the Alt side.
            if (PointDistance.isDefined(item.rightStart)) {
                this.settings.drawRightAlt(item, item.rightStart);
                if (!PointDistance.isClose(item.rightStart, item.rightEnd, 0.0F)) {
                    curveItem(item, item.rightEnd.getX(), item.rightEnd.getY(), 0.0F, 0.0F);
                }
            }
            else {
                curveItem(item, this.state.currentPoint.getX(), this.state.currentPoint.getY(), endX, endY);
            }
            curveItem(item, x, y, endX, endY);

            // Kept as the item's rightPath for the join at the next vertex.
            offsets.copyTo(item.rightPath);
        }

        // Direction and position advance only after all items are done, because computeOffsets and
        // layoutItem read the segment's start point and the previous direction.
        this.state.lastDirection.setX(dx);
        this.state.lastDirection.setY(dy);

        this.state.currentPoint.setX(x);
        this.state.currentPoint.setY(y);
    }

    @Override
    public void quadTo2(float cx, float cy, float x, float y) {
        // The control points go into the shared coords scratch array, which the flattener and each
        // item's createCurve read below; the next curve command overwrites it.
        float[] curve = this.state.coords;

        curve[0] = this.state.currentPoint.getX();
        curve[1] = this.state.currentPoint.getY();
        curve[2] = cx;
        curve[3] = cy;
        curve[4] = x;
        curve[5] = y;

        float endX = curve[4];
        float endY = curve[5];

        // The start tangent is control minus start; the end tangent is end minus control.
        float dx0 = curve[2] - curve[0];
        float dy0 = curve[3] - curve[1];
        float dx1 = curve[4] - curve[2];
        float dy1 = curve[5] - curve[3];

        // If the control point coincides with either end point, both tangents fall back to the
        // chord; e.g. start (0,0), control (0,0), end (4,3) gives (4,3) for both.
        if (((dx0 == 0.0F) && (dy0 == 0.0F)) || ((dx1 == 0.0F) && (dy1 == 0.0F))) {
            dx0 = dx1 = curve[4] - curve[0];
            dy0 = dy1 = curve[5] - curve[1];
        }
        // The chord is zero as well, so the curve becomes a line to its own start, which is the
        // current point.
        if ((dx0 == 0.0F) && (dy0 == 0.0F)) {
            lineTo2(curve[0], curve[1]);
            return;
        }

        // A tangent with both components under 0.1 is scaled to unit length; e.g. (0.03, 0.04) has
        // length 0.05 and becomes (0.6, 0.8). The zero cases have already returned, so the length
        // is never zero here.
        if ((Math.abs(dx0) < 0.1F) && (Math.abs(dy0) < 0.1F)) {
            float mag0 = (float) Math.sqrt(dx0 * dx0 + dy0 * dy0);

            dx0 /= mag0;
            dy0 /= mag0;
        }

        if ((Math.abs(dx1) < 0.1F) && (Math.abs(dy1) < 0.1F)) {
            float mag1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);

            dx1 /= mag1;
            dy1 /= mag1;
        }
        PointF delta = new PointF(dx0, dy0);

        // The join at the curve's start vertex uses the start tangent, as in lineTo2, but no
        // straight offset edges are emitted.
        for (PathSegment item : this.items) {
            Box offsets = computeOffsets(item, delta);

            layoutItem(item, delta, offsets);
        }

        // Split parameters are written into params, and count says how many there are; the
        // iterator walks the pieces between them.
        int count = subdividePath(this.state.flattener, curve, this.state.params, 6, this.halfWidth);
        CurveFlattener.SegmentIterator iter = this.state.flattener.iterate(curve, 6, this.state.params, count);

        int segType = 0;

        while (iter.hasNext()) {
            int index = iter.next();

            for (PathSegment item : this.items) {
                // Each piece is offset per item: the left coordinates are emitted forward with the
                // plain calls, and the right ones with Alt calls that head toward the piece's
                // first point.
                QuadOutline path = item.source.createCurve(curve, index);

                float[] start = path.leftCoords;
                float[] extra = path.rightCoords;

                this.settings.lineTo(item, start[0], start[1]);

                switch (path.type) {
                    case QUAD:
                        this.settings.quadTo(item, start[2], start[3], start[4], start[5]);
                        this.settings.quadToAlt(item, extra[2], extra[3], extra[0], extra[1]);
                        segType = 6;
                        break;
                    case LINE:
                        this.settings.lineTo(item, start[2], start[3]);
                        this.settings.lineToAlt(item, extra[0], extra[1]);
                        segType = 4;
                }

                // segType is the piece's coordinate count, 6 for a quad and 4 for a line, so these
                // indexes pick its last point, e.g. extra[4], extra[5] for a quad.
                this.settings.lineToAlt(item, extra[segType - 2], extra[(segType - 1)]);
            }

        }

        for (PathSegment item : this.items) {
            // The offsets at the end tangent become each item's rightPath, ready for the next
            // join.
            item.source.normalAt(dx1, dy1).copyTo(item.rightPath);
        }

        this.state.lastDirection.setX(dx1);
        this.state.lastDirection.setY(dy1);

        this.state.currentPoint.setX(endX);
        this.state.currentPoint.setY(endY);
    }

    @Override
    public void curveTo2(float cx0, float cy0, float cx1, float cy1, float x, float y) {
        // The flow is the same as in quadTo2, with four points in coords.
        float[] curve = this.state.coords;

        curve[0] = this.state.currentPoint.getX();
        curve[1] = this.state.currentPoint.getY();
        curve[2] = cx0;
        curve[3] = cy0;
        curve[4] = cx1;
        curve[5] = cy1;
        curve[6] = x;
        curve[7] = y;

        float endX = curve[6];
        float endY = curve[7];

        float dx0 = curve[2] - curve[0];
        float dy0 = curve[3] - curve[1];
        float dx1 = curve[6] - curve[4];
        float dy1 = curve[7] - curve[5];

        boolean isDegenerate0 = (dx0 == 0f) && (dy0 == 0f);
        boolean isDegenerate1 = (dx1 == 0f) && (dy1 == 0f);

        // A first control point equal to the start gives no tangent, so the second control point
        // is tried, then the end; e.g. start (0,0), c0 (0,0), c1 (2,0), end (2,2) gives a start
        // tangent of (2,0).
        if (isDegenerate0) {
            dx0 = curve[4] - curve[0];
            dy0 = curve[5] - curve[1];

            if ((dx0 == 0f) && (dy0 == 0f)) {
                dx0 = curve[6] - curve[0];
                dy0 = curve[7] - curve[1];
            }
        }
        // The mirrored fallback for the end tangent: end minus c0, then end minus start.
        if (isDegenerate1) {
            dx1 = curve[6] - curve[2];
            dy1 = curve[7] - curve[3];

            if ((dx1 == 0f) && (dy1 == 0f)) {
                dx1 = curve[6] - curve[0];
                dy1 = curve[7] - curve[1];
            }
        }
        // Zero here means c0, c1 and the end all equal the start, and the end tangent fallbacks
        // have also reached zero.
        if ((dx0 == 0f) && (dy0 == 0f)) {
            lineTo2(curve[0], curve[1]);
            return;
        }

        if ((Math.abs(dx0) < 0.1f) && (Math.abs(dy0) < 0.1f)) {
            float mag0 = (float) Math.sqrt(dx0 * dx0 + dy0 * dy0);

            dx0 /= mag0;
            dy0 /= mag0;
        }

        if ((Math.abs(dx1) < 0.1f) && (Math.abs(dy1) < 0.1f)) {
            float mag1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);

            dx1 /= mag1;
            dy1 /= mag1;
        }
        PointF delta = new PointF(dx0, dy0);

        for (PathSegment item : this.items) {
            Box offsets = computeOffsets(item, delta);

            layoutItem(item, delta, offsets);
        }

        // A length of 8 marks a cubic, so subdividePath also collects inflection points.
        int count = subdividePath(this.state.flattener, curve, this.state.params, 8, this.halfWidth);

        int segType = 0;
        CurveFlattener.SegmentIterator iter = this.state.flattener.iterate(curve, 8, this.state.params, count);

        while (iter.hasNext()) {
            int index = iter.next();

            for (PathSegment item : this.items) {
                CubicOutline path = item.source.createArc(curve, index);

                float[] start = path.leftCoords;
                float[] extra = path.rightCoords;

                this.settings.lineTo(item, start[0], start[1]);
                // Unlike the quad case, the right side steps to its first point before the piece
                // is drawn.
                this.settings.lineToAlt(item, extra[0], extra[1]);

                switch (path.type) {
                    case LINE:
                        this.settings.lineTo(item, start[2], start[3]);
                        this.settings.lineToAlt(item, extra[0], extra[1]);
                        segType = 4;
                        break;
                    case CURVE:
                        this.settings.cubicTo(item, start[2], start[3], start[4], start[5], start[6], start[7]);
                        this.settings.cubicToAlt(item, extra[4], extra[5], extra[2], extra[3], extra[0], extra[1]);
                        segType = 8;
                }

                // segType 8 picks extra[6], extra[7]; segType 4 picks extra[2], extra[3].
                this.settings.lineToAlt(item, extra[(segType - 2)], extra[(segType - 1)]);
            }

        }

        for (PathSegment item : this.items) {
            item.source.normalAt(dx1, dy1).copyTo(item.rightPath);
        }

        this.state.lastDirection.setX(dx1);
        this.state.lastDirection.setY(dy1);

        this.state.currentPoint.setX(endX);
        this.state.currentPoint.setY(endY);
    }

    /**
     * Each subclass decides what closing does: join back to the start, reset the direction state,
     * or nothing.
     */
    @Override
    public abstract void closePath2();

    @Override
    public void finish() {
        // The dispatcher ends the path with the closed flag set, even if a subclass cleared it in
        // moveTo.
        setClosed(true);
        this.settings.endPath();
    }

    protected void setClosed(boolean closed) {
        this.settings.setClosed(closed);
    }

    protected abstract void layoutItem(PathSegment item, PointF delta, Box offsets);

    /**
     * Starts the item's outline with a move to the current point plus the first offset, and
     * records this segment's direction and offsets as the subpath's start, which a close later
     * reads.
     */
    protected void applyItemOffset(PathSegment item, PointF delta, Box offsets) {
        moveItem(item, this.state.currentPoint.getX(), this.state.currentPoint.getY(), offsets.minX, offsets.minY);

        delta.copyTo(this.state.startDirection);
        offsets.copyTo(item.leftPath);
    }

    /**
     * When false, a side with no join corner gets no step to the current point's offset before its
     * edge; FlatPathLayout turns it off.
     */
    protected boolean isOffsetEnabled() {
        return true;
    }

    /**
     * In hairline mode a fresh Box is returned. Otherwise the shared outline's normal for this
     * direction is classified against the current point, and the first result is kept in
     * state.side. A later result that flips between LEFT and RIGHT switches to the item's
     * tangentAt offsets. An item whose source is the shared outline reuses the normal already
     * computed.
     */
    private Box computeOffsets(PathSegment item, PointF delta) {
        Box offsets = null;

        if (this.settings.isHairline()) {
            offsets = new Box();
        }
        else {
            Box previous = this.state.outline.normalAt(delta.getX(), delta.getY());
            RenderOptions startAnchor = previous.toPolygon(this.state.currentPoint.getX(), this.state.currentPoint.getY(), delta.getX(), delta.getY());

            if (this.state.side == null) {
                this.state.side = startAnchor;
            }
            Box current;
            // the side flipped between left and right: use the opposite offsets
            if ((this.state.side != startAnchor) && ((this.state.side == RenderOptions.LEFT) || (this.state.side == RenderOptions.RIGHT))
                && ((startAnchor == RenderOptions.LEFT) || (startAnchor == RenderOptions.RIGHT))) {
                current = item.source.tangentAt(delta.getX(), delta.getY());
            }
            else if (this.state.outline == item.source)
                current = previous;
            else {
                current = item.source.normalAt(delta.getX(), delta.getY());
            }
            offsets = current;
        }
        // Side anchors are computed only while leftCurve is null, which normally means the item's
        // first segment.
        if (item.leftCurve == null) {
            RenderOptions[] anchors = computeAnchors(this.state.currentPoint, delta, offsets);
            item.leftCurve = anchors[0];
            item.rightCurve = anchors[1];
        }

        return offsets;
    }

    /**
     * Classifies each offset point against the line from origin along delta; e.g. origin (5,5),
     * delta (1,0) and offsets (0,-2), (0,2) test (5,3) and (5,7) against the line from (5,5) to
     * (6,5).
     */
    private RenderOptions[] computeAnchors(PointF origin, PointF delta, Box offsets) {
        float beginX = origin.getX() + offsets.minX;
        float beginY = origin.getY() + offsets.minY;
        float endX = origin.getX() + offsets.maxX;
        float endY = origin.getY() + offsets.maxY;

        PointF base = origin;
        PointF end = new PointF(origin.getX() + delta.getX(), origin.getY() + delta.getY());

        RenderOptions begin = PointSide.classify(base, end, new PointF(beginX, beginY));
        RenderOptions finish = PointSide.classify(base, end, new PointF(endX, endY));

        return new RenderOptions[] { begin, finish };
    }

    protected void moveItem(PathSegment item, float x, float y, float offsetX, float offsetY) {
        // Hairline strokes put both sides on the centerline by zeroing the offsets; lineItem and
        // curveItem do the same.
        if (this.settings.isHairline()) {
            offsetX = offsetY = 0f;
        }
        this.settings.moveTo(item, x + offsetX, y + offsetY);
    }

    protected void lineItem(PathSegment item, float x, float y, float offsetX, float offsetY) {
        if (this.settings.isHairline()) {
            offsetX = offsetY = 0f;
        }
        this.settings.lineTo(item, x + offsetX, y + offsetY);
    }

    /**
     * Despite its name, this emits a straight line to the Alt side through lineToAlt.
     */
    protected void curveItem(PathSegment item, float x, float y, float offsetX, float offsetY) {
        if (this.settings.isHairline()) {
            offsetX = offsetY = 0f;
        }
        this.settings.lineToAlt(item, x + offsetX, y + offsetY);
    }

    /**
     * Closes the item's plain side; endItem closes its Alt side.
     */
    protected void beginItem(PathSegment item) {
        this.settings.closeSubpath(item);
    }

    protected void endItem(PathSegment item) {
        this.settings.closeSubpathAlt(item);
    }

    /**
     * Fills curve with split parameters and returns their count. Extrema in x and y, inflections
     * for cubics only, and width-based subdivisions are appended in turn, each call writing after
     * the values already there.
     */
    private static int subdividePath(CurveFlattener flattener, float[] input, float[] curve, int length, float halfWidth) {
        float dx = input[2] - input[0];
        float dy = input[3] - input[1];

        // An axis-aligned first tangent loads the points unrotated.
        if ((dy != 0.0F) && (dx != 0.0F)) {
            float dl = (float) Math.sqrt(dx * dx + dy * dy);

            // E.g. a first tangent of (3,4) gives length 5, cosA 0.6 and sinA 0.8, and the point
            // (3,4) maps to (5,0).
            float cosA = dx / dl;
            float sinA = dy / dl;

            // rotate the control points so that the first tangent lies on the x axis
            float ax0 = cosA * input[0] + sinA * input[1];
            float ay0 = cosA * input[1] - sinA * input[0];
            float ax1 = cosA * input[2] + sinA * input[3];
            float ay1 = cosA * input[3] - sinA * input[2];
            float ax2 = cosA * input[4] + sinA * input[5];
            float ay2 = cosA * input[5] - sinA * input[4];

            switch (length) {
                case 6:
                    flattener.setQuad(ax0, ay0, ax1, ay1, ax2, ay2);
                    break;
                case 8:
                    float ax3 = cosA * input[6] + sinA * input[7];
                    float ay3 = cosA * input[7] - sinA * input[6];
                    flattener.setCubic(ax0, ay0, ax1, ay1, ax2, ay2, ax3, ay3);
            }
        }
        else {
            flattener.setCurve(input, length);
        }
        int result = 0;
        result += flattener.collectExtremaX(curve, result);
        result += flattener.collectExtremaY(curve, result);
        if (length == 8) {
            result += flattener.collectInflections(curve, result);
        }
        result += flattener.collectSubdivisions(curve, result, halfWidth, 0.0001F);

        // Values are filtered against 0.0001 and 0.9999 and then sorted; the filtered count
        // becomes the result.
        result = CurveParams.filter(curve, 0, result, 0.0001F, 0.9999F);
        CurveParams.sort(curve, 0, result);

        return result;
    }
}
