/*
 * Shared base for the mappers here. It turns a pixel into a ratio by casting a ray and measuring
 * distances, and turns that ratio into a color by indexing a precomputed ramp or by scaling
 * channels. Both ratio methods report a missed boundary as -1, which each caller turns into a null
 * color.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.RayCaster;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.gradientargs.GradientArgs;
import com.aspose.barcode.internal.gradientargs.RadialGradientArgs;
import com.aspose.barcode.internal.gradientargs.ThreeStopGradientArgs;
import com.aspose.barcode.internal.gradient3.ColorRamp;

import java.util.ArrayList;
import java.util.List;

public abstract class GradientBase<T extends GradientArgs> implements ColorMapper<T> {
	private static final int MAX_STEPS = 256;

	protected LinearGradientBrush context;

	protected GradientBase(LinearGradientBrush context) {
		this.context = context;
	}

	/**
	 * Yields endpoints.length - 1 ramps, with ramp i running from endpoints[i] to endpoints[i +
	 * 1]; fewer than two endpoints give an empty list.
	 */
	protected List<ArgbColor[]> buildSegments(ArgbColor[] endpoints) {
		List<ArgbColor[]> segments = new ArrayList<ArgbColor[]>();
		for (int i = 0; i < endpoints.length - 1; i++) {
			ArgbColor[] ramp = interpolateSegment(endpoints[i], endpoints[i + 1]);
			segments.add(ramp);
		}
		return segments;
	}

	protected ArgbColor[] interpolateSegment(ArgbColor source, ArgbColor destination) {
		ColorRamp ramp = new ColorRamp(MAX_STEPS);
		return ramp.interpolate(source, destination);
	}

	protected ArgbColor pickColor(ArgbColor[] steps, double mu) {
		// Clamps mu to [0, 1] and rounds to the nearest index: with 256 steps, mu 0.5 gives
		// round(127.5) = 128 and mu -0.2 gives 0.
		int idx = (int) Math.round(Math.max(0.0d, Math.min(1.0d, mu)) * (steps.length - 1));
		return steps[idx];
	}

	// Returns -1 when the ray through the point does not reach the edge.
	protected double distanceRatio(PointF point, ThreeStopGradientArgs args, boolean invertResult) {
		PointF fromEdge = RayCaster.from(args.guideA, point).intersect(args.edgeA);
		if (fromEdge == null) {
			return  -1.0d;
		}

		// Distance of the hit from vertexA as a share of spanA; inverting makes a hit at the
		// vertex read as 1 instead of 0.
		double ratio = PointDistance.between(fromEdge, args.vertexA) / args.spanA;
		return invertResult ? 1.0d - ratio : ratio;
	}

	// Returns -1 when the ray from the center misses one of the boundaries.
	protected double triangleDistanceRatio(PointF point, RadialGradientArgs args, boolean invert) {
		RayCaster ray = new RayCaster(args.center, point);
		PointF origin = args.fromCenter ? args.center : ray.intersect(args.innerBoundary);
		PointF target = ray.intersect(args.outerBoundary);

		if (origin == null || target == null) {
			return -1.0d;
		}

		// For example, origin at distance 0, pixel at 3 and target at 12 along the ray give 0.25,
		// or 0.75 when inverted.
		double ratio = PointDistance.between(origin, point) / PointDistance.between(origin, target);
		return invert ? 1.0d - ratio : ratio;
	}

	protected ArgbColor scaleColor(ArgbColor base, double alpha) {
		return ArgbColor.fromArgb(scaleChannel(base.getA(), alpha), scaleChannel(base.getR(), alpha),
				scaleChannel(base.getG(), alpha), scaleChannel(base.getB(), alpha));
	}

	protected int scaleChannel(int val, double alpha) {
		// Keeps the low 8 bits, scales, truncates toward zero and clamps: 200 * 0.5 gives 100, and
		// 200 * 1.5 gives 300, which clamps to 255.
		return clampChannel((int) ((val & 0xFF) * alpha));
	}

	protected int clampChannel(int val) {
		return Math.min(255, Math.max(0, val));
	}

	protected ArgbColor makeColor(int a, int r, int g, int b) {
		return ArgbColor.fromArgb(clampChannel(a), clampChannel(r), clampChannel(g), clampChannel(b));
	}
}
