/*
 * Finds a pattern center near an estimated cell position, and measures where a line of alternating
 * module-sized runs starts beside that cell. The two locate methods crop a square around
 * cell.style and binarize it with an Otsu threshold. They then build candidate centers, either by
 * crossing clusters of three-run segments found on rows and columns, or by pairing components from
 * two colour-cleared copies, and return the candidate nearest cell.style. The four scan methods
 * lay parallel lines in a strip running outward from the cell, keep the first matching run on each
 * line, and average the start coordinate of the runs that agree. Candidate points stay in crop
 * coordinates until offsetPoints adds the crop origin back.
 */
package com.aspose.barcode.internal.detection2;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.CellState;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.IntHistogram;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.binarization.FloodFill;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.qrdecode.PatternLocator;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.quadtree.PointIndex;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.quadtree.QuadTree2;

import java.util.ArrayList;
import java.util.List;

public class PatternFinder 
{
	// Locates the pattern center near the cell by crossing row and column scan-line clusters.
	public static Intersection locateByScanLines(CellState cell, ByteBitmap2 bitmap, double moduleSize)
	{
		// The crop spans six modules, so it holds the pattern around cell.style with little
		// surrounding content.
		Pair<IntPoint, ByteBitmap2> cropped = cropAndBinarize(cell, bitmap, moduleSize * 6d);
		List<PointF> centers = findCentersByScanLines(cropped.first, cropped.second, moduleSize);
		// Returns null when no row cluster crosses a column cluster.
		return nearestPoint(cell.style, centers);
	}

	// Locates the pattern center near the cell by pairing connected components of both colours.
	public static Intersection locateByComponents(CellState cell, ByteBitmap2 bitmap, double moduleSize)
	{
		// This path uses a seven-module crop, one module wider than the scan-line path.
		Pair<IntPoint, ByteBitmap2> cropped = cropAndBinarize(cell, bitmap, moduleSize * 7d);
		List<PointF> centers = findCentersByComponents(cropped.first, cropped.second, moduleSize);
		return nearestPoint(cell.style, centers);
	}

	// Returns the crop offset and the binarized square crop of the given size around the cell.
	protected static Pair<IntPoint, ByteBitmap2> cropAndBinarize(CellState cell, ByteBitmap2 bitmap, double size)
	{
		PointF center = cell.style;
		double half = size / 2d;
		// The rectangle starts half a size up and left of the center and spans size + 1 pixels, so
		// the center pixel is included after truncation. Clamping can shrink it near the bitmap
		// edge, and the top-left corner then moves too.
		Bounds region = BitmapOps.clampRect(bitmap, new Bounds((int)(center.getX() - half), (int)(center.getY() - half), (int)(size + 1d), (int)(size + 1d)));
		ByteBitmap2 crop = BitmapOps.crop(bitmap, region);
		// The offset is the clamped origin, not center minus half, so points found in the crop map
		// back exactly.
		IntPoint offset = new IntPoint(region.getX(), region.getY());
		// One Otsu threshold from the whole crop's histogram is applied to every pixel of the
		// crop.
		ByteBitmap2 binary = Binarizer.applyGlobalThreshold(crop, Binarizer.otsuThresholdFromHistogram(Binarizer.histogram(crop)));
		return new Pair<IntPoint, ByteBitmap2>(offset, binary);
	}

	/**
	 * Returns the list point with the smallest distance to the given point, or null for an empty
	 * list. The strict comparison keeps the earliest point on ties, so duplicates do not matter.
	 */
	protected static Intersection nearestPoint(PointF point, List<PointF> list)
	{
		if (0 >= list.size()) {
			return null;
		}
		PointF best = list.get(0);
		double bestDist = GeometryUtils.distance(point, best);
		for (int i = 0; i < list.size(); i++) {
			PointF candidate = list.get(i);
			double dist = GeometryUtils.distance(point, candidate);
			if (dist < bestDist) {
				best = candidate;
				bestDist = dist;
			}
		}
		return new Intersection(best);
	}

	/**
	 * Row scans yield horizontal segments, and their cluster centroid fixes the pattern's x.
	 * Column scans fix y. A row cluster and a column cluster whose centroids lie within
	 * matchRadius give the center (row x, column y).
	 */
	protected static List<PointF> findCentersByScanLines(IntPoint offset, ByteBitmap2 bitmap, double moduleSize)
	{
		List<PointF> centers = new ArrayList<PointF>();
		double maxTotalError = MathUtil.atLeast(moduleSize * 1.3d, 3.0d);
		double maxRunError = MathUtil.atLeast(moduleSize * 0.9d, 2.5d);
		boolean withShifted = true;
		double maxDistance = MathUtil.atLeast(moduleSize * 0.7d, 3.5d);
		double maxAxisDistance = MathUtil.atLeast(moduleSize * 0.5d, 2.5d);
		// Clusters with one segment, or with a short side over 2.5 modules, are dropped before
		// pairing.
		List<Cluster> rowClusters = filterClusters(clusterSegments(scanRows(bitmap, moduleSize, maxTotalError, maxRunError, withShifted), maxDistance, maxAxisDistance), moduleSize);
		List<Cluster> columnClusters = filterClusters(clusterSegments(scanColumns(bitmap, moduleSize, maxTotalError, maxRunError, withShifted), maxDistance, maxAxisDistance), moduleSize);
		PointIndex pointIndex = new QuadTree2<Cluster>(columnClusters);
		double matchRadius = MathUtil.atLeast(moduleSize * 0.6d, 2.1d);
		for (int i = 0; i < rowClusters.size(); i++) {
			Cluster rowCluster = rowClusters.get(i);
			// The index works on rounded integer positions, so the search radius is widened by 2
			// and the exact float distance is tested afterwards.
			List<Cluster> nearby = pointIndex.searchRadius(rowCluster.getPosition(), matchRadius + 2.0d);
			for (int j = 0; j < nearby.size(); j++) {
				Cluster columnCluster = nearby.get(j);
				if (!(matchRadius < GeometryUtils.distance(rowCluster.bounds, columnCluster.bounds))) {
					// A row cluster may match several column clusters, so several centers can come
					// out. nearestPoint picks one later.
					centers.add(new PointF(rowCluster.bounds.getX(), columnCluster.bounds.getY()));
				}
			}
		}
		return offsetPoints(centers, offset);
	}

	/**
	 * One vertical line per pixel column covers the full crop height. The segments from all
	 * columns go into one list.
	 */
	protected static List<Segment> scanColumns(ByteBitmap2 bitmap, double moduleSize, double maxTotalError, double maxRunError, boolean withShifted)
	{
		List<Segment> segments = new ArrayList<Segment>();
		int top = 0;
		int bottom = bitmap.height - 1;
		for (int x = 0; x < bitmap.width; x++) {
			segments.addAll(findSegmentsOnLine(new Segment2(new IntPoint(x, top), new IntPoint(x, bottom)), bitmap, moduleSize, maxTotalError, maxRunError, withShifted));
		}
		return segments;
	}

	/**
	 * One horizontal line per pixel row covers the full crop width.
	 */
	protected static List<Segment> scanRows(ByteBitmap2 bitmap, double moduleSize, double maxTotalError, double maxRunError, boolean withShifted)
	{
		List<Segment> segments = new ArrayList<Segment>();
		int left = 0;
		int right = bitmap.width - 1;
		for (int y = 0; y < bitmap.height; y++) {
			segments.addAll(findSegmentsOnLine(new Segment2(new IntPoint(left, y), new IntPoint(right, y)), bitmap, moduleSize, maxTotalError, maxRunError, withShifted));
		}
		return segments;
	}

	protected static List<Cluster> filterClusters(List<Cluster> list, double moduleSize)
	{
		List<Cluster> result = new ArrayList<Cluster>();
		for (int i = 0; i < list.size(); i++) {
			if (isValidCluster(list.get(i), moduleSize)) {
				result.add(list.get(i));
			}
		}
		return result;
	}

	// A cluster needs at least two segments and a short side no larger than 2.5 modules.
	protected static boolean isValidCluster(Cluster cluster, double moduleSize)
	{
		if (cluster.segments.size() < 2) {
			return false;
		}
		// The rectangle comes from the extreme endpoints of all member segments. A cluster spread
		// wider than the pattern on both axes fails the check. With moduleSize 4 the short side
		// must be at most 10 pixels.
		Bounds rect = cluster.region.toRect();
		if (2.5d * moduleSize < MathUtil.min(rect.getWidth(), rect.getHeight())) {
			return false;
		}
		return true;
	}

	// Groups segments whose centers chain together within the given distances.
	protected static List<Cluster> clusterSegments(List<Segment> segments, double maxDistance, double maxAxisDistance)
	{
		List<Cluster> clusters = new ArrayList<Cluster>();
		// The visited flags live on these fresh wrappers, so repeated calls never see marks from
		// an earlier call.
		List<Node2> nodes = Node2.wrapAll(segments);
		PointIndex pointIndex = new QuadTree2<Node2>(nodes);
		for (int i = 0; i < nodes.size(); i++) {
			List<Segment> members = new ArrayList<Segment>();
			Node2 seed = nodes.get(i);
			// A node already reached from an earlier seed is skipped, so no segment is counted
			// twice.
			if (!seed.visited) {
				seed.visited = true;
				members.add(seed.segment);
				List<Node2> frontier = new ArrayList<Node2>();
				List<Node2> next = new ArrayList<Node2>();
				frontier.add(seed);
				while (0 < frontier.size()) {
					for (int j = 0; j < frontier.size(); j++) {
						Node2 current = frontier.get(j);
						// The search radius gets 2 extra pixels because index positions are
						// rounded. The exact limits are checked on the float centers below.
						List<Node2> neighbors = pointIndex.searchRadiusOf(current, maxDistance + 2.0d);
						for (int k = 0; k < neighbors.size(); k++) {
							Node2 neighbor = neighbors.get(k);
							if (!neighbor.visited) {
								double distance = GeometryUtils.distance(current.segment.center, neighbor.segment.center);
								double axisDistance = MathUtil.max(MathUtil.abs(current.segment.center.getX() - neighbor.segment.center.getX()), MathUtil.abs(current.segment.center.getY() - neighbor.segment.center.getY()));
								if (!(maxDistance < distance) && !(maxAxisDistance < axisDistance)) {
									// Marking the node when it is accepted, not when it is
									// expanded, keeps it out of the frontier if it is found again
									// in the same round.
									neighbor.visited = true;
									members.add(neighbor.segment);
									next.add(neighbor);
								}
							}
						}
					}
					// The loop ends once a round adds no new neighbors.
					frontier = next;
					next = new ArrayList<Node2>();
				}
				clusters.add(new Cluster(members));
			}
		}
		return clusters;
	}

	protected static List<Segment> findSegmentsOnLine(Segment2 line, ByteBitmap2 bitmap, double moduleSize, double maxTotalError, double maxRunError, boolean withShifted)
	{
		// The line's pixels are sampled and binarized with their own Otsu threshold, then turned
		// into runs of equal colour. Each run index is tried as the start of a three-run segment.
		List<RunList.BarcodeRecord> runs = RunList.fromBytes(Binarizer.binarizeOtsu(LineSampler.sampleLine(bitmap, line.start, line.end, (byte) -1)).data);
		List<Segment> segments = new ArrayList<Segment>();
		for (int i = 0; i < runs.size(); i++) {
			Segment segment = matchSegmentAt(line, i, runs, moduleSize, maxTotalError, maxRunError);
			if (null != segment) {
				segments.add(segment);
			}
		}
		if (withShifted) {
			// A second pass runs the same matching on the collapsed run list, which can yield
			// segments the plain runs miss.
			List<RunList.BarcodeRecord> shiftedRuns = RunList.collapse(runs, 1, true);
			// Only primary segments are indexed, so an extra segment is checked against those and
			// not against other extras.
			PointIndex pointIndex = new KdTree(Node2.wrapAll(segments));
			double minSeparation = MathUtil.atLeast(moduleSize * 0.7d, 2.5d);
			List<Segment> extra = new ArrayList<Segment>();
			// The loop bound is the plain run count. matchSegmentAt's own size check rejects
			// indices that do not fit the collapsed list.
			for (int i = 0; i < runs.size(); i++) {
				Segment segment = matchSegmentAt(line, i, shiftedRuns, moduleSize, maxTotalError, maxRunError);
				// An extra segment is kept only if no primary segment center lies within
				// minSeparation of it. This stops the same crossing from being counted twice.
				if (null != segment && 0 >= pointIndex.searchRadius(GeometryUtils.toIntPoint(segment.center), minSeparation).size()) {
					extra.add(segment);
				}
			}
			segments.addAll(extra);
		}
		return segments;
	}

	// Matches three consecutive runs of about one module each, starting with a non-zero run.
	protected static Segment matchSegmentAt(Segment2 line, int index, List<RunList.BarcodeRecord> runs, double moduleSize, double maxTotalError, double maxRunError)
	{
		int runCount = 3;
		// The index needs three runs from index onward, or the match fails.
		if (runs.size() < index + runCount) {
			return null;
		}
		// The first run must have a non-zero colour. Since runs alternate, the three runs go
		// non-zero, zero, non-zero.
		if (0 == (runs.get(index).color & 0xFF)) {
			return null;
		}
		int total = 0;
		// Each run length may differ from moduleSize by at most maxRunError, and one bad run
		// rejects the start.
		for (int k = 0; k < runCount; k++) {
			int length = runs.get(index + k).length;
			total += length;
			double deviation = length - moduleSize;
			if (deviation < 0.0d) {
				deviation = -deviation;
			}
			if (maxRunError < deviation) {
				return null;
			}
		}
		// The summed length is also checked against three modules. With moduleSize 4, runs 4, 5
		// and 3 total 12 and give an error of 0.
		if (maxTotalError < MathUtil.abs(total - 3.0d * moduleSize)) {
			return null;
		}
		int first = runs.get(index).start;
		// The last pixel is the third run's start plus its length minus one, so the segment covers
		// all three runs inclusively.
		int last = runs.get(index + runCount - 1).start + runs.get(index + runCount - 1).length - 1;
		// Run starts are step indices along the sampled line. pointsAtSteps turns them back into
		// bitmap points.
		IntPoint[] ends = LineSampler.pointsAtSteps(line.start, line.end, new int[]{first, last});
		return new Segment(ends[0], ends[1]);
	}

	/**
	 * Returns new points shifted by the offset and leaves the input list untouched.
	 */
	protected static List<PointF> offsetPoints(List<PointF> list, IntPoint offset)
	{
		List<PointF> result = new ArrayList<PointF>();
		for (int i = 0; i < list.size(); i++) {
			PointF point = list.get(i);
			result.add(new PointF(point.getX() + offset.getX(), point.getY() + offset.getY()));
		}
		return result;
	}

	// Keeps candidates whose long side, short side and side difference stay within the given module multiples.
	protected static List<PatternLocator.FinderCandidate> filterCandidates(List<PatternLocator.FinderCandidate> list, double moduleSize, double maxSideFactor, double maxShortSideFactor, double maxDifferenceFactor)
	{
		List<PatternLocator.FinderCandidate> result = new ArrayList<PatternLocator.FinderCandidate>();
		double maxSide = maxSideFactor * moduleSize;
		double maxShortSide = maxShortSideFactor * moduleSize;
		double maxDifference = moduleSize * maxDifferenceFactor;
		for (int i = 0; i < list.size(); i++) {
			PatternLocator.FinderCandidate candidate = list.get(i);
			Bounds rect = candidate.frame.toRect();
			double longSide = MathUtil.max(rect.getWidth(), rect.getHeight());
			double shortSide = MathUtil.min(rect.getWidth(), rect.getHeight());
			double difference = MathUtil.abs((double) rect.getHeight() - rect.getWidth());
			if (!(maxSide < longSide) && !(maxShortSide < shortSide) && !(maxDifference < difference)) {
				result.add(candidate);
			}
		}
		return result;
	}

	protected static List<PointF> findCentersByComponents(IntPoint offset, ByteBitmap2 bitmap, double moduleSize)
	{
		List<PointF> centers = new ArrayList<PointF>();
		// Candidates are found on two copies of the binarized crop, one cleared of colour 0 and
		// one cleared of colour -1. The outer and inner sets come from different copies.
		ObjectList whites = PatternLocator.findFinderPatterns(FloodFill.clearColor(bitmap, (byte) 0));
		List<PatternLocator.FinderCandidate> outer = filterCandidates(PatternLocator.findFinderPatterns(
				FloodFill.clearColor(bitmap, (byte) -1)),
				moduleSize, 4.5d, 2.4d, 2.0d
				);
		// Inner candidates must be small: long side at most 2.2 modules and short side at most 0.4
		// modules.
		List<PatternLocator.FinderCandidate> inner = filterCandidates(whites, moduleSize, 2.2d, 0.4d, 1.5d);
		PointIndex pointIndex = new QuadTree2<PatternLocator.FinderCandidate>(inner);
		double matchRadius = MathUtil.atLeast(moduleSize * 0.7d, 2.5d);
		for (int i = 0; i < outer.size(); i++) {
			PatternLocator.FinderCandidate candidate = outer.get(i);
			// The search radius is widened by 2 for rounded index positions. The exact float
			// distance is compared with matchRadius below.
			List<PatternLocator.FinderCandidate> nearby = pointIndex.searchRadius(
					candidate.getPosition(),
					matchRadius + 2.0d
					);
			for (int j = 0; j < nearby.size(); j++) {
				PatternLocator.FinderCandidate other = nearby.get(j);
				if (!(matchRadius < GeometryUtils.distance(candidate.getPosition(), other.getPosition()))) {
					// The center comes from the centroid of the pixels of both paired components
					// together, so it is weighted by their pixel counts.
					ObjectList pixels = new ObjectList<>(candidate.pixels.size() + other.pixels.size());
					pixels.addRange((Iterable) candidate.pixels);
					pixels.addRange((Iterable) other.pixels);
					Intersection centroid = GeometryUtils.centroid(pixels);
					// When the centroid call returns null, that pair adds nothing.
					if (null != centroid) {
						centers.add(centroid.toPointF().copy());
					}
				}
			}
		}
		return offsetPoints(centers, offset.copy());
	}

	/**
	 * The strip is about two modules wide and spans one module above the cell to dimension + 2
	 * modules below it. Its lines run top to bottom. Returns the average column x of the agreeing
	 * runs, or null.
	 */
	public static Holder<Double> scanDown(CellState cell, int version, ByteBitmap2 bitmap, double moduleSize, boolean withShifted)
	{
		RunCriteria criteria = new RunCriteria(version, moduleSize);
		return averageStartX(findRuns(verticalLines(regionAround(cell.style, bitmap, moduleSize + 0.5d, moduleSize + 0.5d, moduleSize + 0.5d, moduleSize * (criteria.dimension + 2) + 0.5d), false), bitmap, criteria, withShifted), new Thresholds(moduleSize));
	}

	public static Holder<Double> scanUp(CellState cell, int version, ByteBitmap2 bitmap, double moduleSize, boolean withShifted)
	{
		RunCriteria criteria = new RunCriteria(version, moduleSize);
		// The negative extents reverse the strip, so it covers dimension + 2 modules above the
		// cell. The reversed lines run bottom to top, so each line still starts near the cell.
		return averageStartX(findRuns(verticalLines(regionAround(cell.style, bitmap, moduleSize + 0.5d, moduleSize + 0.5d, -moduleSize - 0.5, -moduleSize * (criteria.dimension + 2) - 0.5), true), bitmap, criteria, withShifted), new Thresholds(moduleSize));
	}

	public static Holder<Double> scanRight(CellState cell, int version, ByteBitmap2 bitmap, double moduleSize, boolean withShifted)
	{
		RunCriteria criteria = new RunCriteria(version, moduleSize);
		// The horizontal strip runs from one module left of the cell to dimension + 2 modules
		// right of it. Returns the average row y of the agreeing runs.
		return averageStartY(findRuns(horizontalLines(regionAround(cell.style, bitmap, moduleSize + 0.5d, moduleSize * (criteria.dimension + 2) + 0.5d, moduleSize + 0.5d, moduleSize + 0.5d), false), bitmap, criteria, withShifted), new Thresholds(moduleSize));
	}

	public static Holder<Double> scanLeft(CellState cell, int version, ByteBitmap2 bitmap, double moduleSize, boolean withShifted)
	{
		RunCriteria criteria = new RunCriteria(version, moduleSize);
		// Negative extents place the strip to the left of the cell, and reversed lines scan right
		// to left from the cell outward.
		return averageStartY(findRuns(horizontalLines(regionAround(cell.style, bitmap, -moduleSize - 0.5, -moduleSize * (criteria.dimension + 2) - 0.5, moduleSize + 0.5d, moduleSize + 0.5d), true), bitmap, criteria, withShifted), new Thresholds(moduleSize));
	}

	// Builds a clamped rectangle spanning the given extents around the point; negative extents are normalized by swapping.
	protected static Bounds regionAround(PointF point, ByteBitmap2 bitmap, double left, double right, double up, double down)
	{
		// Each bound is rounded on its own, and the rectangle includes both ends (width x1 - x0 +
		// 1). A bound outside the bitmap is cut off by the final clamp.
		int x0 = (int) MathUtil.round(point.getX() - left);
		int x1 = (int) MathUtil.round(point.getX() + right);
		int y0 = (int) MathUtil.round(point.getY() - up);
		int y1 = (int) MathUtil.round(point.getY() + down);
		if (x1 < x0) {
			int swap = x0;
			x0 = x1;
			x1 = swap;
		}
		if (y1 < y0) {
			int swap = y0;
			y0 = y1;
			y1 = swap;
		}
		return BitmapOps.clampRect(bitmap, new Bounds(x0, y0, x1 - x0 + 1, y1 - y0 + 1));
	}

	/**
	 * Callers pass non-empty lists only, because the averageStart methods return early on empty
	 * input.
	 */
	protected static int medianStartX(List<Run> list)
	{
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			values.add(list.get(i).start.getX());
		}
		return IntHistogram.median(values);
	}

	protected static int medianStartY(List<Run> list)
	{
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			values.add(list.get(i).start.getY());
		}
		return IntHistogram.median(values);
	}

	protected static List<Run> filterByStartX(List<Run> list, int x, double tolerance)
	{
		List<Run> result = new ArrayList<Run>();
		for (int i = 0; i < list.size(); i++) {
			Run run = list.get(i);
			// The test is inclusive: a run whose start x is exactly tolerance pixels from x is
			// kept.
			if (!(tolerance < MathUtil.abs(x - run.start.getX()))) {
				result.add(run);
			}
		}
		return result;
	}

	protected static List<Run> filterByStartY(List<Run> list, int y, double tolerance)
	{
		List<Run> result = new ArrayList<Run>();
		for (int i = 0; i < list.size(); i++) {
			Run run = list.get(i);
			if (!(tolerance < MathUtil.abs(y - run.start.getY()))) {
				result.add(run);
			}
		}
		return result;
	}

	/**
	 * Used for horizontal lines. Start x marks where the run begins along the row, and start y is
	 * the row itself. First the runs must agree within one module on where they begin. Then the
	 * rows are cut to those near the median row, and at least two runs must remain before their y
	 * is averaged.
	 */
	protected static Holder<Double> averageStartY(List<Run> list, Thresholds thresholds)
	{
		if (0 >= list.size()) {
			return null;
		}
		List<Run> alignedX = filterByStartX(list, medianStartX(list), thresholds.tolerance);
		// This check is only a guard. The median comes from the same list, so at least the
		// median's own run passes.
		if (0 >= alignedX.size()) {
			return null;
		}
		// This second filter uses the median of the survivors, not of the whole list, so outlying
		// starts do not move it.
		List<Run> aligned = filterByStartY(alignedX, medianStartY(alignedX), thresholds.maxSpacing);
		if (aligned.size() < thresholds.minCount) {
			return null;
		}
		double sum = 0.0d;
		for (int i = 0; i < aligned.size(); i++) {
			sum += aligned.get(i).start.getY();
		}
		double average = sum / (double) aligned.size();
		return new Holder<Double>(average);
	}

	/**
	 * The mirror of averageStartY for vertical lines. Runs must agree on their start y within one
	 * module, the columns are then cut to those near the median x, and the mean column x is
	 * returned.
	 */
	protected static Holder<Double> averageStartX(List<Run> list, Thresholds thresholds)
	{
		if (0 >= list.size()) {
			return null;
		}
		List<Run> alignedY = filterByStartY(list, medianStartY(list), thresholds.tolerance);
		if (0 >= alignedY.size()) {
			return null;
		}
		List<Run> aligned = filterByStartX(alignedY, medianStartX(alignedY), thresholds.maxSpacing);
		if (aligned.size() < thresholds.minCount) {
			return null;
		}
		double sum = 0.0d;
		for (int i = 0; i < aligned.size(); i++) {
			sum += aligned.get(i).start.getX();
		}
		double average = sum / (double) aligned.size();
		return new Holder<Double>(average);
	}

	/**
	 * Builds one line per region row. Reversing swaps the endpoints, so the line starts at the
	 * right edge.
	 */
	protected static List<Segment2> horizontalLines(Bounds region, boolean reversed)
	{
		List<Segment2> lines = new ArrayList<Segment2>();
		int from = region.getX();
		int to = region.getX() + region.width() - 1;
		if (reversed) {
			int swap = from;
			from = to;
			to = swap;
		}
		for (int row = 0; row < region.getHeight(); row++) {
			int y = row + region.getY();
			lines.add(new Segment2(new IntPoint(from, y), new IntPoint(to, y)));
		}
		return lines;
	}

	/**
	 * Builds one line per region column. Reversing starts each line at the bottom edge.
	 */
	protected static List<Segment2> verticalLines(Bounds region, boolean reversed)
	{
		List<Segment2> lines = new ArrayList<Segment2>();
		int from = region.getY();
		int to = region.getY() + region.getHeight() - 1;
		if (reversed) {
			int swap = from;
			from = to;
			to = swap;
		}
		for (int column = 0; column < region.getWidth(); column++) {
			int x = column + region.getX();
			lines.add(new Segment2(new IntPoint(x, from), new IntPoint(x, to)));
		}
		return lines;
	}

	/**
	 * Each line gives at most one run. Lines without a match are left out, so the result can be
	 * shorter than the line list or empty.
	 */
	protected static List<Run> findRuns(List<Segment2> lines, ByteBitmap2 bitmap, RunCriteria criteria, boolean withShifted)
	{
		List<Run> runs = new ArrayList<Run>();
		for (int i = 0; i < lines.size(); i++) {
			Run run = findRunOnLine(lines.get(i), bitmap, criteria, withShifted);
			if (null != run) {
				runs.add(run);
			}
		}
		return runs;
	}

	protected static Run findRunOnLine(Segment2 line, ByteBitmap2 bitmap, RunCriteria criteria, boolean withShifted)
	{
		List<RunList.BarcodeRecord> runs = RunList.fromBytes(Binarizer.binarizeOtsu(LineSampler.sampleLine(bitmap, line.start, line.end, (byte) -1)).data);
		// Only the first runCount run indices are tried, so a match has to begin close to the
		// line's starting end. The first match found wins.
		for (int i = 0; i < criteria.runCount; i++) {
			Run run = matchRunAt(line, i, runs, criteria);
			if (null != run) {
				return run;
			}
		}
		if (withShifted) {
			// The collapsed run list is tried only when no plain run matched.
			List<RunList.BarcodeRecord> shiftedRuns = RunList.collapse(runs, 1, true);
			for (int i = 0; i < criteria.runCount; i++) {
				Run run = matchRunAt(line, i, shiftedRuns, criteria);
				if (null != run) {
					return run;
				}
			}
		}
		return null;
	}

	// Matches up to the criteria's dimension of consecutive module-sized runs starting at the given index.
	protected static Run matchRunAt(Segment2 line, int index, List<RunList.BarcodeRecord> runs, RunCriteria criteria)
	{
		// Every run from index onward, up to dimension runs, must lie within maxWidth of
		// moduleSize. One bad run rejects this start; the match is not cut short there.
		if (runs.size() <= index) {
			return null;
		}
		// The first run must have the pattern colour, which is 0xFF for the default pattern of
		// (byte) -1.
		if ((criteria.pattern & 0xFF) != (runs.get(index).color & 0xFF)) {
			return null;
		}
		int last = -1;
		int total = 0;
		// The run count is capped by the end of the line, so a line can supply fewer than
		// dimension runs.
		int end = MathUtil.min(runs.size(), index + criteria.dimension);
		for (int k = index; k < end; k++) {
			int length = runs.get(k).length;
			double deviation = length - criteria.moduleSize;
			if (deviation < 0.0d) {
				deviation = -deviation;
			}
			if (criteria.maxWidth < deviation) {
				return null;
			}
			total += length;
			last = k;
		}
		// This happens when dimension is zero or negative: end then does not exceed index, the
		// loop never runs, and nothing matches.
		if (last < 0) {
			return null;
		}
		int count = last - index + 1;
		// minRuns is dimension - 1, so at most one run may be missing where the line ends.
		if (count < criteria.minRuns) {
			return null;
		}
		// The summed length must match count modules within tolerance. With moduleSize 4 and 8
		// runs, the total should be close to 32.
		double error = MathUtil.abs(criteria.moduleSize * (double) count - (double) total);
		if (criteria.tolerance < error) {
			return null;
		}
		int first = runs.get(index).start;
		int lastPixel = runs.get(last).start + runs.get(last).length - 1;
		IntPoint[] ends = LineSampler.pointsAtSteps(line.start, line.end, new int[]{first, lastPixel});
		return new Run(ends[0], ends[1], count);
	}


	/**
	 * Acceptance limits for averaging run starts, all derived from the module size.
	 */
	protected static class Thresholds
	{
		public double moduleSize;
		public double tolerance;
		public double maxSpacing;
		public int minCount;

		protected void computeLimits()
		{
			double d = 1.0d;
			// The start-agreement tolerance equals one module.
			tolerance = moduleSize * d;
			d = 2d;
			maxSpacing = MathUtil.atLeast(moduleSize / d, 3.0d);
			// At least two aligned runs are required before a position is averaged.
			minCount = 2;
		}

		public Thresholds(double moduleSize)
		{
			this.moduleSize = moduleSize;
			computeLimits();
		}
	}

	/**
	 * A three-run match along one scan line, given by its inclusive first and last pixels.
	 */
	protected static class Segment
	{
		public IntPoint start = IntPoint.empty.copy();
		public IntPoint end = IntPoint.empty.copy();
		public PointF center = PointF.empty.copy();
		public float length = 0.0f;

		public Segment(IntPoint start, IntPoint end)
		{
			start.copyTo(this.start);
			end.copyTo(this.end);
			// The float midpoint is what clustering and de-duplication measure, and its rounded
			// form is what the spatial indexes store.
			this.center = new PointF((this.start.getX() + this.end.getX()) / 2f, (this.start.getY() + this.end.getY()) / 2f);
			// Adding 1 counts both end pixels. A one-pixel segment has length 1.
			this.length = (float)GeometryUtils.distance(this.start, this.end) + 1f;
		}
	}

	/**
	 * Positioned so that it can go into QuadTree2.
	 */
	protected static class Cluster implements Positioned
	{
		public List<Segment> segments = null;
		/**
		 * This is the centroid of the member segment centers, not a rectangle. Pairing in
		 * findCentersByScanLines takes x or y from it.
		 */
		public PointF bounds = PointF.empty.copy();
		/**
		 * Extreme points of every segment endpoint. isValidCluster measures the cluster's spread
		 * from them.
		 */
		public ExtremePoints region = null;

		protected void computeBounds()
		{
			List<PointF> centers = new ArrayList<PointF>(this.segments.size());
			List<IntPoint> ends = new ArrayList<IntPoint>(this.segments.size() * 2);
			for (int i = 0; i < this.segments.size(); i++) {
				Segment segment = this.segments.get(i);
				centers.add(segment.center.copy());
				ends.add(segment.start.copy());
				ends.add(segment.end.copy());
			}
			// computeBounds needs at least one segment. clusterSegments always supplies the seed.
			this.bounds = GeometryUtils.centroid(centers).toPointF();
			this.region = new ExtremePoints(ends);
		}

		public Cluster(List<Segment> list)
		{
			this.segments = new ArrayList<Segment>();
			// The members go into the cluster's own list, so later changes to the caller's list do
			// not affect it.
			this.segments.addAll(list);
			computeBounds();
		}

		@Override
		public IntPoint getPosition()
		{
			// The index uses the rounded centroid. Callers widen their search radius to allow for
			// the rounding.
			return GeometryUtils.toIntPoint(this.bounds);
		}
	}

	/**
	 * A matched sequence of count runs along one scan line, from its first pixel to its last.
	 */
	protected static class Run
	{
		public IntPoint start = IntPoint.empty.copy();
		public IntPoint end = IntPoint.empty.copy();
		public int count = -1;
		public double length = 0.0d;
		public double density = 0.0d;

		protected void computeLength()
		{
			this.length = GeometryUtils.distance(start, end) + 1d;
			if (0 != this.count) {
				// Density is pixels per run, which is the module size measured along the line. The
				// zero check avoids division by zero.
				this.density = this.length / (double) this.count;
			}
		}

		public Run(IntPoint start, IntPoint end, int count)
		{
			start.copyTo(this.start);
			end.copyTo(this.end);
			this.count = count;
			computeLength();
		}
	}

	/**
	 * Wraps a segment with the visited flag that clusterSegments sets during its flood, and
	 * exposes its rounded center for indexing.
	 */
	protected static class Node2 implements Positioned
	{
		public Segment segment = null;
		public boolean visited = false;

		public Node2(Segment segment)
		{
			this.segment = segment;
		}

		@Override
		public IntPoint getPosition()
		{
			return GeometryUtils.toIntPoint(this.segment.center);
		}


		/**
		 * The wrappers keep the input order, and each wraps the segment object itself.
		 */
		public static List<Node2> wrapAll(List<Segment> list)
		{
			List<Node2> nodes = new ArrayList<Node2>(list.size());
			for (int i = 0; i < list.size(); i++) {
				nodes.add(new Node2(list.get(i)));
			}
			return nodes;
		}
	}

	/**
	 * Matching limits for the scan methods, derived from version and module size.
	 */
	protected static class RunCriteria
	{
		public double moduleSize;
		public int version;
		public double tolerance;
		public double maxWidth;
		public int dimension;
		public int minRuns;
		public int runCount;
		public byte pattern;

		protected void computeTolerances()
		{
			double d = 0.6d;
			// Allowed difference between a matched run total and count modules.
			tolerance = MathUtil.atLeast(moduleSize * d, 2.5d);
			d = 1.5d;
			// Allowed difference between a single run length and the module size.
			maxWidth = MathUtil.atLeast(moduleSize * d, 4.5d);
		}

		protected void computeDimension()
		{
			int i = 14;
			// version is 1-based, and indexing sizes[version - 1] requires version to lie within
			// the table. The run count is capped at 8, and a table value of 14 or less leaves a
			// dimension that matchRunAt can never satisfy.
			dimension = MathUtil.min(ModuleTables.sizes[this.version - 1] - i, 8);
			minRuns = this.dimension - 1;
		}

		public RunCriteria(int version, double moduleSize)
		{
			this.moduleSize = moduleSize;
			this.version = version;
			computeTolerances();
			computeDimension();
			// runCount limits how many starting run indices findRunOnLine tries on each line.
			this.runCount = 3;
			this.pattern = (byte) -1;
		}
	}
}
