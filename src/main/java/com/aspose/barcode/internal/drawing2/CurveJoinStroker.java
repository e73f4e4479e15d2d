/*
 * Adds a round join at the current point. The previous segment's offset and the next box's offset
 * are joined by one cubic arc, or by two when they are more than 90 degrees apart, and each arc
 * goes to the dispatcher through curveToSideFlags.
 */
package com.aspose.barcode.internal.drawing2;

import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.contour.PathContext;
import com.aspose.barcode.internal.contour.PathDispatcher;
import com.aspose.barcode.internal.contour.PathSegment;

public class CurveJoinStroker extends StrokerBase {
	private static final float TOLERANCE = 0.015258789F;

	private float halfWidth;

	public CurveJoinStroker(float hw) {
		halfWidth = hw;
	}

	@Override
	public void strokeSegment(PathDispatcher sink, PathSegment state, PointF currPt, Box nextBox, boolean isFlipped) {
		strokeCurve(sink,
				sink.getContext(),
				state,
				nextBox,
				isFlipped,
				TOLERANCE);
	}

	private void strokeCurve(PathDispatcher sink, PathContext segment, PathSegment st, Box nextBox, boolean isFlipped, float tolerance) {
		float tx = segment.currentPoint.getX();
		float ty = segment.currentPoint.getY();
		float ax = st.rightPath.minX;
		float ay = st.rightPath.minY;
		float bx = nextBox.minX;
		float by = nextBox.minY;

		// A zero offset on either side gives no join. So do offsets closer than TOLERANCE in
		// squared distance, e.g. (1,0) and (1,0.1) give 0.01.
		if (ax == 0 && ay == 0 || bx == 0 && by == 0) {
			return;
		}

		float dx = ax - bx;
		float dy = ay - by;
		if (dx * dx + dy * dy < tolerance) {
			return;
		}

		if (isFlipped) {
			ax = -ax;
			ay = -ay;
			bx = -bx;
			by = -by;
		}

		joinCurve(sink, st, tx, ty, ax, ay, bx, by, isFlipped);
	}

	private void joinCurve(PathDispatcher sink, PathSegment st, float tx, float ty, float ax, float ay, float bx, float by, boolean isFlipped) {
		// A non-negative dot product means the offsets are at most 90 degrees apart, so one arc is
		// enough.
		switch (ax * bx + ay * by >= 0.0D ? 1 : 2) {
			case 1: {
				emitArc(sink, st, tx, ty, ax, ay, bx, by, isFlipped);
				break;
			}

			case 2: {
				// wide angle: split the arc in two at the bisecting offset point
				float cx = by - ay;
				float cy = ax - bx;
				float invLength = (float)Math.sqrt(cx * cx + cy * cy);
				float factor = halfWidth / invLength;
				cx *= factor;
				cy *= factor;

				if (isFlipped) {
					cx = -cx;
					cy = -cy;
				}

				emitArc(sink, st, tx, ty, ax, ay, cx, cy, isFlipped);
				emitArc(sink, st, tx, ty, cx, cy, bx, by, isFlipped);
				break;
			}
		}
	}

	private void emitArc(PathDispatcher sink, PathSegment st, float tx, float ty, float ax, float ay, float bx, float by, boolean isFlipped) {
		float a = (ax * bx + ay * by) / (2 * halfWidth * halfWidth);
		// With both offsets of length halfWidth, a is half the arc angle's cosine and c equals
		// 4/3·tan(angle/4), the usual cubic arc handle factor; at 90 degrees a is 0 and c is about
		// 0.5523.
		float c = (float)(4 / 3.0 * Math.sqrt(0.5 - a) / (1 + Math.sqrt(a + 0.5)));

		if (isFlipped) {
			c = -c;
		}

		float cp1x = tx + ax;
		float cp1y = ty + ay;
		float cp2x = tx + bx;
		float cp2y = ty + by;
		sink.curveToSideFlags(st, cp1x, cp1y, cp1x - c * ay, cp1y + c * ax, cp2x + c * by, cp2y - c * bx, cp2x, cp2y, isFlipped);
	}
}
