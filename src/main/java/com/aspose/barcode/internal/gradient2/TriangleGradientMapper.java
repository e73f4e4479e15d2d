/*
 * Colors a pixel of a triangle by summing its three corner colors, the gradient color, colorB and
 * colorC, each scaled by a weight from its own guide ray. Any ray that misses its edge makes the
 * pixel null.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.RayCaster;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.ThreeStopGradientArgs;

public class TriangleGradientMapper extends GradientBase<ThreeStopGradientArgs> {

	public TriangleGradientMapper(LinearGradientBrush context) {
		super(context);
	}

	@Override
	public ArgbColor colorAt(float x, float y, ThreeStopGradientArgs gradientArgs) {
		PointF point = new PointF(x, y);

		PointF outInt = RayCaster.from(gradientArgs.guideA, point).intersect(gradientArgs.edgeA);
		if (outInt == null)
			return null;
		// The weight is 1 minus the hit's distance from the vertex over the span, so a hit at the
		// vertex gives full weight and one a full span away gives 0.
		double power1 = 1.0d - PointDistance.between(outInt, gradientArgs.vertexA) / gradientArgs.spanA;
		ArgbColor color1 = scaleColor(super.context.getGradientColor(), power1);

		PointF outInt2 = RayCaster.from(gradientArgs.guideB, point).intersect(gradientArgs.edgeB);
		if (outInt2 == null)
			return null;
		double power2 = 1.0d - PointDistance.between(outInt2, gradientArgs.vertexB) / gradientArgs.spanB;
		ArgbColor color2 = scaleColor(gradientArgs.colorB, power2);

		PointF outInt3 = RayCaster.from(gradientArgs.guideC, point).intersect(gradientArgs.edgeC);
		if (outInt3 == null)
			return null;
		double power3 = 1.0d - PointDistance.between(outInt3, gradientArgs.vertexC) / gradientArgs.spanC;
		ArgbColor color3 = scaleColor(gradientArgs.colorC, power3);

		int resR = +(color1.getR() & 0xFF);
		resR += (color2.getR() & 0xFF);
		resR += (color3.getR() & 0xFF);

		int resG = (color1.getG() & 0xFF);
		resG += (color2.getG() & 0xFF);
		resG += (color3.getG() & 0xFF);

		int resB = (color1.getB() & 0xFF);
		resB += (color2.getB() & 0xFF);
		resB += (color3.getB() & 0xFF);

		// Each channel sum is clamped: red 200 at weight 0.8 plus 150 at 0.5 plus 0 gives 160 + 75
		// = 235, while larger sums stop at 255.
		return ArgbColor.fromArgb(255, clampChannel(resR), clampChannel(resG), clampChannel(resB));
	}

}
