/*
 * Finds quadrilateral regions that may hold a Data Matrix symbol from finder patterns detected in
 * the binary image. The patterns are grouped by size. For each module size from 5 to 40, the
 * patterns whose size lies within about 20% of it are gathered and chained into clusters of near
 * neighbours. A minimum-area quad is fitted around each cluster's convex hull, checked against the
 * image bounds and a minimum size, and its corners are rotated by how dark the area past each edge
 * is. Size windows overlap, so identical quads are dropped at the end.
 */
package com.aspose.barcode.internal.quaddetect;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections2.ArrayStack;
import com.aspose.barcode.internal.datamatrix.ScanParameters;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.finder.FinderPattern;
import com.aspose.barcode.internal.finder.PatternDetector;
import com.aspose.barcode.internal.quadtree.QuadTree2;

import java.util.ArrayList;
import java.util.List;

/**
 * Module de détection de la présence d'un Dmtx dans une image. Il est appelé avant l'étape de décodage.
 */
class CandidateFinder
{
	/// <summary>
	/// Iterates over image to find and return candidate quads.
	/// </summary>
	public static List<QuadCandidate> findCandidates(ByteBitmap2 image, ByteBitmap2 binary, ScanParameters params, Cancelable cancelable)
	{
		List<QuadCandidate> candidates = new ArrayList<>();

		List<FinderPattern> detected = PatternDetector.detect(binary, params.slowDeconvolution, cancelable);
		ByteKeyMap<Integer, List<FinderPattern>> detectedBySize = groupByIndex(detected);

		// module sizes from 5 to 40 are tried
		for (int i = 5; i <= 40; i++) {
			// Cancellation is polled once per tried module size.
			cancelable.isCancelled(true);

			// A one-element array serves as an out-parameter, and collectNearbySamples writes the
			// weighted mean pattern size into it.
			double moduleSize[] = new double[] { 0.0 };
			// The windows overlap, so one pattern can join several passes: key 10 covers sizes
			// 8..12, and key 11 covers 9..13.
			List<FinderPattern> relevant = collectNearbySamples(detectedBySize, i, moduleSize);

			List<List<FinderPattern>> connected = clusterConnected(relevant, moduleSize[0]);
			candidates.addAll(buildCandidates(image, binary, connected, moduleSize[0]));
		}

		// The same cluster found at neighbouring sizes can give equal quads, so only the first of
		// each is kept, which is the one from the smallest module size.
		return removeDuplicateCandidates(candidates);
	}

	public static Quadrangle orderQuadCorners(ByteBitmap2 image, Quadrangle quad, double moduleSize)
	{
		if(quad == null)
			return null;
		// average intensity just outside each edge, edge i runs from corner i to corner i + 1
		double[] edgeIntensity = new double[4];
		for(int i = 0; i < 4; ++i)
		{
			// The modulo closes the outline, so edge 3 runs from corner 3 back to corner 0.
			edgeIntensity[i] = averageEdgeIntensity(image, quad.getPoint(i), quad.getPoint((i + 1) % 4), moduleSize);
		}

		// Starts far above the largest possible cost, 2·255² = 130050, since each intensity is a
		// mean byte value.
		double MinCost = Integer.MAX_VALUE;
		int BestCornerOffset = -1;
		for(int i = 0; i < 4; ++i)
		{
			// Edges i and i+1 share corner i+1, so a low sum of squares marks the corner between
			// the two darkest edges. Example: with edges 1 and 2 darkest, the offset becomes 2.
			double cost = edgeIntensity[i] * edgeIntensity[i] + edgeIntensity[(i + 1) % 4] * edgeIntensity[(i + 1) % 4];
			if(cost < MinCost)
			{
				MinCost = cost;
				BestCornerOffset = i + 1;
			}
		}

		// rotate the corners so that the corner shared by the two darkest edges becomes corner 3
		Quadrangle ret = new Quadrangle();
		for(int i = 0; i < 4; ++i)
		{
			// With offset 2, new corner 3 is old corner 2, then 0 ← 3, 1 ← 0 and 2 ← 1, so the
			// cyclic order is kept.
			ret.setPoint((i + 3) % 4, quad.getPoint((i + BestCornerOffset) % 4).copy());
		}
		return ret;
	}

	/**
	 * Runs in quadratic time, keeps the input order, and compares only the quads, so samples and
	 * module size come from the first match.
	 */
	private static List<QuadCandidate> removeDuplicateCandidates(List<QuadCandidate> candidates)
	{
		List<QuadCandidate> ret = new ArrayList<QuadCandidate>();
		for (int i = 0; i < candidates.size(); ++i)
		{
			boolean add = true;
			for (int j = 0; j < ret.size(); ++j)
			{
				if (candidates.get(i).getQuad().equals(ret.get(j).getQuad()))
					add = false;
			}
			if (add)
				ret.add(candidates.get(i));
		}
		return ret;
	}

	/**
	 * Keys are pattern sizes, and each list keeps the patterns in detection order.
	 */
	private static ByteKeyMap<Integer, List<FinderPattern>> groupByIndex(List<FinderPattern> points) {
		ByteKeyMap<Integer, List<FinderPattern>> ret = new ByteKeyMap<Integer, List<FinderPattern>>();
		for (int i = 0; i < points.size(); i++) {
			if (ret.containsKey(points.get(i).getSize())) {
				ret.get(points.get(i).getSize()).add(points.get(i));
			} else {
				List<FinderPattern> tmp = new ArrayList<FinderPattern>();
				tmp.add(points.get(i));
				ret.put(points.get(i).getSize(), tmp);
			}
		}
		return ret;
	}

	private static List<FinderPattern> collectNearbySamples(ByteKeyMap<Integer, List<FinderPattern>> detectedBySize, int key,
															double[] moduleSize) {
		List<FinderPattern> ret = new ArrayList<>();
		moduleSize[0] = 0;
		int count = 0;
		//over the range of 20% of the key, look at all keys in that range and add their samples to a list of "nearby" samples
		int halfOver = Math.max(1, (int) Math.round(key * 0.2));
		int lowerRange = key - halfOver;
		int rangeUp = key + halfOver;
		for (int i = lowerRange; i <= rangeUp; i++) {
			if (detectedBySize.containsKey(i)) {
				moduleSize[0] += detectedBySize.get(i).size() * i;
				count += detectedBySize.get(i).size();
				ret.addAll(detectedBySize.get(i));
			}
		}

		// This is a count-weighted mean: three patterns of size 9 and one of size 11 give (27 +
		// 11) / 4 = 9.5. With no sizes in range the list is empty and the mean is 0/0, and the
		// pass yields no clusters.
		moduleSize[0] /= count;
		return ret;
	}

	/**
	 * Each search follows chains of patterns, each within 2.8 module sizes of the one before, and
	 * deletes each pattern from the tree when it is reached. A pattern therefore joins at most one
	 * cluster, and later seeds that were already absorbed are skipped.
	 */
	private static List<List<FinderPattern>> clusterConnected(List<FinderPattern> sampled, double moduleSize) {
		List<List<FinderPattern>> ret = new ArrayList<List<FinderPattern>>();
		QuadTree2<FinderPattern> points = new QuadTree2<FinderPattern>(sampled);
		for (FinderPattern point : sampled) {
			if (!points.contains(point))
				continue;

			List<FinderPattern> cluster = new ArrayList<FinderPattern>();
			points.delete(point);
			ArrayStack<FinderPattern> next = new ArrayStack<FinderPattern>();
			next.push(point);

			while (next.size() > 0) {
				FinderPattern now = next.pop();
				cluster.add(now);
				for (FinderPattern neighbor : points.searchRadiusOf(now, moduleSize * 2.8)) {
					next.push(neighbor);
					points.delete(neighbor);
				}
			}

			// Only clusters of 16 or more patterns become candidates.
			if (cluster.size() > 15) {
				ret.add(cluster);
			}
		}
		return ret;
	}

	private static List<QuadCandidate> buildCandidates(ByteBitmap2 image, ByteBitmap2 binary,
														List<List<FinderPattern>> connected, double moduleSize) {
		List<QuadCandidate> ret = new ArrayList<QuadCandidate>();
		for (List<FinderPattern> cluster : connected) {
			List<IntPoint> points = extractPoints(cluster);
			ConvexHull tmp = new ConvexHull(points);

			// The hull's vertices are the input to the fit, so hull order decides which
			// consecutive pairs serve as base edges.
			Quadrangle quad = fitMinAreaQuad(tmp.getPoints());
			if (!isPlausibleQuad(image, quad, moduleSize)) {
				continue;
			}

			// Plausibility is tested on the grey image, while the corner order is measured on the
			// binary one.
			quad = orderQuadCorners(binary, quad, moduleSize);
			ret.add(new QuadCandidate(quad, cluster, moduleSize, tmp));
		}
		return ret;
	}

	private static boolean isPlausibleQuad(ByteBitmap2 image, Quadrangle quad, double moduleSize) {
		if (quad == null) {
			return false;
		}

		// All four corners must lie inside the image, or the quad is rejected.
		if (!ScanLineUtils.isInside(image, quad.topLeft)) {
			return false;
		}
		if (!ScanLineUtils.isInside(image, quad.topRight)) {
			return false;
		}
		if (!ScanLineUtils.isInside(image, quad.bottomRight)) {
			return false;
		}

		if (!ScanLineUtils.isInside(image, quad.bottomLeft)) {
			return false;
		}

		double h = GeometryUtils.distance(quad.topLeft, quad.topRight);
		double w = GeometryUtils.distance(quad.topRight, quad.bottomRight);
		// Two adjacent sides stand in for the area. For module size 4, the floor is max(291.6,
		// 324) = 324. For 5, it is max(364.5, 324) = 364.5.
		double area = h * w;
		if (area < MathUtil.max(9 * 9 * moduleSize * 0.9, 18 * 18)) {
			return false;
		} //at least a 9 module DM is plausible

		// Each of those two sides must reach 7.2 module sizes, for example 72 px at module 10.
		if (h < 9 * moduleSize * 0.8 || w < 9 * moduleSize * 0.8) {
			return false;
		}

		return true;
	}

	private static double averageEdgeIntensity(ByteBitmap2 image, IntPoint p1, IntPoint p2,
											   double moduleSize) {

		double totalWhite = 0;
		double angle = GeometryUtils.normalizeAngle(new LineFit(p1, p2).getAngle());

		// A short segment is built at each end of the edge from the edge's angle, with moduleSize
		// / 3 as the distance argument. The i-th pixels of the two segments are then paired into
		// sample lines.
		Segment2 left = new Segment2(GeometryUtils.pointsOnLine(moduleSize / 3, angle, IntPoint.toPointF(p1)));
		Segment2 right = new Segment2(GeometryUtils.pointsOnLine(moduleSize / 3, angle, IntPoint.toPointF(p2)));
		List<IntPoint> linesx = LineSampler.linePoints(left.start, left.end);
		List<IntPoint> linesy = LineSampler.linePoints(right.start, right.end);
		int count = 0;
		// Pairs stop at the shorter rasterised segment, so extra points on the longer one are
		// ignored.
		for (int i = 0; i < MathUtil.min(linesx.size(), linesy.size()); i++) {
			ByteBitmap2 line = LineSampler.sampleLine(image, linesx.get(i), linesy.get(i).copy(),
					(byte) 0xFF);
			double white = 0;
			for (int j = 0; j < line.data.length; j++) {
				white += (line.data[j] & 0xFF);
			}

			//skip sampled lines that are almost entirely white
			if (white > line.width * 0.8 * 255) {
				continue;
			}

			count += line.width;
			totalWhite += white;
		}

		// This is the mean byte value per sampled pixel over the kept lines, so lower means
		// darker. If every line was skipped, the edge counts as white, 255.
		return count == 0 ? 255 : totalWhite / count;
	}

	/// <summary>
	/// Creates a Quadrangle from a set of points that is larger than (encapsulates) all of the points and has the smallest possible area.
	/// </summary>
	public static Quadrangle fitMinAreaQuad(List<IntPoint> points) {
		Quadrangle ret = null;
		double minCost = Integer.MAX_VALUE;
		// Each hull edge in turn serves as the base, with the last vertex wrapping to the first.
		// For each base, lines at the base's angle pass through the point farthest from it and
		// through the two points that reach farthest past its ends, and the smallest resulting
		// quad wins. An empty list, or bases whose lines don't meet, leave the result null.
		for (int i = 0; i < points.size(); i++) {
			IntPoint a = points.get(i).copy();
			IntPoint b = (i == points.size() - 1) ? points.get(0) : points.get(i + 1).copy();
			Segment2 baseLine = new Segment2(a, b);
			Segment2 topLine = refineLine(points, baseLine);
			IntPoint m = farthestPoint(points, baseLine);
			LineFit cFit = new LineFit(a, b);
			LineFit leftLine = GeometryUtils.lineFromAngleSafe(cFit.getAngle(), m);
			LineFit rightLine = GeometryUtils.lineFromAngle(cFit.getAngle(), topLine.end);
			LineFit topSegment = GeometryUtils.lineFromAngle(cFit.getAngle(), topLine.start);
			Quadrangle quad = GeometryUtils.buildQuad(leftLine, topSegment, cFit, rightLine);
			// buildQuad may fail for a base, and that base is then skipped.
			if (quad == null) {
				continue;
			}

			double qa = GeometryUtils.area(quad);
			if (qa < minCost) {
				minCost = qa;
				ret = quad;
			}
		}
		return ret;
	}

	private static List<IntPoint> extractPoints(List<FinderPattern> boundary) {
		List<IntPoint> ret = new ArrayList<IntPoint>(boundary.size());
		for (int i = 0; i < boundary.size(); i++) {
			ret.add(boundary.get(i).getPosition());
		}

		return ret;
	}

	/// <summary>
	/// Returns the points whose projections onto the line lie farthest beyond each of its ends.
	/// </summary>
	private static Segment2 refineLine(List<IntPoint> points, Segment2 line) {
		Segment2 ret = new Segment2();
		LineFit lf = new LineFit(line.start, line.end);
		List<IntPoint> projected = new ArrayList<IntPoint>();
		for (int i = 0; i < points.size(); i++) {
			IntPoint p = GeometryUtils.projectPoint(points.get(i), lf);
			projected.add(p);
		}

		// If no projection falls on the start side, corner A stays as a copy of the first point.
		// The same holds for corner B and the end side.
		IntPoint cornerA = points.get(0).copy();
		double distSq = -1;
		// Only points whose projection is no closer to the end than to the start are considered.
		// Of these, the one projected farthest from the end lies farthest past the start.
		for (int i = 0; i < projected.size(); i++) {
			double dist = GeometryUtils.distance(line.end, projected.get(i));
			if (dist < GeometryUtils.distance(line.start, projected.get(i))) {
				continue;
			}

			if (distSq < dist) {
				distSq = dist;
				cornerA = points.get(i);
			}
		}
		cornerA.copyTo(ret.start);

		IntPoint cornerB = points.get(0).copy();
		distSq = -1;
		// This mirrors the first loop with the ends swapped, finding the point projected farthest
		// past the end.
		for (int i = 0; i < projected.size(); i++) {
			double dist = GeometryUtils.distance(line.start, projected.get(i));
			if (dist < GeometryUtils.distance(line.end, projected.get(i))) {
				continue;
			}

			if (distSq < dist) {
				distSq = dist;
				cornerB = points.get(i);
			}
		}
		cornerB.copyTo(ret.end);
		return ret;
	}

	private static IntPoint farthestPoint(List<IntPoint> points, Segment2 baseLine) {
		double dist = -1;
		IntPoint ret = points.get(0).copy();
		LineFit lf = new LineFit(baseLine.start, baseLine.end);
		// Distances are to the infinite line through the base. On ties the earliest point is kept,
		// because the comparison is strict.
		for (int i = 0; i < points.size(); i++) {
			double tmp = GeometryUtils.distanceToLine(points.get(i), lf);
			if (tmp > dist) {
				dist = tmp;
				points.get(i).copyTo(ret);
			}
		}

		return ret;
	}
}
