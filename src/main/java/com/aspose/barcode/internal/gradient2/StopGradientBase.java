/*
 * Supplies the two stop lookups used by the multi-stop mappers. findSegmentColor indexes a
 * precomputed ramp for the span holding a clamped ratio, and blendStops mixes the two stops
 * bounding the ratio directly with linear weights. Both scan spans from the last down and return
 * the color from ARGB value 0 when no span holds the ratio.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.GradientArgs;

import java.util.List;

public abstract class StopGradientBase<T extends GradientArgs> extends GradientBase<T> {

	protected StopGradientBase(LinearGradientBrush context) {
		super(context);
	}

	protected ArgbColor findSegmentColor(double mu, List<ArgbColor[]> segments, float[] levels) {
		mu = Math.max(0.0d, Math.min(1.0d, mu));

		// segIdx falls in step with i, so spans line up with ramps only when segments holds
		// levels.length - 1 entries.
		int segIdx = segments.size() - 1;
		for (int i = levels.length - 1; i > 0; i--, segIdx--) {
			float minLevel = levels[i - 1];
			float maxLevel = levels[i];

			if (minLevel > maxLevel) {
				float t = minLevel;
				minLevel = maxLevel;
				maxLevel = t;
			}

			if (minLevel > mu || mu > maxLevel) {
				continue;
			}

			double fr = fraction(mu, minLevel, maxLevel);
			return pickColor(segments.get(segIdx), fr);
		}

		return ArgbColor.fromArgb(0);
	}

	protected ArgbColor blendStops(double factor, ArgbColor[] palette, float[] levels) {
		factor = Math.max(0.0d, Math.min(1.0d, factor));

		for (int i = levels.length - 1; i > 0; i--) {
			ArgbColor leftStop = palette[i - 1];
			ArgbColor rightStop = palette[i];
			float leftLevel = levels[i - 1];
			float rightLevel = levels[i];

			if (leftLevel > rightLevel) {
				ArgbColor tmpC = leftStop;
				leftStop = rightStop;
				rightStop = tmpC;
				float tmpL = leftLevel;
				leftLevel = rightLevel;
				rightLevel = tmpL;
			}

			if (leftLevel <= factor && factor <= rightLevel) {
				// Weights are t and 1 - t: factor 0.75 in [0.5, 1] gives t = 0.5, taking half of
				// each stop, and the halves are summed per channel and clamped.
				ArgbColor a = mixWithFraction(factor, rightStop, leftLevel, rightLevel);
				ArgbColor b = mixWithInverse(factor, leftStop, leftLevel, rightLevel);

				int aa = (a.getA() & 0xFF);
				aa += (b.getA() & 0xFF);

				int rr = (a.getR() & 0xFF);
				rr += (b.getR() & 0xFF);

				int gg = (a.getG() & 0xFF);
				gg += (b.getG() & 0xFF);

				int bb = (a.getB() & 0xFF);
				bb += (b.getB() & 0xFF);

				// The result is always given alpha 255.
				return makeColor(255, rr, gg, bb);
			}
		}

		return ArgbColor.fromArgb(0);
	}

	protected ArgbColor mixWithFraction(double level, ArgbColor base, double min, double max) {
		double fraction = fraction(level, min, max);
		return scaleColor(base, fraction);
	}

	protected ArgbColor mixWithInverse(double level, ArgbColor base, double min, double max) {
		double fraction = 1.0d - fraction(level, min, max);
		return scaleColor(base, fraction);
	}

	protected double fraction(double num, double min, double max) {
		// Linear position of num between min and max: 0.75 in [0.5, 1] gives 0.5, and values
		// outside give results below 0 or above 1.
		return (num - min) / (max - min);
	}
}
