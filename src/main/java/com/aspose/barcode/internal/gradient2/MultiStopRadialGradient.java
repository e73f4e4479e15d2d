/*
 * Colors a pixel from ramps between consecutive interpolation colors, built once in the
 * constructor. The ramp is chosen by where the inverted edge distance ratio falls among the
 * interpolation offsets. colorAtWithStops holds the shared path, so a subclass changes only the
 * inversion flag.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.ThreeStopGradientArgs;

import java.util.List;

public class MultiStopRadialGradient extends StopGradientBase<ThreeStopGradientArgs> {

	protected List<ArgbColor[]> segments;

	public MultiStopRadialGradient(LinearGradientBrush context) {
		super(context);
		segments = buildSegments(context.getInterpolationColors().getPoints());
	}

	@Override
	public ArgbColor colorAt(float x, float y, ThreeStopGradientArgs gradientArgs) {
		float[] interpolationOffsets = super.context.getInterpolationColors().getValues();
		return colorAtWithStops(new PointF(x, y), gradientArgs, segments, interpolationOffsets, true);
	}

	protected ArgbColor colorAtWithStops(PointF point, ThreeStopGradientArgs args, List<ArgbColor[]> segments,
			float[] interpolationOffsets, boolean invertable) {
		double ratio = distanceRatio(point, args, invertable);

		if (ratio == -1.0d) {
			return null;
		}

		// findSegmentColor expects the segments list to have one entry fewer than the offsets
		// array, so that each offset span lines up with a ramp.
		return findSegmentColor(ratio, segments, interpolationOffsets);
	}
}
