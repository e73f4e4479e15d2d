/*
 * Blends the brush's interpolation stops by a pixel's inverted position between the radial origin
 * and the outer boundary, reading the stop colors and offsets afresh on every call. Center pixels
 * skip the ray test and are blended at factor 1 from only the last two stops.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.VectorBuffer;
import com.aspose.barcode.internal.gradientargs.RadialGradientArgs;

public class MultiStopLinearGradient extends StopGradientBase<RadialGradientArgs> {

	public MultiStopLinearGradient(LinearGradientBrush context) {
		super(context);
	}

	@Override
	public ArgbColor colorAt(float x, float y, RadialGradientArgs gradientArgs) {
		VectorBuffer interpolationColors = super.context.getInterpolationColors();
		ArgbColor[] interpolationPoints = interpolationColors.getPoints();
		float[] interpolationOffsets = interpolationColors.getValues();

		if (gradientArgs.isInCenter(x, y)) {
			// With offsets ending 0.5, 1, the pair is swapped back into ascending order, so factor
			// 1 weights the last stop fully and returns it at alpha 255; this needs at least two
			// stops.
			return blendStops(1.0d, new ArgbColor[] { interpolationPoints[interpolationPoints.length - 1],
					interpolationPoints[interpolationPoints.length - 2] },
					new float[] { interpolationOffsets[interpolationOffsets.length - 1],
							interpolationOffsets[interpolationOffsets.length - 2] });
		}

		double fraction = triangleDistanceRatio(new PointF(x, y), gradientArgs, true);
		if (fraction == -1.0d) {
			return null;
		}

		return blendStops(fraction, interpolationPoints, interpolationOffsets);
	}
}
