/*
 * Refines a detected region's geometry held in a DetectionState: an origin point, left and right
 * points, a corner opposite the origin, horizontal and vertical paths, and the scales scaleX and
 * scaleY. Path-level steps (snapping, pixel scoring, greedy extension with indexed pattern
 * segments) replace a path's segment, and updateAxes then rederives origin, left and right from
 * the two segments. measureSides writes the scales, with -1 meaning no run was found, and
 * scanSidesWith, refineWithPatternParams and trackEdges read them afterwards. The corner is
 * rebuilt either as a parallelogram completion (computeDiagonal) or by fitting lines to the
 * binarized image (traceCorners). Most entry points change the given state in place, while
 * refineWithPatternParams and traceCorners work on a copy.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.datamatrix.ScanParameters;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.quadtree.PointIndex;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.blocksampling.ScaleParams;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Pattern2;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Segment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Scan-line edge tracing and quad refinement helpers.
 * Algorithms operate on DetectionState.
 */
class ScanLineTracer
{
	/**
	 * Entry: recompute the corner opposite the origin.
	 */
	public static DetectionState alignCorners(DetectionState state)
	{
		// A null state passes through as null. Otherwise the corner is replaced in place, and the
		// result is null when the two construction lines do not meet.
		return state == null ? null : computeDiagonal(state);
	}

	/**
	 * Entry: snap both axes to the best horizontal/vertical segments.
	 */
	public static DetectionState alignBoth(DetectionState state)
	{
		// Each path keeps its points and gets the candidate segment that best fits them.
		// updateAxes must follow so that origin, left and right match the new segments.
		state.horizontal = snapSegments(state.horizontal);
		state.vertical = snapSegments(state.vertical);
		updateAxes(state);
		return state;
	}

	/**
	 * Entry: refine axes measuring along the corner midpoints.
	 */
	public static void adjustCorners(DetectionState state, ByteBitmap2 image)
	{
		adjustCornersWith(state, image, 0.65, 0.95, 1.8);
	}

	/**
	 * Entry: refine axes using adjustable acceptance gains.
	 */
	public static void adjustCornersWith(DetectionState state, ByteBitmap2 image,
			double whiteRatioAccept, double blackRatioAccept, double searchMultiplier)
	{
		// The horizontal path is scored against the midpoint of corner and right, and the vertical
		// path against the midpoint of left and corner. Both are measured before updateAxes moves
		// any point.
		PointF midHorizontal = ScanGeometry.midpoint(state.corner, state.right);
		state.horizontal = refineSegments(state.horizontal, midHorizontal, image,
				whiteRatioAccept, blackRatioAccept, searchMultiplier);

		PointF midVertical = ScanGeometry.midpoint(state.left, state.corner);
		state.vertical = refineSegments(state.vertical, midVertical, image,
				whiteRatioAccept, blackRatioAccept, searchMultiplier);

		updateAxes(state);
	}

	/**
	 * Entry: measure both sides with the default thresholds.
	 */
	public static DetectionState refineCorners(DetectionState state, ByteBitmap2 image)
	{
		// Defaults: sampling stops when the second-count ratio reaches 0.14, the transition search
		// is enabled, and at most 20 samples are taken along the edge.
		return state == null ? null : measureSides(state, image, 0.14, true, 20);
	}

	/**
	 * Entry: measure both sides and store the results as the state's scales.
	 */
	public static DetectionState measureSides(DetectionState state, ByteBitmap2 image,
			double blackRatioStop, boolean applyZeroRatioCutoff, int maxSamples)
	{
		// The two quadrilaterals list the same four points rotated by one position, so each run is
		// measured along a different first edge: left to corner for the horizontal result and
		// origin to left for the vertical result.
		double horizontalQuiet = measureRun(image,
				new Quadrilateral(state.left, state.corner, state.right, state.origin),
				blackRatioStop, applyZeroRatioCutoff, maxSamples);
		double verticalQuiet = measureRun(image,
				new Quadrilateral(state.origin, state.left, state.corner, state.right),
				blackRatioStop, applyZeroRatioCutoff, maxSamples);

		// A value of -1 from measureRun is stored unchanged. scanSidesWith later treats it as a
		// scale of 3.0.
		state.scaleX = horizontalQuiet;
		state.scaleY = verticalQuiet;
		return state;
	}

	/**
	 * Entry: move the left and right corners along their edges with the default parameters.
	 */
	public static DetectionState scanSides(DetectionState state, ByteBitmap2 image, ScanParameters parameters)
	{
		return state == null ? null : scanSidesWith(state, image, parameters, 4.0, 10.0, 0.5, 3);
	}

	/**
	 * Entry: ray shooting refinement with adjustable scale adjustments.
	 */
	public static DetectionState scanSidesWith(DetectionState state, ByteBitmap2 image, ScanParameters parameters,
			double densityMultiplier, double maxLengthMultiplier, double quietRoundFactor, int stepFactor)
	{
		if (state == null)
		{
			return null;
		}
		// Rejects the state when either scale exceeds the allowed scale, or when one scale is more
		// than parameters.sampling times the other.
		if (state.scaleY > parameters.scale || state.scaleX > parameters.scale)
		{
			return null;
		}
		if (state.scaleY / state.scaleX > parameters.sampling || state.scaleX / state.scaleY > parameters.sampling)
		{
			return null;
		}

		// An unmeasured scale (-1) becomes 3.0. Any other value is raised to at least 1.0 so that
		// the width passed to findEdgePoint stays valid.
		double scaleX = state.scaleX == -1.0 ? 3.0 : MathUtil.max(1.0, state.scaleX);
		double scaleY = state.scaleY == -1.0 ? 3.0 : MathUtil.max(1.0, state.scaleY);

		// Left corner
		double length = MathUtil.min(MathUtil.max(2, BitUtil.toInt(Double.valueOf(MathUtil.round(scaleY * densityMultiplier)), 14)), maxLengthMultiplier);
		// Example with the defaults: scaleY 2 gives length min(max(2, 8), 10) = 8 and steps
		// min(max(1, 1), 3) = 1, while scaleY 4 gives length 10 (capped from 16) and 2 steps.
		int stepsX = MathUtil.min(MathUtil.max(1, BitUtil.toInt(Double.valueOf(MathUtil.round(scaleY * quietRoundFactor)), 14)), stepFactor);
		// The ray follows origin to left and continues beyond left. The corner tells the probe
		// which side to sample, and scaleX sets the probe width.
		Intersection hit = findEdgePoint(new Segment(state.origin, state.left), image, state.corner, scaleX, length, stepsX);
		if (null != hit)
		{
			// Copies into the existing left point object rather than replacing the reference.
			hit.toPointF().copyTo(state.left);
		}

		// Right corner
		length = MathUtil.min(MathUtil.max(2, BitUtil.toInt(Double.valueOf(MathUtil.round(scaleX * densityMultiplier)), 14)), maxLengthMultiplier);
		stepsX = MathUtil.min(MathUtil.max(1, BitUtil.toInt(Double.valueOf(MathUtil.round(scaleX * quietRoundFactor)), 14)), stepFactor);
		hit = findEdgePoint(new Segment(state.origin, state.right), image, state.corner, scaleY, length, stepsX);
		if (null != hit)
		{
			hit.toPointF().copyTo(state.right);
		}

		return state;
	}

	/**
	 * Entry: extend boundary paths using segment patterns.
	 */
	public static DetectionState refineWithPattern(DetectionState state, PointIndex<com.aspose.barcode.internal.datamatrix2.Segment> patternTree, boolean detectionPass)
	{
		if (state == null)
		{
			return null;
		}

		if (detectionPass)
		{
			// The detection pass searches with larger radius factors (3.5 and 0.8) than the later
			// pass (3.0 and 0.4). The angle, length and advance limits are the same in both.
			return refineWithPatternParams(state, patternTree, 3.5, 0.8, Math.PI / 8.0, 3.0, 2.0);
		}

		return refineWithPatternParams(state, patternTree, 3.0, 0.4, Math.PI / 8.0, 3.0, 2.0);
	}

	/**
	 * Returns the refined copy, or null when no axis point moved.
	 */
	public static DetectionState refineWithPatternParams(DetectionState state, PointIndex<com.aspose.barcode.internal.datamatrix2.Segment> patternTree,
			double searchRadiusLimit, double fallbackRadius, double rejectAngle, double rejectSlope, double rejectStart)
	{
		// Works on a copy so that the moved points can be compared with the untouched input at the
		// end.
		DetectionState result = new DetectionState(state);

		double searchRadiusUnit = 20.0;
		double fallbackRadiusUnit = 15.0;
		double fullRadius = searchRadiusUnit;
		double halfRadius = fallbackRadiusUnit;

		// The larger scale is used. Only when both scales are -1 do the default radii of 20 and 15
		// stay in effect.
		double scale = MathUtil.max(result.scaleX, result.scaleY);
		if (scale != -1.0)
		{
			// The full radius is clamped to 15..20 and the half radius to 1..15. Example: scale 4
			// with factors 3.5 and 0.8 gives round(14) raised to 15, and round(3.2) = 3.
			fullRadius = MathUtil.min(MathUtil.max(15, BitUtil.toInt(Double.valueOf(MathUtil.round(scale * searchRadiusLimit)), 14)), searchRadiusUnit);
			halfRadius = MathUtil.min(MathUtil.max(1, BitUtil.toInt(Double.valueOf(MathUtil.round(scale * fallbackRadius)), 14)), fallbackRadiusUnit);
		}

		// The horizontal path grows away from the origin toward left, and the vertical path grows
		// toward right, which matches where updateAxes places those points.
		result.horizontal = extendPath(result.horizontal, result.left, result.origin, patternTree, fullRadius, halfRadius,
				rejectAngle, rejectSlope, rejectStart);
		result.vertical = extendPath(result.vertical, result.right, result.origin, patternTree, fullRadius, halfRadius,
				rejectAngle, rejectSlope, rejectStart);

		updateAxes(result);

		// Null here tells the caller that the pattern segments changed none of the three axis
		// points.
		if (PointF.areEqual(result.left, state.left)
				&& PointF.areEqual(result.origin, state.origin)
				&& PointF.areEqual(result.right, state.right))
		{
			return null;
		}
		return result;
	}

	/**
	 * Entry: edge tracing main loop.
	 */
	public static DetectionState trackEdges(ByteBitmap2 thresholdImage, DetectionState state, ScanParameters parameters)
	{
		if (state == null)
		{
			return null;
		}

		// Both scales are set to the larger of the two, so both tracing directions use the same
		// width.
		state.scaleY = MathUtil.max(state.scaleY, state.scaleX);
		state.scaleX = MathUtil.max(state.scaleY, state.scaleX);

		if (parameters.fastMode)
		{
			// In fast mode the trace starts with short edge runs and lengthens them by 2.5 each
			// round. Example: a span of 600 gives limits 100 and 250, the loop stops at 625, and
			// then the unlimited pass runs.
			double span = MathUtil.max(GeometryUtils.distance(state.left, state.corner),
					GeometryUtils.distance(state.right, state.corner));
			double length = 100.0;
			while (length < span / 2.0)
			{
				state = traceCorners(state, thresholdImage, length);
				if (state == null)
				{
					return null;
				}
				length *= 2.5;
			}
		}

		// The final pass passes -1, so findLine uses the full edge length and shifts its chosen
		// sample pair by one.
		state = traceCorners(state, thresholdImage, -1.0);
		return state == null ? null : state;
	}

	/**
	 * Entry: detect the region's scale parameters and store them in the state.
	 */
	public static DetectionState locateEdge(ByteBitmap2 board, DetectionState state, ScanParameters parameters, int edgeIndex)
	{
		if (state == null)
		{
			return null;
		}

		ScaleParams scaleParams = Detector.detectRegion(board, state.getRegion(), state.scaleY, state.scaleY, parameters, edgeIndex);
		if (scaleParams == null)
		{
			return null;
		}

		// Replaces the state's scales with the detected region's values, overwriting any measured
		// by measureSides.
		state.result = scaleParams;
		state.scaleY = scaleParams.scaleY;
		state.scaleX = scaleParams.scaleX;
		return state;
	}

	/**
	 * One tracing iteration.
	 */
	private static DetectionState traceCorners(DetectionState state, ByteBitmap2 board, double lengthLimit)
	{
		// Each line is fitted against the old state's points, and the results go into a fresh
		// copy. The copy's valid flag controls how wide the second sample set is.
		DetectionState next = new DetectionState(state);

		LineFit top = findLine(board, state.origin, state.right, state.corner, next.valid, state.scaleY, state.scaleX, lengthLimit);
		if (top == null)
		{
			return null;
		}

		LineFit left = findLine(board, state.origin, state.left, state.corner, next.valid, state.scaleX, state.scaleY, lengthLimit);
		if (left == null)
		{
			return null;
		}

		Intersection meet = GeometryUtils.intersectLines(top, left);
		if (meet == null)
		{
			return null;
		}

		// The left and right points are moved along their original rays from the origin to where
		// those rays cross the newly fitted lines.
		LineFit b0b2 = new LineFit(state.origin, state.right);
		next.right = GeometryUtils.intersectLines(b0b2, top).toPointF();
		LineFit b0b1 = new LineFit(state.origin, state.left);
		next.left = GeometryUtils.intersectLines(b0b1, left).toPointF();

		meet.toPointF().copyTo(next.corner);
		// Marking the state valid narrows the destination sampling in later passes from 3.2 to 0.8
		// of the hint distance.
		next.valid = true;
		return next;
	}

	/**
	 * Finds the best-matching line between two sets of points sampled across the edge.
	 */
	private static LineFit findLine(ByteBitmap2 board, PointF anchor, PointF reference, PointF fallback, boolean validSeed,
			double width, double alignmentHint, double lengthLimit)
	{
		LineFit reversed = new LineFit(reference, fallback);
		double baseLength = GeometryUtils.distance(fallback, reference);
		// The run is the longer of eight widths and half the edge. A positive limit caps it, and a
		// non-positive limit means the whole edge length.
		double runLength = MathUtil.max(width * 8.0, baseLength / 2.0);

		if (lengthLimit > 0.0)
		{
			runLength = MathUtil.min(runLength, lengthLimit);
		}
		else
		{
			runLength = baseLength;
		}

		LineFit source = new LineFit(anchor, reference);
		// The source samples lie along anchor to reference (11 or 12 points). The destination
		// samples lie around a point runLength along the reference-to-fallback edge and are spread
		// more widely.
		List<IntPoint> src = sampleLine(anchor, reference, alignmentHint, source, 0.2f, 0.3f, 10);

		PointF destPoint = GeometryUtils.pointAlongLine(reversed, runLength, reference, fallback, true);
		float dstPrec = validSeed ? 0.8f : 3.2f;
		List<IntPoint> dst = sampleLine(anchor, destPoint, alignmentHint, source, dstPrec, dstPrec, 21);

		int bestSrc = -1;
		int bestDst = -1;
		double bestScore = 0.0;

		// Both loops stop one short of the end because each pair is checked together with its
		// successor pair (i+1, j+1).
		for (int i = 0; i < src.size() - 1; i++)
		{
			for (int j = 0; j < dst.size() - 1; j++)
			{
				// The line from src[i] to dst[j] must have at most 20% zero pixels. The next line,
				// from src[i+1] to dst[j+1], must have at least 20% zero pixels. The pair sits
				// where the lines cross from one side of the edge to the other.
				double srcMiss = 1.0 - matchRatio(board, src.get(i), dst.get(j));
				if (srcMiss < 0.8)
				{
					continue;
				}
				double dstMiss = matchRatio(board, src.get(i + 1), dst.get(j + 1));
				if (dstMiss < 0.2)
				{
					continue;
				}

				// The mostly nonzero line is weighted 1.5 times as much as the line with zero
				// pixels. The first pair to reach the highest score wins ties.
				double score = srcMiss * 1.5 + dstMiss;
				if (score > bestScore)
				{
					bestSrc = i;
					bestDst = j;
					bestScore = score;
				}
			}
		}

		if (bestSrc == -1 || bestDst == -1)
		{
			return null;
		}

		// Only the unlimited final pass takes the successor pair, which is the one containing zero
		// pixels. This index is always valid because the loops stop one short of the end.
		if (lengthLimit < 0.0)
		{
			bestSrc++;
			bestDst++;
		}

		return new LineFit(src.get(bestSrc), dst.get(bestDst));
	}

	/**
	 * Returns the fraction of pixels on the a-to-b line whose byte value is 0, with getSafe used
	 * for the reads.
	 */
	private static double matchRatio(ByteBitmap2 board, IntPoint a, IntPoint b)
	{
		List<IntPoint> line = LineSampler.linePoints(a, b);
		int hits = 0;
		for (int i = 0; i < line.size(); i++)
		{
			if ((board.getSafe(line.get(i).getX(), line.get(i).getY()) & 0xFF) == 0)
			{
				hits++;
			}
		}
		return hits * 1.0d / line.size();
	}

	private static List<IntPoint> sampleLine(PointF from, PointF to, double distance, LineFit direction,
			float startPrecision, float endPrecision, int maxSamples)
	{
		// A negative distance, such as an unmeasured scale of -1, falls back to 5 pixels.
		if (distance < 0.0)
		{
			distance = 5.0;
		}

		// Each end is offset by at least 2 pixels, whatever the precision or distance.
		PointF start = GeometryUtils.pointAlongLine(direction, MathUtil.max(startPrecision * distance, 2.0), to, from, false);
		PointF finish = GeometryUtils.pointAlongLine(direction, MathUtil.max(endPrecision * distance, 2.0), to, from, true);

		List<IntPoint> points = LineSampler.linePoints(GeometryUtils.toIntPoint(start), GeometryUtils.toIntPoint(finish));
		// Example: 50 line points with maxSamples 10 give step 5, so indices 0, 5, ... 45 are
		// taken, index 50 breaks the loop, and point 49 is appended as the last sample. With 5
		// points, step becomes 1 and all five points are taken, with nothing appended.
		double step = (double) points.size() / maxSamples;
		if (step < 1.0)
		{
			step = 1.0;
		}

		List<IntPoint> samples = new ArrayList<IntPoint>();
		for (int i = 0; i <= maxSamples; i++)
		{
			int index = BitUtil.toInt(MathUtil.floor(step * i), 14);
			if (index >= points.size())
			{
				break;
			}
			samples.add(points.get(index).copy());
		}

		// The last line point is appended only when it was not sampled, so the list always ends at
		// the finish point. An empty line gives an empty list.
		if (0 < samples.size())
		{
			samples.get(samples.size() - 1).copy();
			if (IntPoint.isNotEqual(samples.get(samples.size() - 1), points.get(points.size() - 1)))
			{
				samples.add(points.get(points.size() - 1).copy());
			}
		}

		return samples;
	}

	protected static DetectionState computeDiagonal(DetectionState state)
	{
		PointF.EMPTY.copy();

		LineFit left = new LineFit(state.origin, state.left);
		LineFit right = new LineFit(state.origin, state.right);

		// Builds a line through left parallel to origin–right and a line through right parallel to
		// origin–left. Their crossing completes a parallelogram, and that crossing becomes the
		// corner. Parallel lines give null.
		LineFit leftTracker = GeometryUtils.lineFromAngleSafe(right.getAngle(), state.left);
		LineFit rightTracker = GeometryUtils.lineFromAngleSafe(left.getAngle(), state.right);
		Intersection inter = GeometryUtils.intersectLines(leftTracker, rightTracker);

		if (null == inter)
		{
			return null;
		}

		state.corner = inter.toPointF();
		return state;
	}

	/**
	 * Refines a path by greedily attaching compatible pattern segments.
	 */
	protected static Path extendPath(Path path, PointF anchor, PointF axisRef, PointIndex<com.aspose.barcode.internal.datamatrix2.Segment> patternTree,
			double primaryRadius, double secondaryRadius, double maxTurnAngle, double maxOffsetDistance, double minAdvance)
	{
		Path current = path;
		// Remembers attached segments. Picking one of them again ends the loop, which keeps the
		// greedy growth from cycling.
		ByteKeyMap<Pattern2, Pattern2> usedSegments = new ByteKeyMap<Pattern2, Pattern2>();

		while (true)
		{
			// The path is always extended at its end farther from axisRef, in the direction anchor
			// end to far end.
			PointF axisEnd = ScanGeometry.farthestEnd(axisRef, current.segment);
			PointF axisAnchor = ScanGeometry.nearestEnd(axisRef, current.segment);
			LineFit axisLine = new LineFit(axisAnchor, axisEnd);

			// The index is queried with a radius one pixel larger, and the exact distance to the
			// nearest endpoint is checked against primaryRadius below.
			List<com.aspose.barcode.internal.datamatrix2.Segment> hits = patternTree.searchRadius(GeometryUtils.toIntPoint(axisEnd), primaryRadius + 1.0);
			List<Pattern2> clusters = com.aspose.barcode.internal.datamatrix2.Segment.collapse(hits);
			List<Pattern2> candidates = new ArrayList<Pattern2>();

			for (int idx = 0; idx < clusters.size(); idx++)
			{
				Pattern2 element = clusters.get(idx);
				// Candidates whose length plus one is below the limit are dropped. With the
				// default of 3.0, a segment 1 pixel long gives 2 and is rejected.
				double segSize = GeometryUtils.distance(element.segment.start, element.segment.end) + 1.0;
				if (segSize < maxOffsetDistance)
				{
					continue;
				}

				IntPoint nearest = ScanGeometry.nearestEnd(GeometryUtils.toIntPoint(axisEnd), element.segment);
				if (primaryRadius < GeometryUtils.distance(axisEnd, GeometryUtils.toFloatPoint(nearest)))
				{
					continue;
				}

				List<IntPoint> ends = new ArrayList<IntPoint>();
				ends.add(element.segment.start);
				ends.add(element.segment.end);
				// Both endpoints must lie within secondaryRadius of the current axis line.
				if (secondaryRadius < GeometryUtils.maxDistanceToLine(ends, axisLine))
				{
					continue;
				}

				IntPoint farther = ScanGeometry.farthestEnd(GeometryUtils.toIntPoint(axisEnd), element.segment);
				// The probe lies 50 pixels along the axis line from the candidate's near end. The
				// candidate's direction must stay within maxTurnAngle of that line.
				IntPoint probe = GeometryUtils.toIntPoint(GeometryUtils.pointAlongLine(axisLine, 50.0,
						GeometryUtils.toFloatPoint(nearest), axisRef, false));

				if (maxTurnAngle < GeometryUtils.absAngleAt(nearest, farther, probe))
				{
					continue;
				}

				IntPoint nearestAx = ScanGeometry.nearestEnd(GeometryUtils.toIntPoint(axisRef), element.segment);
				// The candidate must lie entirely beyond the current path end, as seen from
				// axisRef.
				if (GeometryUtils.distance(axisRef, IntPoint.toPointF(nearestAx)) < GeometryUtils.distance(axisRef, axisEnd))
				{
					continue;
				}

				// The candidate's far end must be within 0.1 radians of the current axis direction
				// as seen from the anchor end.
				if (0.1 < GeometryUtils.absAngleAt(axisAnchor, axisEnd, IntPoint.toPointF(farther)))
				{
					continue;
				}

				candidates.add(element);
			}

			if (candidates.size() <= 0)
			{
				break;
			}

			Pattern2 best = candidates.get(0);
			double bestScore = 0.0;

			for (int idx = 0; idx < candidates.size(); idx++)
			{
				Pattern2 item = candidates.get(idx);
				// The score favors long segments that reach far from axisRef. Because bestScore
				// starts at 0, a positive score is needed to replace the first candidate.
				IntPoint far = ScanGeometry.farthestEnd(GeometryUtils.toIntPoint(axisRef), item.segment);
				double score = GeometryUtils.distance(item.segment.start, item.segment.end)
						+ GeometryUtils.distance(axisRef, GeometryUtils.toFloatPoint(far));

				if (bestScore < score)
				{
					best = item;
					bestScore = score;
				}
			}

			if (usedSegments.containsKey(best))
			{
				break;
			}

			IntPoint farthest = ScanGeometry.farthestEnd(GeometryUtils.toIntPoint(axisRef), best.segment);
			// The path must advance at least minAdvance pixels further from axisRef, otherwise
			// growth stops. Example: a far end at 42 against a current end at 41 gains only 1,
			// which is under the default 2.0.
			double gain = GeometryUtils.distance(GeometryUtils.toIntPoint(axisRef), farthest) - GeometryUtils.distance(axisRef, axisEnd);
			if (gain < minAdvance)
			{
				break;
			}

			usedSegments.put(best, best);
			current = ScanGeometry.connect(current, new Path(best), true);
		}

		List<Pattern2> used = new ArrayList<Pattern2>();
		Iterator iterator = usedSegments.values().iterator();
		while (iterator.hasNext())
		{
			used.add((Pattern2) iterator.next());
		}

		if (used.size() > 0)
		{
			// When any segment was attached, refineChain gets the original path, the extended path
			// and the used segments to build the final path.
			current = ScanGeometry.refineChain(used, path, current, anchor, axisRef);
		}

		return current;
	}

	/**
	 * Scans along a ray until the foreground density indicates an edge.
	 */
	protected static Intersection findEdgePoint(Segment seed, ByteBitmap2 image, PointF reference, double scale,
			double depth, int maxMisses)
	{
		LineFit reverseAxis = new LineFit(seed.start, seed.end);
		// The sampled run goes from seed.end to a point depth+1 pixels along the seed direction.
		PointF start = GeometryUtils.pointAlongLine(reverseAxis, depth + 1.0, seed.end, seed.start, false);
		List<IntPoint> points = LineSampler.linePoints(GeometryUtils.toIntPoint(seed.end), GeometryUtils.toIntPoint(start));

		// The probe width is scale-1 clamped to 1..4 pixels. Example: scale 3 gives 2 pixels and
		// scale 10 gives 4 pixels.
		double width = MathUtil.max(1.0, MathUtil.min(4.0, scale - 1.0));
		IntPoint last = points.get(0).copy();
		int misses = 0;

		for (int i = 0; i < points.size(); i++)
		{
			IntPoint current = points.get(i).copy();
			LineFit crossing = GeometryUtils.lineFromAngle(reverseAxis.getAngle(), current);
			PointF probe = GeometryUtils.pointAlongLine(crossing, width, GeometryUtils.toFloatPoint(current), reference, true);
			Pair<Integer, Integer> counts = ScanGeometry.countBits(current, GeometryUtils.toIntPoint(probe), image);
			int total = (int) counts.first + (int) counts.second;

			// A point is rejected when under 30% of its probe counts are first-kind, or when the
			// probe has at most 3 pixels and at least 2 second-kind ones.
			boolean sparse = (double) ((int) counts.first) / total < 0.3;
			boolean noiseBlock = total > 3 || 2 > (int) counts.second;

			if (sparse || !noiseBlock)
			{
				// Only consecutive rejections count, since each accepted point resets the counter.
				// Scanning stops once maxMisses rejections occur in a row.
				if (maxMisses <= ++misses)
				{
					break;
				}
				continue;
			}

			current.copyTo(last);
			misses = 0;
		}

		// When nothing is accepted, the result is the first sampled point, which is seed.end, so
		// this method never returns null.
		return new Intersection(last.asPointF());
	}

	/**
	 * Measures a run length along the first edge of the quadrilateral; -1 when none is found.
	 */
	protected static double measureRun(ByteBitmap2 image, Quadrilateral region, double lowerBound, boolean requireTransition,
			int maxSamples)
	{
		LineFit orthoIn = new LineFit(region.topLeft, region.bottomLeft);
		LineFit orthoOut = new LineFit(region.bottomLeft, region.bottomRight);

		// Samples follow the topLeft-to-topRight edge and are truncated to the first maxSamples
		// points.
		List<IntPoint> samples = LineSampler.linePoints(GeometryUtils.toIntPoint(region.topLeft), GeometryUtils.toIntPoint(region.topRight));
		if (maxSamples < samples.size())
		{
			samples = samples.subList(0, maxSamples);
		}

		int crossover = 0;
		// Phase one looks for the first sample whose cross line has at least 95% first-kind pixels
		// or fewer than 3 second-kind pixels. If none qualifies, crossover ends at the last index
		// that was examined. Without this phase, crossover is 0.
		if (requireTransition)
		{
			for (int idx = 0; idx < samples.size(); idx++)
			{
				IntPoint start2 = samples.get(idx).copy();
				LineFit start2Line = GeometryUtils.lineFromAngleSafe(orthoIn.getAngle(), start2);
				Intersection ix = GeometryUtils.intersectLines(start2Line, orthoOut);
				if (null == ix)
				{
					continue;
				}

				Pair<Integer, Integer> counts = ScanGeometry.countBits(start2, ix.toIntPoint(), image);
				int totalPixels = (int) counts.first + (int) counts.second;
				double ratio = (double) ((int) counts.first) / totalPixels;
				if (0.95 <= ratio || ((int) counts.second) < 3)
				{
					crossover = idx;
					break;
				}
				crossover = idx;
			}
		}

		int accepted = crossover;
		// Phase two extends the run while the second-kind ratio stays below lowerBound and stops
		// at the first sample that reaches it.
		for (int idx = crossover + 1; idx < samples.size(); idx++)
		{
			IntPoint start2 = samples.get(idx).copy();
			LineFit start2Line = GeometryUtils.lineFromAngleSafe(orthoIn.getAngle(), start2);
			Intersection ix = GeometryUtils.intersectLines(start2Line, orthoOut);
			if (null == ix)
			{
				continue;
			}

			Pair<Integer, Integer> counts = ScanGeometry.countBits(start2, ix.toIntPoint(), image);
			double ratio = (double) ((int) counts.second) / ((int) counts.first + (int) counts.second);

			if (lowerBound <= ratio)
			{
				break;
			}

			accepted = idx;
		}

		// A run with no end inside the samples gives -1, and so do empty and single-point sample
		// lists, since accepted is then at least size-1.
		if (crossover == samples.size() - 1 && accepted == samples.size() - 1)
		{
			return -1.0;
		}

		if (samples.size() - 1 <= accepted)
		{
			return -1.0;
		}

		// Example: crossover 2, with the ratio first reaching the bound at index 6, gives accepted
		// 5 and the distance from sample 2 to sample 6.
		return GeometryUtils.distance(samples.get(crossover), samples.get(accepted + 1));
	}

	protected static void updateAxes(DetectionState state)
	{
		// When the segment lines do not intersect, the existing origin is kept.
		state.origin = GeometryUtils.intersectOrDefault(state.horizontal.segment.start, state.horizontal.segment.end,
				state.vertical.segment.start, state.vertical.segment.end, state.origin);
		// left is the horizontal segment's end farther from the origin, and right is the vertical
		// segment's far end.
		state.left = ScanGeometry.farthestEnd(state.origin, state.horizontal.segment);
		state.right = ScanGeometry.farthestEnd(state.origin, state.vertical.segment);
	}

	/**
	 * Selects the best-scoring candidate segment for the path.
	 */
	protected static Path refineSegments(Path path, PointF axisPoint, ByteBitmap2 image, double minInside, double maxInside,
			double epsilon)
	{
		List<Segment> candidates = buildSegments(path);
		if (candidates.size() <= 0)
		{
			return new Path(path);
		}

		Segment best = null;
		double bestScore = 0.0d;

		for (int i = 0; i < candidates.size(); i++)
		{
			Segment candidate = candidates.get(i);
			Segment oriented = ScanGeometry.toSegment(candidate, path.points);
			// scoreSegment returns -1 for a rejected candidate. Since bestScore starts at 0, a
			// path with no positive score is returned as an unchanged copy.
			double score = scoreSegment(oriented, axisPoint, image, minInside, maxInside, epsilon);
			if (bestScore < score)
			{
				bestScore = score;
				best = oriented;
			}
		}

		if (null == best)
		{
			return new Path(path);
		}

		return new Path(best, new ArrayList<ShortPoint>(path.points));
	}

	protected static double scoreSegment(Segment candidate, PointF axisPoint, ByteBitmap2 image, double minInside,
			double maxInside, double epsilon)
	{
		LineFit line = new LineFit(candidate.start, candidate.end);

		// Endpoints offset by epsilon from the candidate's ends.
		PointF insideA = GeometryUtils.pointAlongLine(GeometryUtils.lineFromAngle(line.getAngle(), candidate.start),
				epsilon, candidate.start, axisPoint, false);
		PointF insideB = GeometryUtils.pointAlongLine(GeometryUtils.lineFromAngle(line.getAngle(), candidate.end),
				epsilon, candidate.end, axisPoint, false);

		Pair<Integer, Integer> seg = ScanGeometry.countBits(GeometryUtils.toIntPoint(candidate.start),
				GeometryUtils.toIntPoint(candidate.end), image);
		// Counts are taken on the candidate itself and on a parallel line offset epsilon pixels
		// from it.
		double whiteRatio = (double) ((int) seg.first) / ((int) seg.first + (int) seg.second);

		Pair<Integer, Integer> inner = ScanGeometry.countBits(GeometryUtils.toIntPoint(insideA),
				GeometryUtils.toIntPoint(insideB), image);
		double blackRatio = (double) ((int) inner.second) / ((int) inner.first + (int) inner.second);

		// Both ratios are tested against minInside. Either one falling short rejects the
		// candidate.
		if (whiteRatio < minInside || blackRatio < minInside)
		{
			return -1.0d;
		}

		// Each ratio is capped at maxInside, so with the defaults the best score is 1.9. Example:
		// ratios 0.8 and 1.0 score 0.8 + 0.95 = 1.75.
		double whiteScore = MathUtil.min(maxInside, whiteRatio);
		double blackScore = MathUtil.min(maxInside, blackRatio);
		return whiteScore + blackScore;
	}

	/**
	 * Picks the candidate segment with the smallest mean distance to the path's points.
	 */
	protected static Path snapSegments(Path path)
	{
		List<Segment> allSegments = buildSegments(path);
		if (allSegments.size() <= 0)
		{
			return new Path(path);
		}

		List<IntPoint> vertices = new ArrayList<IntPoint>(path.points.size());
		for (int i = 0; i < path.points.size(); i++)
		{
			vertices.add(path.points.get(i).toIntPoint());
		}

		// The initial spread is Integer.MAX_VALUE, so any finite mean distance replaces it. If
		// none does, the baseline is kept.
		double bestSpread = 0x7fffffff;
		Segment best = allSegments.get(0);

		for (int i = 0; i < allSegments.size(); i++)
		{
			Segment candidate = allSegments.get(i);
			LineFit candidateLine = new LineFit(candidate.start, candidate.end);
			double spread = GeometryUtils.meanDistanceToLine(vertices, candidateLine);
			if (spread < bestSpread)
			{
				bestSpread = spread;
				best = candidate;
			}
		}

		Segment snapped = ScanGeometry.toSegment(best, path.points);
		return new Path(snapped, new ArrayList<ShortPoint>(path.points));
	}

	protected static List<Segment> buildSegments(Path path)
	{
		List<Segment> segments = new ArrayList<Segment>();

		// Requires at least one point in the path. The first candidate is always the chord from
		// the first point to the last.
		Segment baseline = new Segment(path.points.get(0).toSize(), path.points.get(path.points.size() - 1).toSize());
		segments.add(baseline);

		LineFit baselineLine = new LineFit(baseline.start, baseline.end);
		List<PointF> pixels = new ArrayList<PointF>();

		for (int i = 0; i < path.points.size(); i++)
		{
			pixels.add(path.points.get(i).toSize().copy());
		}

		List<Double> offsets = GeometryUtils.projectOntoLineRounded2(pixels, baselineLine);
		double seenMaxRuns = 0.0;
		for (int idx = 0; idx < offsets.size(); idx++)
		{
			if (seenMaxRuns < offsets.get(idx))
			{
				seenMaxRuns = offsets.get(idx);
			}
		}

		// When no point's value against the chord reaches 0.5, only the chord is offered.
		if (seenMaxRuns < 0.5)
		{
			return segments;
		}

		// Paths of 12 or more points add chords trimmed by 2 and by 4 points, then up to four
		// chords trimmed by multiples of max(2, floor(n/10)) while at least 5 indices remain
		// between the ends. Example: 30 points gives (3,26), (6,23), (9,20), (12,17), for seven
		// chords in all, while 12 points stops after (2,9).
		if (path.points.size() >= 12)
		{
			segments.add(new Segment(path.points.get(2).toSize(), path.points.get(path.points.size() - 3).toSize()));
			segments.add(new Segment(path.points.get(4).toSize(), path.points.get(path.points.size() - 5).toSize()));

			int quartile = (int) MathUtil.floor(path.points.size() / 10.0);
			if (quartile < 2)
			{
				quartile = 2;
			}

			for (int q = 1; q < 5; q++)
			{
				int ix = quartile * q;
				int iy = path.points.size() - quartile * q - 1;
				if (iy - ix < 5)
				{
					return segments;
				}
				segments.add(new Segment(path.points.get(ix).toSize(), path.points.get(iy).toSize()));
			}

			return segments;
		}

		// Paths of 8 to 11 points add one chord trimmed by 2 at each end. Shorter paths keep only
		// the full chord.
		if (path.points.size() < 8)
		{
			return segments;
		}

		segments.add(new Segment(path.points.get(2).toSize(), path.points.get(path.points.size() - 3).toSize()));
		return segments;
	}
}
