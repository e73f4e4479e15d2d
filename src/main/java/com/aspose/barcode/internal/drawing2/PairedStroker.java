/*
 * Builds joins for a stroke whose two sides have different thicknesses, each side with its own
 * EllipseParams over the given transform. On a matching side, strokeEdge builds an ArcPath between
 * the previous and next offsets. emitPath then replays that arc, shifted to the current point,
 * into the dispatcher's side calls. On an open path, the other side gets a sharp offset point
 * instead.
 */
package com.aspose.barcode.internal.drawing2;

import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.contour.PathContext;
import com.aspose.barcode.internal.contour.PathDispatcher;
import com.aspose.barcode.internal.contour.PathSegment;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class PairedStroker extends StrokerBase {
	private final com.aspose.barcode.internal.geometry.EllipseParams leftOffset;

	private final com.aspose.barcode.internal.geometry.EllipseParams rightOffset;

	public PairedStroker(float leftThickness, float rightThickness, AffineTransform matrix) {
		leftOffset = new com.aspose.barcode.internal.geometry.EllipseParams(leftThickness, matrix);
		rightOffset = new com.aspose.barcode.internal.geometry.EllipseParams(rightThickness, matrix);
	}

	@Override
	public void strokeSegment(PathDispatcher sink, PathSegment state, PointF currPt, Box cap, boolean isFlipped) {
		strokeCurveEdges(sink,
				sink.getContext(),
				state,
				currPt,
				cap,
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
		// On a closed path only one side is joined: the left when its curve matches the flip
		// state, otherwise the right; no sharp points are stored.
		if (sink.isClosed()) {
			if (isSideMatch(st.leftCurve, isFlipped)) {
				strokeEdge(leftOffset, sink, st, tx, ty, prevBox.minX, prevBox.minY, nextBox.minX, nextBox.minY, false, isFlipped);
			} else {
				strokeEdge(rightOffset, sink, st, tx, ty, prevBox.maxX, prevBox.maxY, nextBox.maxX, nextBox.maxY, true, isFlipped);
			}
		} else {
			if (isSideMatch(st.leftCurve, isFlipped)) {
				strokeEdge(leftOffset, sink, st, tx, ty, prevBox.minX, prevBox.minY, nextBox.minX, nextBox.minY, false, isFlipped);
			} else {
				// The non-matching side of an open path gets the intersection of the two offset
				// lines, used as both its start and its end.
				st.leftEnd = st.leftStart = computeOffsetPoint(tx, ty, prevX, prevY, currX, currY, prevBox.minX, prevBox.minY, nextBox.minX, nextBox.minY);
			}

			if (isSideMatch(st.rightCurve, isFlipped)) {
				strokeEdge(rightOffset, sink, st, tx, ty, prevBox.maxX, prevBox.maxY, nextBox.maxX, nextBox.maxY, true, isFlipped);
			} else {
				st.rightEnd = st.rightStart = computeOffsetPoint(tx, ty, prevX, prevY, currX, currY, prevBox.maxX, prevBox.maxY, nextBox.maxX, nextBox.maxY);
			}
		}
	}

	private void strokeEdge(com.aspose.barcode.internal.geometry.EllipseParams offset, PathDispatcher sink, PathSegment st, float tx, float ty, float sx, float sy, float ex, float ey, boolean reverse, boolean isFlipped) {
		// Start and end offsets within 1e-5 of each other need no arc.
		if (PointDistance.isNearlyEqual(sx, sy, ex, ey, 1.0E-5f)) {
			return;
		}

		com.aspose.barcode.internal.geometry.ArcPath arc = new com.aspose.barcode.internal.geometry.ArcPath(offset, sx, sy, ex, ey, isFlipped);
		// reverse is true for the right side; emitPath receives it as its isFlipped argument and
		// passes it on to every side call.
		emitPath(sink, st, tx, ty, reverse, arc.isReversed(), arc.getPath());
	}

	private void emitPath(PathDispatcher sink, PathSegment st, float tx, float ty, boolean isFlipped, boolean reversed, GraphicsPath path) {
		// Adapter from path items to dispatcher calls. Each point is shifted by the current point;
		// moveTo, closePath2 and finish add nothing, and lineTo2 becomes moveToSide.
		PathSink pathSink = new PathSink() {
			@Override
			public void moveTo(float x, float y) {
			}

			@Override
			public void lineTo2(float x1, float y1) {
				sink.moveToSide(st, tx + x1, ty + y1, isFlipped);
			}

			@Override
			public void quadTo2(float x1, float y1, float x2, float y2) {
				sink.quadToSide(st, tx + x1, ty + y1, tx + x2, ty + y2, isFlipped);
			}

			@Override
			public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {
				sink.cubicToSide(st, tx + x1, ty + y1, tx + x2, ty + y2, tx + x3, ty + y3, isFlipped);
			}

			@Override
			public void closePath2() {
			}

			@Override
			public void finish() {
			}
		};

		Iterator<PathItem> iter;
		if (reversed) {
			iter = path.reverseIterator();
		} else {
			iter = path.forwardIterator();
		}

		while (iter.hasNext()) {
			PathItem pathItem = iter.next();
			pathItem.drawTo(pathSink);
		}
	}
}
