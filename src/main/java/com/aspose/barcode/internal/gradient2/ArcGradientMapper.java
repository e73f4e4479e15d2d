/*
 * Colors a pixel by its place on one two-color ramp, built once from the brush's gradient color
 * and the first supplied interpolation color. The place comes from GradientBase's non-inverted
 * edge distance ratio.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.ThreeStopGradientArgs;

public class ArcGradientMapper extends GradientBase<ThreeStopGradientArgs> {

	private ArgbColor[] colors;

	public ArcGradientMapper(LinearGradientBrush context, ArgbColor[] interpolationColors) {
		super(context);
		// Only element 0 of interpolationColors is read, so the array needs at least one entry;
		// the ramp has 256 steps.
		colors = interpolateSegment(context.getGradientColor(), interpolationColors[0]);
	}

	@Override
	public ArgbColor colorAt(float x, float y, ThreeStopGradientArgs gradientArgs) {
		PointF point = new PointF(x, y);
		double ratio = distanceRatio(point, gradientArgs, false);

		if (ratio == -1.0) {
			return null;
		}

		// A ratio of 0 picks the ramp's first entry and 1 picks its last.
		return pickColor(colors, ratio);
	}
}
