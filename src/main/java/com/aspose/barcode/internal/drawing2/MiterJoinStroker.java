/*
 * Computes miter join points on both sides of a stroke at the current point and stores them in the
 * segment state. For each side that needs an edge, the previous and next offset lines are
 * intersected. An intersection farther from the centre than halfWidth is cut back to where a ray
 * from each offset meets the pen's LineIntersector. A side whose points are not finite keeps its
 * earlier values.
 */
package com.aspose.barcode.internal.drawing2;

import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.planar.LineIntersector;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.RayCaster;
import com.aspose.barcode.internal.contour.PathContext;
import com.aspose.barcode.internal.contour.PathDispatcher;
import com.aspose.barcode.internal.contour.PathSegment;

public class MiterJoinStroker extends StrokerBase {
	protected float halfWidth;

	private LineIntersector lineIntersector;

	public MiterJoinStroker(Pen pen) {
		float ml = pen.getMiterLimit();
		// halfWidth holds the miter limit times half the pen width, e.g. limit 4 and width 2 give
		// 4; it is the farthest a join point may lie from the centre.
		halfWidth = ml * (pen.getWidth() / 2);
		lineIntersector = LineIntersector.create(halfWidth, pen.getTransform().getTransform());
	}

	@Override
	public void strokeSegment(PathDispatcher sink, PathSegment state, PointF currPt, Box nextBox, boolean isFlipped) {
		strokeCurveEdges(sink,
				sink.getContext(),
				state,
				currPt,
				nextBox,
				isFlipped);
	}

	private void strokeCurveEdges(PathDispatcher sink, PathContext segment, PathSegment st, PointF currPt, Box nextBox, boolean isFlipped) {
		float prevX = segment.lastDirection.getX();
		float prevY = segment.lastDirection.getY();
		float currX = currPt.getX();
		float currY = currPt.getY();
		float tx = segment.currentPoint.getX();
		float ty = segment.currentPoint.getY();

		Box prevBox = st.rightPath;
		// The left side uses the min corners of the previous and next offset boxes, and the right
		// side uses the max corners.
		if (needsLeftEdge(sink, st, isFlipped)) {
			PointF leftPoints[] = computeJoinPoints(tx, ty, prevX, prevY, currX, currY, prevBox.minX, prevBox.minY, nextBox.minX, nextBox.minY, halfWidth);

			// Only finite join points are kept.
			if (PointDistance.isFinite(leftPoints[0]) && PointDistance.isFinite(leftPoints[1])) {
				st.leftStart = leftPoints[0];
				st.leftEnd = leftPoints[1];
			}
		}

		if (needsRightEdge(sink, st, isFlipped)) {
			PointF rightPoints[] = computeJoinPoints(tx, ty, prevX, prevY, currX, currY, prevBox.maxX, prevBox.maxY, nextBox.maxX, nextBox.maxY, halfWidth);

			// Only finite join points are kept.
			if (PointDistance.isFinite(rightPoints[0]) && PointDistance.isFinite(rightPoints[1])) {
				st.rightStart = rightPoints[0];
				st.rightEnd = rightPoints[1];
			}
		}
	}

	protected boolean needsLeftEdge(PathDispatcher sink, PathSegment st, boolean isFlipped) {
		// A hairline gets no left edge but always a right one. Open paths get both sides; closed
		// paths get only the side that isSideMatch picks for the flip state.
		if (sink.isHairline()) {
			return false;
		}

		return !sink.isClosed() || isSideMatch(st.leftCurve, isFlipped);
	}

	protected boolean needsRightEdge(PathDispatcher sink, PathSegment st, boolean isFlipped) {
		if (sink.isHairline()) {
			return true;
		}

		return !sink.isClosed() || isSideMatch(st.rightCurve, isFlipped);
	}

	protected PointF[] computeJoinPoints(float tx, float ty, float prevX, float prevY, float nextX, float nextY, float edgeX, float edgeY, float edgeNextX, float edgeNextY, float ml) {
		PointF tmp = computeOffsetPoint(tx, ty, prevX, prevY, nextX, nextY, edgeX, edgeY, edgeNextX, edgeNextY);

		PointF beforeStart = tmp;
		PointF beforeEnd = tmp;
		// A non-finite intersection is returned as both points and is then dropped by the caller.
		// Within the limit, both points are the same sharp miter point.
		if (PointDistance.isFinite(tmp)) {
			PointF center = new PointF(tx, ty);
			float hitDistance = (float) PointDistance.distance(center, tmp);
			if (ml < hitDistance) {
				beforeStart = findJoinPoint(center, tmp, hitDistance, edgeX, edgeY);
				// With no intersection, the join falls back to the plain offset point, the centre
				// plus that edge.
				if (beforeStart == null) {
					beforeStart = new PointF(tx + edgeX, ty + edgeY);
				}

				beforeEnd = findJoinPoint(center, tmp, hitDistance, edgeNextX, edgeNextY);
				if (beforeEnd == null) {
					beforeEnd = new PointF(tx + edgeNextX, ty + edgeNextY);
				}
			}
		}

		return new PointF[] { beforeStart, beforeEnd };
	}

	private PointF findJoinPoint(PointF center, PointF hitDot, float hitDistance, float edgeX, float edgeY) {
		PointF edgeV = new PointF(hitDot.getX() - center.getX(), hitDot.getY() - center.getY());
		PointF[] result = lineIntersector.intersect(new RayCaster(new PointF(edgeX, edgeY), edgeV));
		if (result != null) {
			// The intersection nearer the centre-to-miter vector is kept and shifted in place by
			// the centre. A result beyond the miter point is replaced by that point.
			PointF miterPoint = (PointDistance.distance(result[0], edgeV) < PointDistance.distance(result[1], edgeV)) ? result[0] : result[1];
			miterPoint.setX(miterPoint.getX() + center.getX());
			miterPoint.setY(miterPoint.getY() + center.getY());
			if (PointDistance.distance(center, miterPoint) > hitDistance) {
				miterPoint = hitDot;
			}
			return miterPoint;
		}
		return null;
	}
}
