/*
 * Keeps the left and right barcode candidates that have a plausible partner on the other side. A
 * candidate survives a pass when at least one candidate on the other side passes six tests in
 * order: bar height ratio, alignment, parallelism, end ordering, projected distance and bitmap
 * overlap. The bitmap sampling test runs last, only for pairs that pass the cheaper checks.
 * matchSegments repeats the mutual filtering, because dropping a right candidate can leave a left
 * one without a partner. MatchParams carries every tolerance.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarization.SegmentSampler;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

class SegmentMatcher
{
	// Filters both lists against each other until neither of them shrinks any more.
	public static Pair<List<BarcodeCandidate>, List<BarcodeCandidate>> matchSegments(
			ByteBitmap2 filter,
			List<BarcodeCandidate> leftSegments,
			List<BarcodeCandidate> rightSegments,
			MatchParams params)
	{
		// Starting at -1 makes the loop run at least once, even for two empty lists.
		int prevLeftCount = -1;
		int prevRightCount = -1;

		// filterMatched only ever returns a subset, so both sizes never grow and the loop ends
		// once a round removes nothing.
		while (prevLeftCount != leftSegments.size() || prevRightCount != rightSegments.size())
		{
			prevLeftCount = leftSegments.size();
			prevRightCount = rightSegments.size();
			leftSegments = filterMatched(filter, leftSegments, rightSegments, true, params);
			// The right list is filtered against the left list that was just filtered, not against
			// the one from before this round.
			rightSegments = filterMatched(filter, rightSegments, leftSegments, false, params);
		}

		return new Pair<>(leftSegments, rightSegments);
	}

	private static List<BarcodeCandidate> filterMatched(
			ByteBitmap2 filter,
			List<BarcodeCandidate> primary,
			List<BarcodeCandidate> comparison,
			boolean forward,
			MatchParams params)
	{
		// Survivors keep their original order. A candidate is added once however many partners it
		// has, and partners are not consumed, so two candidates may share one.
		List<BarcodeCandidate> matchedPrimary = new ArrayList<>();

		for (int i = 0; i < primary.size(); i++)
		{
			boolean foundMatch = false;

			for (int j = 0; j < comparison.size(); j++)
			{
				if (!isScaleCompatible(primary.get(i), comparison.get(j), params.scaleTolerance))
					continue;

				if (!isAligned(primary.get(i), comparison.get(j), params.minOffset, params.maxOffset))
					continue;

				if (!isParallel(primary.get(i), comparison.get(j)))
					continue;

				if (!isOrderConsistent(primary.get(i), comparison.get(j), forward))
					continue;

				if (!isAngleCompatible(primary.get(i), comparison.get(j), forward, params.minSamples, params.sampleStep, params.minAngle, params.maxAngle))
					continue;

				if (!overlapsBitmap(filter, primary.get(i), comparison.get(j), forward, params.requireOrder, params.minOverlap, params.overlapTolerance, params.angleTolerance))
					continue;

				foundMatch = true;
				break;
			}

			if (foundMatch)
			{
				matchedPrimary.add(primary.get(i));
			}
		}

		return matchedPrimary;
	}

	/**
	 * For example, heights 10 and 12 with a tolerance of 1.3 give ratios 1.2 and 0.83 and pass,
	 * while 10 and 15 give 1.5 and fail. A tolerance below 1 rejects every pair.
	 */
	private static boolean isScaleCompatible(
			BarcodeCandidate segment1,
			BarcodeCandidate segment2,
			double scaleTolerance)
	{
		// Passes when both height ratios are within the tolerance, so the test is symmetric in the
		// two candidates.
		return segment2.barHeight / segment1.barHeight <= scaleTolerance
				&& segment1.barHeight / segment2.barHeight <= scaleTolerance;
	}

	private static boolean overlapsBitmap(
			ByteBitmap2 filter,
			BarcodeCandidate segment1,
			BarcodeCandidate segment2,
			boolean forward,
			boolean requireOrder,
			int minOverlap,
			double overlapTolerance,
			double angleTolerance)
	{
		// Forward takes the first candidate's start edge and the second candidate's end edge;
		// backward swaps them. The sampled lines then run between these two edges.
		Segment2 startSegment = forward ? new Segment2(segment1.startPoint) : new Segment2(segment1.endPoint);
		Segment2 endSegment = forward ? new Segment2(segment2.endPoint) : new Segment2(segment2.startPoint);

		List<Segment2> sampledSegments = SegmentSampler.samplePairs(startSegment, endSegment, 20);
		int overlapCount = 0;
		int threshold = BitUtil.toInt(segment1.barHeight * 10.0f, 13);

		for (int i = 0; i < sampledSegments.size(); i++)
		{
			byte[] colorSample = LineSampler.sampleLine(filter, sampledSegments.get(i).start, sampledSegments.get(i).end, (byte) -1).data;
			byte[] runLengths = Binarizer2.binarizeByLocalMean(colorSample, threshold, 1.0f);
			List<Integer> runs = RunList.findRuns(runLengths);
			// Counts the runs that binarisation finds on each sampled line, so the average is the
			// mean number of runs per line.
			overlapCount += runs.size();
		}

		// With no sampled lines the average is NaN, the comparison below is false, and the test
		// passes.
		double averageOverlap = (double) overlapCount / (double) sampledSegments.size();
		double effectiveMinOverlap = (double) minOverlap;

		// With requireOrder, the fixed minimum is replaced by the shorter endpoint distance
		// divided by the larger candidate length. For example, distances 30 and 40 with a length
		// of 100 give 0.3.
		if (requireOrder)
		{
			double avrStartDst = GeometryUtils.distance(startSegment.start, endSegment.start);
			double avrEndDst = GeometryUtils.distance(startSegment.end, endSegment.end);
			double avrSize = MathUtil.max(GeometryUtils.distance(segment1.startPoint.start, segment1.endPoint.end), GeometryUtils.distance(segment2.startPoint.start, segment2.endPoint.start));
			effectiveMinOverlap = MathUtil.min(avrStartDst, avrEndDst) / avrSize;
		}

		double scaledMinOverlap = effectiveMinOverlap * overlapTolerance;

		// The pair passes when the average reaches the minimum times angleTolerance. For example,
		// a minimum of 3 and a tolerance of 0.5 need an average of at least 1.5.
		if (averageOverlap < effectiveMinOverlap * angleTolerance)
		{
			return false;
		}

		return true;
	}

	private static boolean isAngleCompatible(
			BarcodeCandidate segment1,
			BarcodeCandidate segment2,
			boolean forward,
			int minSamples,
			int sampleStep,
			double minAngle,
			double maxAngle)
	{
		PointF barStart = IntPoint.toPointF(forward ? segment1.endPoint.start : segment1.startPoint.start);
		PointF barEnd = IntPoint.toPointF(forward ? segment1.startPoint.start : segment1.endPoint.start);
		PointF barMatchStart = IntPoint.toPointF(forward ? segment2.startPoint.start : segment2.endPoint.start);
		PointF barMatchEnd = IntPoint.toPointF(forward ? segment2.endPoint.start : segment2.startPoint.start);
		double angle1 = Math.PI / 2;
		// Each candidate gets a height estimate from how far its start and end points lie from an
		// axis through its transform at its rotation plus 90 degrees; the result is passed through
		// angleDifference and divided by 10.
		LineFit axis1 = GeometryUtils.lineFromAngleSafe(segment1.rotation + angle1, segment1.transform);
		double imageRelativeH = (GeometryUtils.angleDifference(GeometryUtils.distanceToLine(segment1.startPoint.start, axis1), GeometryUtils.distanceToLine(segment1.endPoint.start, axis1))) / 10.0;
		LineFit axis2 = GeometryUtils.lineFromAngleSafe(segment2.rotation + angle1, segment2.transform);
		double imageRelativeH2 = (GeometryUtils.angleDifference(GeometryUtils.distanceToLine(segment2.startPoint.start, axis2), GeometryUtils.distanceToLine(segment2.endPoint.start, axis2))) / 10.0;
		// The upper limit uses the largest of the four heights, and the lower limit uses the
		// smallest. For example, sampleStep 2, a largest height of 10 and minAngle 3 give 60,
		// while minSamples 1, a smallest height of 5 and maxAngle 0.5 give 2.5.
		double upperLimit = sampleStep * MathUtil.max(MathUtil.max(imageRelativeH, segment1.barHeight), MathUtil.max(imageRelativeH2, segment2.barHeight)) * minAngle;
		double lowerLimit = minSamples * MathUtil.min(MathUtil.min(imageRelativeH, segment1.barHeight), MathUtil.min(imageRelativeH2, segment2.barHeight)) * maxAngle;
		PointF averageCenter = GeometryUtils.midpoint(segment1.transform, segment2.transform);
		double angle = GeometryUtils.bisectAngle(segment1.rotation, segment2.rotation);
		LineFit line = GeometryUtils.lineFromAngleSafe(angle + angle1, averageCenter);
		PointF barProjEnd = GeometryUtils.projectPoint(barEnd, line);
		PointF mbarProjEnd = GeometryUtils.projectPoint(barMatchEnd, line);
		// This is the distance between the two far ends after both are projected onto the line
		// through the midpoint of the transforms, perpendicular to the bisected rotation.
		double barProjDist = GeometryUtils.distance(barProjEnd, mbarProjEnd);

		// Both bounds are inclusive, so in the example above a distance of 40 passes.
		if (!(barProjDist < lowerLimit) && !(barProjDist > upperLimit))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Rejects the pair when the partner's near end is strictly farther from this candidate's near
	 * end than the partner's far end is. It also rejects when this candidate's far end is nearer
	 * to the partner's near end than its own near end is. Ties pass, and forward chooses which
	 * ends count as near.
	 */
	private static boolean isOrderConsistent(BarcodeCandidate segment1, BarcodeCandidate segment2, boolean forward)
	{
		PointF barStart = IntPoint.toPointF(forward ? segment1.endPoint.start : segment1.startPoint.start);
		PointF barEnd = IntPoint.toPointF(forward ? segment1.startPoint.start : segment1.endPoint.start);
		PointF barMatchStart = IntPoint.toPointF(forward ? segment2.startPoint.start : segment2.endPoint.start);
		PointF barMatchEnd = IntPoint.toPointF(forward ? segment2.endPoint.start : segment2.startPoint.start);

		if (GeometryUtils.distance(barStart, barMatchStart) > GeometryUtils.distance(barStart, barMatchEnd))
		{
			return false;
		}

		if (GeometryUtils.distance(barMatchStart, barStart) > GeometryUtils.distance(barMatchStart, barEnd))
		{
			return false;
		}

		return true;
	}

	/**
	 * Both transforms must lie strictly closer than the allowed spread to the line through their
	 * midpoint, perpendicular to the bisected rotation. The allowed spread is the longest of the
	 * four start and end edges of the two candidates.
	 */
	private static boolean isParallel(BarcodeCandidate segment1, BarcodeCandidate segment2)
	{
		PointF averageCenter = GeometryUtils.midpoint(segment1.transform, segment2.transform);
		double angle = Math.PI / 2;
		double lineAngle = GeometryUtils.bisectAngle(segment1.rotation, segment2.rotation);
		LineFit line = GeometryUtils.lineFromAngleSafe(lineAngle + angle, averageCenter);
		double symDiff1 = GeometryUtils.distanceToLine(IntPoint.toPointF(segment1.transform), line);
		double symDiff2 = GeometryUtils.distanceToLine(IntPoint.toPointF(segment2.transform), line);
		double symDiff1a = GeometryUtils.distance(segment1.startPoint.start, segment1.startPoint.end);
		double symDiff1b = GeometryUtils.distance(segment1.endPoint.start, segment1.endPoint.end);
		double symDiffa = MathUtil.max(symDiff1a, symDiff1b);
		double symDiff2a = GeometryUtils.distance(segment2.startPoint.start, segment2.startPoint.end);
		double symDiff2b = GeometryUtils.distance(segment2.endPoint.start, segment2.endPoint.end);
		double symDiffb = MathUtil.max(symDiff2a, symDiff2b);
		double symDiffc = MathUtil.max(symDiffb, symDiffa);
		double symDiff = 1 * symDiffc;

		if (symDiff1 < symDiff && symDiff2 < symDiff)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * The angle of the line joining the transforms is turned by 90 degrees. Each rotation must lie
	 * within alpha of it, and the two rotations must lie within beta of each other; filterMatched
	 * passes minOffset as alpha and maxOffset as beta.
	 */
	private static boolean isAligned(BarcodeCandidate segment1, BarcodeCandidate segment2, double alpha, double beta)
	{
		LineFit lineSegment = new LineFit(segment1.transform, segment2.transform);
		double angle = Math.PI / 2;
		double lineAngle = lineSegment.getAngle() + angle;
		double alphaAngle1 = GeometryUtils.angleDifference(lineAngle, segment1.rotation);

		if (alphaAngle1 > alpha)
			return false;
		double alphaAngle2 = GeometryUtils.angleDifference(lineAngle, segment2.rotation);

		if (alphaAngle2 > alpha)
			return false;
		double betaAngle = GeometryUtils.angleDifference(segment1.rotation, segment2.rotation);

		if (betaAngle > beta)
			return false;
		return true;
	}

	public static class MatchParams
	{
		/**
		 * Upper bound on the bar height ratio, applied in both directions.
		 */
		public double scaleTolerance;

		/**
		 * Used as alpha in isAligned, the allowed angle between each rotation and the turned
		 * joining line.
		 */
		public double minOffset;

		/**
		 * Used as beta in isAligned, the allowed difference between the two rotations.
		 */
		public double maxOffset;

		/**
		 * Multiplies the smallest height to give the lower bound on the projected distance.
		 */
		public int minSamples;

		/**
		 * Multiplies the largest height to give the upper bound on the projected distance.
		 */
		public int sampleStep;

		public double minAngle;

		public double maxAngle;

		/**
		 * When set, the fixed minOverlap is replaced by a ratio taken from the endpoint distances.
		 */
		public boolean requireOrder;

		/**
		 * Minimum mean run count per sampled line, unless requireOrder replaces it.
		 */
		public int minOverlap;

		public double overlapTolerance;

		/**
		 * Multiplier on the minimum overlap before the mean run count is compared with it.
		 */
		public double angleTolerance;
	}
}
