/*
 * Static helpers that turn an ordered run of decoded candidates into sequence checks and a located
 * result. Code sequences are taken with extractCodes or withSentinel, compared with equalSequences
 * and cleared of excluded inner codes. fillResult drives the geometric path: averageAngle gives
 * the mean edge direction, fitCorners finds two bounding lines from the convex hull of all edge
 * endpoints, and boundingQuad crosses them with the first candidate's start edge and the last
 * candidate's end edge. Every geometric method reads startPoint and endPoint of each candidate,
 * and boundingQuad depends on the list order.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.LinearResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class BarcodeGeometry
{
	/**
	 * Compares element by element with equals, so boxed values match by value rather than by
	 * reference; differing lengths fail at once.
	 */
	public static boolean equalSequences(final Integer[] first, final Integer[] second)
	{
		if (first.length != second.length)
			return false;
		for (int i = 0; i < first.length; i++)
			if (!first[i].equals(second[i]))
				return false;
		return true;
	}

	public static Integer[] extractCodes(final List<BarcodeCandidate> scans)
	{
		Integer[] seq = new Integer[scans.size()];
		for (int i = 0; i < scans.size(); i++)
		{
			seq[i] = scans.get(i).code;
		}
		return seq;
	}


	/**
	 * Only inner entries are tested: the first and last codes are never checked, so a sequence
	 * shorter than three gives false. Either map may be null and is then ignored, and only its
	 * keys matter.
	 */
	public static boolean containsExcluded(final Integer[] seq, Map<Integer, Integer> extraExclude, Map<Integer, Integer> defaults)
	{
		if (seq.length < 3)
			return false;
		for (int i = 1; i < seq.length - 1; i++)
		{
			if (null != extraExclude && extraExclude.containsKey(seq[i]))
				return true;
			if (null != defaults && defaults.containsKey(seq[i]))
				return true;
		}
		return false;
	}


	/**
	 * Keeps the first and last codes and drops any inner code that is a key of either map; for
	 * example {5, 7, 9, 2} with 7 in defaults gives {5, 9, 2}. A sequence shorter than three comes
	 * back as an unchanged copy.
	 */
	static public Integer[] removeExcluded(final Integer[] seq, Map<Integer, Integer> defaults, Map<Integer, Integer> extraExclude)
	{
		if (seq.length < 3)
			return Arrays.copyOf(seq, seq.length);
		List<Integer> res = new ArrayList<Integer>();
		res.add(seq[0]);
		for (int i = 1; i < seq.length - 1; i++)
		{
			if (null != defaults && defaults.containsKey(seq[i]))
				continue;
			if (null != extraExclude && extraExclude.containsKey(seq[i]))
				continue;
			res.add(seq[i]);
		}
		res.add(seq[seq.length - 1]);

		return res.toArray(new Integer[0]);
	}


	/**
	 * The result is one longer than the list: with arrowLeft the sentinel goes after the codes,
	 * otherwise before them; for codes {3, 4} and sentinel 9 that gives {3, 4, 9} or {9, 3, 4}.
	 */
	static public Integer[] withSentinel(final List<BarcodeCandidate> scans, boolean arrowLeft, int sentinel)
	{
		Integer[] seq = new Integer[scans.size() + 1];
		if (arrowLeft)
		{
			for (int i = 0; i < scans.size(); i++)
				seq[i] = scans.get(i).code;
			seq[seq.length - 1] = sentinel;
		}
		else
		{
			for (int i = 0; i < scans.size(); i++)
				seq[i + 1] = scans.get(i).code;
			seq[0] = sentinel;
		}
		return seq;
	}


	/**
	 * Returns null for an empty list. Top and base come from fitCorners at the average angle, the
	 * left side is the first candidate's start edge and the right side the last candidate's end
	 * edge, so the list must run from start to end along the barcode. The four crossings are
	 * rounded to integer points before the quad is made.
	 */
	static public Quadrangle boundingQuad(final List<BarcodeCandidate> scans)
	{
		if (scans.size() <= 0)
			return null;
		double w = BarcodeGeometry.averageAngle(scans);
		com.aspose.barcode.internal.tuples.Pair<LineFit, LineFit> corners = BarcodeGeometry.fitCorners(scans, w);
		LineFit top = corners.first;
		LineFit base = corners.second;
		LineFit right = new LineFit(scans.get(scans.size() - 1).endPoint.start, scans.get(scans.size() - 1).endPoint.end);
		LineFit left = new LineFit(scans.get(0).startPoint.start, scans.get(0).startPoint.end);
		Segment2 line1 = new Segment2(GeometryUtils.intersectLines(top, left).toIntPoint(), GeometryUtils.intersectLines(base, left).toIntPoint());
		Segment2 line2 = new Segment2(GeometryUtils.intersectLines(top, right).toIntPoint(), GeometryUtils.intersectLines(base, right).toIntPoint());
		return GeometryUtils.makeQuad(line1, line2);
	}


	// Finds the two lines that bound the convex hull of all scan ends across the bars
	static private com.aspose.barcode.internal.tuples.Pair<LineFit, LineFit> fitCorners(final List<BarcodeCandidate> scans, double alpha)
	{
		List<IntPoint> points = new ArrayList<IntPoint>();
		for (int i = 0; i < scans.size(); i++)
		{
			points.add(scans.get(i).startPoint.start.copy());
			points.add(scans.get(i).startPoint.end.copy());
			points.add(scans.get(i).endPoint.start.copy());
			points.add(scans.get(i).endPoint.end.copy());
		}
		ConvexHull convex = new ConvexHull(points);
		LineFit w = null;

		// Starting at Integer.MAX_VALUE lets the first edge that passes the angle test always
		// become the current best.
		double minLen = Integer.MAX_VALUE;
		IntPoint[] convexPoints = convex.getPoints().toArray(new IntPoint[0]);
		Segment other = null;
		// Tries each hull edge, wrapping from the last point back to the first, as a direction;
		// edges within 30 degrees (PI/6) of alpha are skipped, and the one whose hull extent,
		// measured on a line at its angle through the first candidate's start point, is shortest
		// is kept.
		for (int i = 0; i < convex.getPoints().size(); i++)
		{
			LineFit L = new LineFit(convex.getPoints().get(i), convex.getPoints().get((i + 1) % convex.getPoints().size()));
			if (GeometryUtils.angleDifference(L.getAngle(), alpha) < Math.PI / 6.0)
				continue;
			Segment znL = GeometryUtils.extentOnLine(GeometryUtils.lineFromAngleSafe(GeometryUtils.normalizeAngle(L.getAngle()), scans.get(0).startPoint.start), convexPoints);
			double len = GeometryUtils.segmentLength(znL);
			if (len < minLen)
			{
				minLen = len;
				w = L;
				other = znL;
			}
		}
		// The direction alpha itself wins when its extent is under 1.1 times the best edge's, so a
		// hull edge must be over 10% tighter to be used; with a best extent of 100, alpha is taken
		// whenever its own extent is below 110.
		Segment horz = GeometryUtils.extentOnLine(GeometryUtils.lineFromAngleSafe(alpha, scans.get(0).startPoint.start), convexPoints);
		if (GeometryUtils.segmentLength(horz) < 1.1 * minLen)
		{
			w = GeometryUtils.lineFromAngleSafe(GeometryUtils.normalizeAngle(alpha), scans.get(0).startPoint.start);
			other = horz;
		}

		PointF p1 = other.start.copy();
		PointF p2 = other.end.copy();
		// Swaps the extent's ends when p1 lies nearer startPoint.end than startPoint.start, so the
		// first returned line is always on the startPoint.start side.
		if (GeometryUtils.distance(p1, IntPoint.toPointF(scans.get(0).startPoint.start)) > GeometryUtils.distance(p1, IntPoint.toPointF(scans.get(0).startPoint.end)))
		{
			other.end.copyTo(p1);
			other.start.copyTo(p2);
		}

		// Both lines share the chosen angle and pass through the two ends of the extent.
		LineFit l1 = GeometryUtils.lineFromAngleSafe(w.getAngle(), p1);
		LineFit l2 = GeometryUtils.lineFromAngleSafe(w.getAngle(), p2);
		return new com.aspose.barcode.internal.tuples.Pair<LineFit, LineFit>(l1, l2);
	}


	// Averages the doubled angles so that opposite directions count as the same
	static private double averageAngle(final List<BarcodeCandidate> scans)
	{
		double beta = 0.0;
		double sx = 0.0;
		double sy = 0.0;
		double a, b;
		for (int i = 0; i < scans.size(); i++)
		{
			LineFit topLine = new LineFit(scans.get(i).startPoint.start, scans.get(i).startPoint.end);
			a = topLine.getAngle() * 2.0;
			sx += MathUtil.sin(a);
			sy += MathUtil.cos(a);
			LineFit bottomLine = new LineFit(scans.get(i).endPoint.start, scans.get(i).endPoint.end);
			b = bottomLine.getAngle() * 2.0;
			sx += MathUtil.sin(b);
			sy += MathUtil.cos(b);
		}
		// Halving the atan2 of the summed vectors maps back to a line angle; for example edges at
		// 0 and PI both double to a multiple of 2*PI, so they add up instead of cancelling.
		beta = MathUtil.atan2(sx, sy) / 2.0;
		return beta;
	}


	/**
	 * Returns 0 for null. Measures the angle at topLeft between the point 100 units to its right
	 * and topRight. Above 5 degrees (PI/36), a counterclockwise turn maps the angle to 2*PI minus
	 * it, so 0.5 becomes about 5.78; smaller angles are kept as measured.
	 */
	static public double quadAngle(Quadrangle quad)
	{
		if (null == quad)
			return 0.0;
		double beta = 0.0;
		IntPoint vertical = new IntPoint(quad.topLeft.getX() + 100, quad.topLeft.getY());
		boolean twist = !GeometryUtils.isCounterClockwise(quad.topLeft, vertical, quad.topRight);
		beta = GeometryUtils.absAngleAt(quad.topLeft, vertical, quad.topRight);
		if (Math.PI / 36 < beta)
			if (!twist)
				beta = 2 * Math.PI - beta;
		return beta;
	}


	/**
	 * Sums in double precision and returns 0 for an empty list rather than dividing by zero.
	 */
	static public float averageScore(final List<BarcodeCandidate> scans)
	{
		double score = 0.0;
		if (scans.size() <= 0)
			return 0.0f;
		for (int i = 0; i < scans.size(); i++)
		{
			score += (double) scans.get(i).score;
		}
		return (float) (score / scans.size());
	}


	/**
	 * Mean number of scan elements per candidate, 0 for an empty list.
	 */
	static public float averageSegmentCount(final List<BarcodeCandidate> scans)
	{
		double count = 0.0;
		if (scans.size() <= 0)
		{
			return 0.0f;
		}
		for (int i = 0; i < scans.size(); i++)
		{
			count += (double) scans.get(i).elements.size();
		}
		return (float) (count / scans.size());
	}


	static public float averageHeight(List<BarcodeCandidate> scans)
	{
		double h = 0.0f;
		if (scans.size() <= 0)
		{
			return 0.0f;
		}
		for (int i = 0; i < scans.size(); i++)
		{
			h += (double) (scans.get(i).barHeight);
		}
		h = (h / (double) (scans.size()));
		return (float) h;
	}


	/**
	 * Lowest candidate score, or 0 when the list is empty.
	 */
	static public float minScore(List<BarcodeCandidate> scans)
	{
		if (scans.size() <= 0)
		{
			return 0.0f;
		}
		float min = scans.get(0).score;
		for (int i = 0; i < scans.size(); i++)
		{
			min = MathUtil.min(scans.get(i).score, min);
		}
		return min;
	}


	/**
	 * Fills the result fields as follows: location gets the bounding quad, mean the summed area,
	 * score the quad's angle, scale the average score, ratio the minimum score, threshold the
	 * average bar height and deviation the average longer edge. quadAngle reads location, so
	 * boundingQuad has to be assigned first.
	 */
	static public void fillResult(LinearResult result, List<BarcodeCandidate> scans)
	{
		result.location = boundingQuad(scans);
		result.mean = totalArea(scans);
		result.score = quadAngle(result.location);
		result.scale = averageScore(scans);
		result.ratio = minScore(scans);
		result.threshold = averageHeight(scans);
		result.deviation = averageCornerDistance(scans);
	}


	/**
	 * Sums each candidate's own area, with corners in the same order as toQuad.
	 */
	static public double totalArea(List<BarcodeCandidate> scans)
	{
		double res = 0.0;
		for (int i = 0; i < scans.size(); i++)
		{
			res += GeometryUtils.area(new Quadrangle(scans.get(i).startPoint.start,scans.get(i).endPoint.start,scans.get(i).endPoint.end,scans.get(i).startPoint.end));
		}
		return res;
	}


	/**
	 * Takes the longer of each candidate's start and end edges and averages it over the list.
	 */
	static public double averageCornerDistance(List<BarcodeCandidate> scans)
	{
		double sum = 0.0;
		for (int i = 0; i < scans.size(); i++)
		{
			sum += MathUtil.max(GeometryUtils.segmentLength(scans.get(i).startPoint),GeometryUtils.segmentLength(scans.get(i).endPoint));
		}
		return sum / scans.size();
	}


	/**
	 * Samples the bitmap inside the quad and returns the mean sample first and the mean absolute
	 * deviation from that mean second; with no samples the division is skipped and the deviation
	 * stays 0.
	 */
	static public com.aspose.barcode.internal.tuples.Pair<Double, Double> computeModuleSizes(Quadrangle quad, ByteBitmap2 bitmap)
	{
		int[] sampled = BitSampler.sampleQuadrangle(bitmap, quad);
		double wOne = BitSampler.average(sampled);
		double wZero = 0;
		for (int v : sampled)
			wZero += Math.abs(v - wOne);
		if (0 < sampled.length)
			wZero /= sampled.length;
		return new com.aspose.barcode.internal.tuples.Pair<Double, Double>(wOne, wZero);
	}
}
