/*
 * Colors a radial area from the blend-span ramps built once at construction. A pixel in the center
 * gets the gradient color scaled by the first span's blend factor at level 0. Any other pixel is
 * placed by the inverted center-to-boundary ratio.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.RadialGradientArgs;

import java.util.List;

public class ConicGradientMapper extends SegmentedGradientBase<RadialGradientArgs> {

	private List<ArgbColor[]> segments;

	public ConicGradientMapper(LinearGradientBrush context) {
		super(context);
		segments = buildSegmentList();
	}

	@Override
	public ArgbColor colorAt(float x, float y, RadialGradientArgs gradientArgs) {
		if (gradientArgs.isInCenter(x, y)) {
			// When stopLevels[0] is 0, the factor works out to stopOffsets[0] whether the offsets
			// rise or fall; alpha is then forced to 255.
			ArgbColor mixed = mixWithRange(0.0d, super.context.getGradientColor(), stopLevels[0], stopLevels[1],
					stopOffsets[0], stopOffsets[1]);
			return ArgbColor.fromArgb(255, mixed.getR() & 0xFF, mixed.getG() & 0xFF, mixed.getB() & 0xFF);
		}

		double level = triangleDistanceRatio(new PointF(x, y), gradientArgs, true);
		if (level == -1.0d) {
			return null;
		}

		return pickSegment(segments, level);
	}

}
