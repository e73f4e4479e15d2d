/*
 * Colors a pixel by its inverted edge distance ratio, looked up in the blend-span ramps that
 * SegmentedGradientBase builds once at construction; a missed edge yields null.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.ThreeStopGradientArgs;

import java.util.List;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public class LinearGradientMapper extends SegmentedGradientBase<ThreeStopGradientArgs> {

	private List<ArgbColor[]> segments;

	public LinearGradientMapper(LinearGradientBrush context) {
		super(context);
		segments = buildSegmentList();
	}

	@Override
	public ArgbColor colorAt(float x, float y, ThreeStopGradientArgs gradientArgs) {
		double mu = distanceRatio(new PointF(x, y), gradientArgs, true);
		if (mu == -1.0d) {
			return null;
		}

		// pickSegment clamps mu and finds the span of stopLevels that holds it.
		return pickSegment(segments, mu);
	}
}
