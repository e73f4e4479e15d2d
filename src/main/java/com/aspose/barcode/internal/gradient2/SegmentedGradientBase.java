/*
 * Adds the brush's blend to GradientBase: blend X values become stop levels and Y values become
 * offsets, both read once at construction. buildSegmentList turns each span between adjacent
 * levels into a ramp between two mixes of the gradient color and the first brush color.
 * pickSegment later finds the span that holds a level and indexes its ramp.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.GradientArgs;
import com.aspose.barcode.internal.gradient3.ColorBlender;
import com.aspose.barcode.internal.gradient3.ColorRamp;

import java.util.ArrayList;
import java.util.List;

public abstract class SegmentedGradientBase<T extends GradientArgs> extends GradientBase<T> {
	/**
	 * buildSegmentList reads stopOffsets at every index of stopLevels, so stopOffsets must be at
	 * least as long.
	 */
	protected float[] stopOffsets;
	protected float[] stopLevels;

	protected SegmentedGradientBase(LinearGradientBrush context) {
		super(context);
		this.stopOffsets = context.getBlend().getYs();
		this.stopLevels = context.getBlend().getXs();
	}

	protected ArgbColor mixWithRange(double level, ArgbColor base, double min, double max, double lo, double hi) {
		double factor = rangeFraction(level, min, max, lo, hi);
		return scaleColor(base, factor);
	}

	protected ArgbColor mixWithRangeInverse(double level, ArgbColor base, double min, double max, double lo,
			double hi) {
		double factor = rangeFraction(level, min, max, lo, hi);
		return scaleColor(base, 1.0d - factor);
	}

	// Maps the level within [min, max] onto the [lo, hi] range, reversed when lo > hi.
	protected double rangeFraction(double level, double min, double max, double lo, double hi) {
		double fraction;
		if (lo <= hi) {
			// For example, level 0.125 in [0, 0.5] with lo 0.2 and hi 1 gives 0.2 + 0.25 * 0.8 =
			// 0.4, while swapping lo and hi gives 0.2 + 0.75 * 0.8 = 0.8.
			fraction = lo + (level - min) / (max - min) * (hi - lo);
		} else {
			fraction = hi + (1.0d - (level - min) / (max - min)) * (lo - hi);
		}
		return fraction;
	}

	protected List<ArgbColor[]> buildSegmentList() {
		final int MAX_HUE = 256;

		ArgbColor firstBlend = context.getGradientColor();
		ArgbColor lastBlend = context.getColors()[0];

		List<ArgbColor[]> result = new ArrayList<ArgbColor[]>(stopLevels.length - 1);
		for (int i = 0; i < stopLevels.length - 1; i++) {
			float levelStart = stopLevels[i];
			float levelEnd = stopLevels[i + 1];
			float offStart = stopOffsets[i];
			float offEnd = stopOffsets[i + 1];

			ArgbColor colorStart = ColorBlender.blendPixelsLinear(firstBlend, lastBlend, offStart, 1.0f - offStart);
			ArgbColor colorEnd = ColorBlender.blendPixelsLinear(firstBlend, lastBlend, offEnd, 1.0f - offEnd);

			// Ramp length follows the span's width: levels 0 and 0.5 give ceil(0.5 * 256) = 128
			// steps.
			int range = (int) Math.ceil(Math.abs(levelEnd - levelStart) * MAX_HUE);
			ColorRamp ramp = new ColorRamp(range);
			result.add(ramp.interpolate(colorStart, colorEnd));
		}

		return result;
	}

	protected ArgbColor pickSegment(List<ArgbColor[]> spectrumSegments, double level) {
		level = Math.max(0.0d, Math.min(1.0d, level));

		// Spans are tried from the last down, so a level on a shared boundary goes to the higher
		// span; the second test handles spans whose levels descend.
		for (int i = stopLevels.length - 1; i > 0; i--) {
			float minLevel = stopLevels[i - 1];
			float maxLevel = stopLevels[i];

			if (minLevel <= level && level <= maxLevel) {
				return pickColor(spectrumSegments.get(i - 1), (level - minLevel) / (maxLevel - minLevel));
			}

			if (maxLevel <= level && level <= minLevel) {
				return pickColor(spectrumSegments.get(i - 1), (minLevel - level) / (minLevel - maxLevel));
			}
		}

		// A level outside every span gets the color built from ARGB value 0.
		return ArgbColor.fromArgb(0);
	}
}
