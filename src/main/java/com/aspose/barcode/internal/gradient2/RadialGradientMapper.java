/*
 * Colors a radial area along one 256-step ramp from the brush's gradient color to its first color,
 * using the non-inverted center-to-boundary ratio.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.RadialGradientArgs;

public class RadialGradientMapper extends GradientBase<RadialGradientArgs> {

	private ArgbColor[] colors;

	public RadialGradientMapper(LinearGradientBrush context) {
		super(context);
		colors = interpolateSegment(context.getGradientColor(), context.getColors()[0]);
	}

	@Override
	public ArgbColor colorAt(float x, float y, RadialGradientArgs gradientArgs) {
		if (gradientArgs.isInCenter(x, y)) {
			// Center pixels return the gradient color itself rather than a ramp entry, and a
			// missed boundary below gives null.
			return super.context.getGradientColor();
		}

		PointF point = new PointF(x, y);
		double ratio = triangleDistanceRatio(point, gradientArgs, false);

		if (ratio == -1.0) {
			return null;
		}

		return pickColor(colors, ratio);
	}

}
