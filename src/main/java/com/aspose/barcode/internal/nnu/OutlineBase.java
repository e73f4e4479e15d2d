/*
 * Splits a closed path into gradient segments, one per edge, each spanning from a shared origin to
 * the edge's two end points. The built list is what subclasses search in their hit tests.
 * onSegmentAdded lets a subclass record data for each kept segment in the same order as the list.
 */
package com.aspose.barcode.internal.nnu;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.PathData;
import com.aspose.barcode.internal.gradientargs.GradientArgs;
import com.aspose.barcode.internal.gradientargs.RadialGradientArgs;
import com.aspose.barcode.internal.gradientargs.ThreeStopGradientArgs;

import java.util.ArrayList;
import java.util.List;

abstract class OutlineBase implements Outline {

	protected List<GradientArgs> segments;
	private boolean stroked;
	private boolean curved;
	private PointF origin;
	private static final double MIN_DISTANCE = 0.25;

	@Override
	public void build(PathData path, PointF center, PointF radii, boolean stroked, boolean curved, ArgbColor[] colors) {
		this.stroked = stroked;
		this.curved = curved;
		this.origin = center;
		this.segments = createSegments(radii, path, colors);
	}

	private List<GradientArgs> createSegments(PointF radii, PathData path, ArgbColor[] colors) {
		PointF[] points = path.getPoints();
		// Radial segments use radii and ignore colors; the other kind reads colors[i] and
		// colors[ii], so colors needs an entry for every point index.
		boolean isRadial = curved && !stroked;
		GradientArgs segment;
		List<GradientArgs> segments = new ArrayList<>();
		for (int i = 0; i < points.length; i++) {
			segment = null;
			// The last point wraps to index 0 so the path closes; with a single point the edge
			// runs from that point to itself.
			int ii = i < points.length - 1 ? i + 1 : 0;
			PointF a = points[i];
			PointF b = points[ii];
			// Degenerate edges close to the origin are skipped.
			if (PointDistance.distance(origin, a, b) <= MIN_DISTANCE)
				continue;
			if (isRadial)
				segment = new RadialGradientArgs(origin, a, b, radii);
			else
				segment = new ThreeStopGradientArgs(origin, a, b,
					colors[i], colors[ii]);
			segments.add(segment);
			// Called only for kept segments, so any per-segment data a subclass stores lines up
			// index for index with segments.
			onSegmentAdded(segment, origin, a, b);
		}
		return segments;
	}

	protected void onSegmentAdded(GradientArgs segment, PointF a, PointF control, PointF b) {}


}
