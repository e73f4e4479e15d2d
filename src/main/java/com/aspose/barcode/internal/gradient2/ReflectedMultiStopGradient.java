/*
 * Takes the same stop-span path as its parent, with the parent's segments and offsets, but passes
 * false for inversion, so a hit at vertexA reads as 0 rather than 1.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.ThreeStopGradientArgs;

public class ReflectedMultiStopGradient extends MultiStopRadialGradient {

	public ReflectedMultiStopGradient(LinearGradientBrush context) {
		super(context);
	}

	@Override
	public ArgbColor colorAt(float x, float y, ThreeStopGradientArgs gradientArgs) {
		float[] interpolationOffsets = super.context.getInterpolationColors().getValues();
		return colorAtWithStops(new PointF(x, y), gradientArgs, segments, interpolationOffsets, false);
	}
}
