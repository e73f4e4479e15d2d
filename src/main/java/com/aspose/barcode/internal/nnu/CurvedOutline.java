package com.aspose.barcode.internal.nnu;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.gradientargs.GradientArgs;

import java.util.ArrayList;

/**
 * Outline that keeps a bounding box per segment so hit tests can skip segments whose box does not
 * contain the point.
 */
public class CurvedOutline extends OutlineBase {

	// Bounding boxes kept in step with the segments list, used to skip segments quickly.
	private final ArrayList<RectF> curves = new ArrayList<>();

	@Override
	protected void onSegmentAdded(GradientArgs segment, PointF a, PointF control, PointF b) {
		// The box covers the origin and both edge endpoints, so it encloses the whole wedge the
		// segment fills.
		RectF boundingBox = PointDistance.boundsOf(a, control, b);
		// Grown by one unit on each side so points on or just outside the edge still reach the
		// precise stroke test.
		boundingBox.inflate(1.0F, 1.0F);
		curves.add(boundingBox);
	}


	@Override
	public GradientArgs hitTest(float x, float y) {
		// Relies on curves having one entry per segment at the same index; both lists are only
		// filled together in the segment-building loop. Boxes left over from an earlier build sit
		// at the front and are dropped here.
		if (curves.size() > segments.size())
			curves.subList(0, curves.size() - segments.size()).clear();
		for (int i = segments.size() - 1; i >= 0; i--) {
			if (curves.get(i).contains(x, y)) {
				GradientArgs segment = segments.get(i);
				if (segment.hitTestFill(x, y))
					return segment;
			}
		}
		// A second pass is made for strokes so that any fill hit takes priority over a stroke hit.
		for (int i = segments.size() - 1; i >= 0; i--) {
			if (curves.get(i).contains(x, y)) {
				GradientArgs segment = segments.get(i);
				if (segment.hitTestStroke(x, y))
					return segment;
			}
		}
		return null;
	}


}
