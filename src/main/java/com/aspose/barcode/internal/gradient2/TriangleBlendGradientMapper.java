/*
 * Blends three colors over a triangle. The pixel's guideA ray hit on edgeA gives a level that
 * selects a blend span. The pixel's share of the way from guideA to that hit splits weight between
 * colorB and colorC. Within the span, the gradient color gets 1 minus the span's blend factor, and
 * colorB and colorC get the factor times their weights. The three are then summed and clamped.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.RayCaster;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.ThreeStopGradientArgs;

public class TriangleBlendGradientMapper extends SegmentedGradientBase<ThreeStopGradientArgs> {

	public TriangleBlendGradientMapper(LinearGradientBrush context) {
		super(context);
	}

	@Override
	public ArgbColor colorAt(float x, float y, ThreeStopGradientArgs gradientArgs) {
		PointF point = new PointF(x, y);

		RayCaster rc = RayCaster.from(gradientArgs.guideA, point);
		PointF outInt = rc.intersect(gradientArgs.edgeA);
		if (outInt == null) {
			return null;
		}

		double level = PointDistance.between(outInt, gradientArgs.vertexA) / gradientArgs.spanA;

		PointF p1 = gradientArgs.guideA;
		PointF p2 = outInt;
		if (p1 == null || p2 == null) {
			return null;
		}

		// power1 is 1 - levelRange and power2 is levelRange itself: a pixel a quarter of the way
		// to the edge gives colorB 0.75 and colorC 0.25.
		double levelRange = PointDistance.between(p1, point) / PointDistance.between(p1, p2);
		double power1 = 1.0d - levelRange;
		double power2 = 1.0d - power1;

		for (int i = stopLevels.length - 1; i > 0; i--) {
			float minOff = stopOffsets[i - 1];
			float maxOff = stopOffsets[i];
			float minLevel = stopLevels[i - 1];
			float maxLevel = stopLevels[i];

			// Offsets swap along with levels, so a descending span keeps each offset paired with
			// its level.
			if (minLevel > maxLevel) {
				float t = minOff;
				minOff = maxOff;
				maxOff = t;
				float tMin = minLevel;
				minLevel = maxLevel;
				maxLevel = tMin;
			}

			if (minLevel <= level && level <= maxLevel) {
				ArgbColor color1 = mixWithRangeInverse(level, super.context.getGradientColor(), minLevel, maxLevel,
						minOff, maxOff);
				ArgbColor color2 = scaleColor(
						mixWithRange(level, gradientArgs.colorB, minLevel, maxLevel, minOff, maxOff), power1);
				ArgbColor color3 = scaleColor(
						mixWithRange(level, gradientArgs.colorC, minLevel, maxLevel, minOff, maxOff), power2);

				int resR = +(color1.getR() & 0xFF);
				resR += (color2.getR() & 0xFF);
				resR += (color3.getR() & 0xFF);

				int resG = (color1.getG() & 0xFF);
				resG += (color2.getG() & 0xFF);
				resG += (color3.getG() & 0xFF);

				int resB = (color1.getB() & 0xFF);
				resB += (color2.getB() & 0xFF);
				resB += (color3.getB() & 0xFF);

				return makeColor(255, resR, resG, resB);
			}
		}
		// If no span holds the level, the color from ARGB value 0 is returned.
		return ArgbColor.fromArgb(0);
	}

}
