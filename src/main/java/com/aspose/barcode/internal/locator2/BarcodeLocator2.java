/*
 * Finds a lattice of points spanned by a scan region's two directions in a binarized bitmap, then
 * optionally refines it. locateBarcode explores breadth-first from the region's origin. Each
 * queued pixel becomes a lattice point either by contour fitting (findCornerPointByFit) or by
 * casting four half-diagonal rays (sampleAlignmentPoints, collectAlignmentCandidates) and
 * intersecting them (computeIntersection), and each accepted point queues nearby lattice offsets
 * from generateCandidatePoints. refineLocation warps small-module images into an enlarged,
 * rebinarized view and repeats the search there, with updateEstimates re-measuring side lengths
 * from found points. filterLargestClusters splits a result into connected clusters and keeps the
 * large ones.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.collections2.ArrayStack;
import com.aspose.barcode.internal.contour.ContourTracer;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry2.CoordinateState;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class BarcodeLocator2 {
	/**
	 * Locates one lattice point near startCorner by ray casting: all four half-diagonal rays must
	 * reach a white or off-image pixel, and computeIntersection must accept them; otherwise
	 * IntPoint.empty is returned. On success the 0 pixels in the bounding box of the four ray ends
	 * are marked so later searches skip them.
	 */
	private static IntPoint findCornerPoint(ByteBitmap2 image, double moduleSize, IntPoint startCorner,
			List<IntPoint> neighbor) {
		List<IntPoint> intersectPoints = collectAlignmentCandidates(image, startCorner, neighbor);
		if (intersectPoints.size() != 4) {
			return IntPoint.empty;
		}
		// computeIntersection signals rejection with x == -1.
		IntPoint intersect = computeIntersection(intersectPoints, moduleSize);
		if (intersect.getX() == -1) {
			return IntPoint.empty;
		}
		fillCornerRegion(image, intersectPoints);

		return intersect;
	}

	/**
	 * Traces the contour of 0 pixels starting at startCorner and accepts the measured position
	 * only if the fit's flags value lies within [0.5, 2] × moduleSize and its extents are no more
	 * than 1.7 times longer one way than the other; otherwise IntPoint.empty is returned.
	 */
	private static IntPoint findCornerPointByFit(ByteBitmap2 image, double moduleSize, IntPoint startCorner,
			Cancelable cancellationToken) {
		CoordinateState fit = ContourTracer.measure(ContourTracer.trace(image,
				new ShortPoint((short) startCorner.getX(), (short) startCorner.getY()),
				(byte) 0, cancellationToken).outline);
		if (fit == null || fit.flags < moduleSize * 0.5 || fit.flags > moduleSize * 2) {
			return IntPoint.empty;
		}
		double width = fit.center.getX() - fit.end.getX();
		double height = fit.max.getY() - fit.min.getY();

		// E.g. extents 17 by 10 pass (ratio 1.7 is not above the bound) while 18 by 10 fail.
		if (width / height > 1.7 || height / width > 1.7) {
			return IntPoint.empty;
		}
		return fit.getPosition();
	}

	/**
	 * Returns null when fewer than 20 points are accepted or when 10000 are reached; otherwise
	 * returns the accepted points, their convex hull and the module size estimated from the
	 * region's lengths and angles.
	 */
	public static TraceSettings locateBarcode(ByteBitmap2 bitmap, ScanRegion scanRegion,
			Cancelable cancellationToken) {
		cancellationToken.isCancelled(true);

		// Four half-diagonal ray offsets for the ray-casting path, and 24 lattice offsets, nearest
		// first, used to seed neighbors.
		List<IntPoint> candidates = sampleAlignmentPoints(scanRegion);

		List<IntPoint> neighbor = generateCandidatePoints(scanRegion);
		// areaEstimate = π(meanside / (2√2))², so fitting is chosen once meanside ≥ 20√2 ≈ 28.3;
		// e.g. sides 30 and 30 give about 353 ≥ 314 and use fitting, while sides 20 and 20 give
		// about 157 and use ray casting.
		double meanside = (scanRegion.length1 + scanRegion.length2) / 2.0;
		double equivelentRadius = meanside / MathUtil.sqrt(2.0);
		double areaEstimate = Math.PI * MathUtil.pow(equivelentRadius / 2.0, 2.0);
		boolean useFitRun = areaEstimate >= Math.PI * MathUtil.pow(10.0, 2.0);
		cancellationToken.isCancelled(true);

		// The search runs on this new bitmap built from the input, because fillCornerRegion writes
		// marker values into the image it is given.
		ByteBitmap2 workingBmp = new ByteBitmap2(bitmap);
		List<IntPoint> accepted = new ArrayList<IntPoint>();
		ObjectQueue<IntPoint> toExplore = new ObjectQueue<IntPoint>();
		toExplore.add(scanRegion.origin.copy());
		while (toExplore.size() > 0) {
			// Nothing here removes duplicate queued pixels, so the accepted count is what bounds
			// the loop; reaching 10000 aborts with null.
			if (accepted.size() >= 10000) {
				return null;
			}
			IntPoint currCorner = toExplore.poll().copy();
			cancellationToken.isCancelled(true);

			IntPoint corner = new IntPoint();
			if (useFitRun) {
				corner = findCornerPointByFit(workingBmp, areaEstimate, currCorner, cancellationToken);
			} else {
				corner = findCornerPoint(workingBmp, meanside, currCorner, candidates);
			}
			if (IntPoint.isEqual(corner, IntPoint.empty)) {
				continue;
			}
			accepted.add(corner);
			// Only neighbor pixels that still read 0 are queued, so pixels marked by
			// fillCornerRegion are not explored again.
			List<IntPoint> neighborPoints = collectSampledPoints(workingBmp, corner, neighbor, meanside);
			for (IntPoint point : neighborPoints) {
				toExplore.add(point);
			}
		}

		// The upper bound is checked again for the case where the last accepted point brought the
		// count to 10000 and the queue then ran empty.
		if (accepted.size() < 20 || accepted.size() >= 10000) {
			return null;
		}
		ConvexHull hull = new ConvexHull(accepted);
		double tolerance = scanRegion.estimateModuleSize();
		return new TraceSettings(hull, accepted, tolerance);
	}

	/**
	 * Turns lattice offsets around startCorner into pixels to explore: an offset is kept only if
	 * it lands inside the image on a 0 pixel. For moduleSize under 7, a nonzero hit is first moved
	 * to the first 0 pixel of its 3×3 neighbourhood.
	 */
	private static List<IntPoint> collectSampledPoints(ByteBitmap2 image, IntPoint startCorner,
			List<IntPoint> candidates, double moduleSize) {
		List<IntPoint> result = new ArrayList<IntPoint>();
		for (int i = 0; i < candidates.size(); i++) {
			IntPoint pt = startCorner.copy();
			pt.addTo(candidates.get(i).copy());
			if (!ScanLineUtils.isInside(image, pt)) {
				continue;
			}
			if (moduleSize < 7) {
				if ((image.getCell(pt) & 0xff) != 0) {
					pt = findNearbyFreePixel(image, pt);
				}
			}

			if ((image.getCell(pt) & 0xff) == 0) {
				result.add(pt);
			}
		}
		return result;
	}

	/**
	 * Builds the destination quadrangle for the zoom warp: the top and left edges keep their
	 * direction from topLeft but are scaled by 10 / tolerance (tolerance 2.5 gives 4×, so a
	 * 50-pixel edge becomes 200), and bottomRight is where lines through the new corners, parallel
	 * to the old right and bottom edges, meet.
	 */
	private static Quadrangle buildRefinedQuad(Quadrangle oldQuad, IntPoint center, double tolerance) {
		double scale = 10 / tolerance;
		Quadrangle outQuad = new Quadrangle(oldQuad);
		double length = GeometryUtils.distance(outQuad.topLeft, outQuad.topRight) * scale;
		outQuad.topRight = GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(new LineFit(outQuad.topLeft, outQuad.topRight).getAngle(),
				length, IntPoint.toPointF(outQuad.topLeft), IntPoint.toPointF(center), true));

		length = GeometryUtils.distance(outQuad.topLeft, outQuad.bottomLeft) * scale;
		outQuad.bottomLeft = GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(new LineFit(outQuad.topLeft, outQuad.bottomLeft).getAngle(),
				length, IntPoint.toPointF(outQuad.topLeft), IntPoint.toPointF(center), true));

		LineFit lineA = GeometryUtils.lineFromAngleSafe(new LineFit(oldQuad.topRight, oldQuad.bottomRight).getAngle(), outQuad.topRight);
		LineFit lineB = GeometryUtils.lineFromAngleSafe(new LineFit(oldQuad.bottomLeft, oldQuad.bottomRight).getAngle(), outQuad.bottomLeft);
		outQuad.bottomRight = GeometryUtils.intersectLines(lineA, lineB).toIntPoint();

		// Shifting by the smallest x and y puts the quadrangle at the origin, so refineLocation
		// can use its right and bottom bounds as the warped image size.
		int min_x = MathUtil.min(MathUtil.min(outQuad.topLeft.getX(), outQuad.topRight.getX()),
				MathUtil.min(outQuad.bottomRight.getX(), outQuad.bottomLeft.getX()));
		int min_y = MathUtil.min(MathUtil.min(outQuad.topLeft.getY(), outQuad.topRight.getY()),
				MathUtil.min(outQuad.bottomRight.getY(), outQuad.bottomLeft.getY()));
		outQuad.topLeft.offset(-min_x, -min_y);
		outQuad.topRight.offset(-min_x, -min_y);
		outQuad.bottomRight.offset(-min_x, -min_y);
		outQuad.bottomLeft.offset(-min_x, -min_y);

		return outQuad;
	}

	/**
	 * Re-measures both side lengths from the accepted points. For each pair closer than 1.5 × the
	 * geometric mean of the lengths, a pair whose direction is within 0.1257 rad (7.2°) of an axis
	 * and whose distance lies in (0.66, 1.5) × that axis length adds to that axis average; e.g.
	 * length1 10 admits distances in (6.6, 15). A point found as its own neighbor has distance 0
	 * and fails the lower bound. The region is changed in place, or left unchanged if either axis
	 * gets no sample.
	 */
	private static ScanRegion updateEstimates(ScanRegion scanRegion, List<IntPoint> accepted) {
		double length1 = 0, length2 = 0;
		int length1_Count = 0, length2_Count = 0;
		double esstimationTolerance = MathUtil.geometricMean(scanRegion.length1, scanRegion.length2) * 1.5;
		List<CoordinateState> toSearch = new ArrayList<CoordinateState>();
		for (int i = 0; i < accepted.size(); i++) {
			CoordinateState st = new CoordinateState();
			accepted.get(i).copyTo(st.start);
			toSearch.add(st);
		}
		KdTree<CoordinateState> tree = new KdTree<CoordinateState>(toSearch);
		for (CoordinateState center : toSearch) {
			List<CoordinateState> ns = tree.searchRadiusOf(center, esstimationTolerance);
			for (CoordinateState neighbor : ns) {
				double distance = GeometryUtils.distance(center.start, neighbor.start);
				double angle = new LineFit(center.start, neighbor.start).getAngle();
				if (GeometryUtils.angleDifference(angle, scanRegion.angle1) < 0.12566370614359174) {
					if (distance > scanRegion.length1 * 0.66 && distance < scanRegion.length1 * 1.5) {
						length1 += distance;
						length1_Count++;
					}
				}
				if (GeometryUtils.angleDifference(angle, scanRegion.angle2) < 0.12566370614359174) {
					if (distance > scanRegion.length2 * 0.66 && distance < scanRegion.length2 * 1.5) {
						length2 += distance;
						length2_Count++;
					}
				}
			}
		}
		if (length1_Count == 0 || length2_Count == 0) {
			return scanRegion;
		}
		scanRegion.length1 = length1 / length1_Count;
		scanRegion.length2 = length2 / length2_Count;
		return scanRegion;
	}

	/**
	 * Zooms in when modules are small: for tolerance below 4, the points' quadrangle, enlarged by
	 * 2 × tolerance, is warped onto buildRefinedQuad's larger shape, binarized with Sauvola
	 * thresholding and searched again with locateBarcode. The arrays act as outputs: slot 0 of
	 * zoomizedGrays, scanRegions and warpers receives the binarized image, the region mapped into
	 * warped space and the warp. Returns null if the zoomed search fails.
	 */
	public static TraceSettings refineLocation(ByteBitmap2[] zoomizedGrays, ByteBitmap2 inputImage,
			ScanRegion[] scanRegions, TraceSettings centers, Warper.Matrix[] warpers,
			Cancelable cancellationToken) {

		if (centers.getTolerance() >= 4) {
			return centers; // return original centers without zoomization
		}
		// The quadrangle is built around the centroid of the points using the first region's axes.
		IntPoint centroid = GeometryUtils.centroid(centers.getPoints()).toIntPoint();
		Quadrangle oldQuad = QuadLocator.quadFromAngles(centers.getPoints(), scanRegions[0], centroid);

		Quadrangle newQuad = QuadLocator.expandQuadrangle(oldQuad, centers.getTolerance() * 2.0);

		Quadrangle newRect = buildRefinedQuad(newQuad, centroid, centers.getTolerance());
		warpers[0] = new Warper.Matrix(newQuad, newRect);
		scanRegions[0] = scanRegions[0].transform(warpers[0]);
		ByteBitmap2 warpedBmp = Warper.warp(inputImage, new Dimension2(newRect.bounds().getRight(), newRect.bounds().getBottom()), warpers[0].inverse(), (byte) 0xFF);
		zoomizedGrays[0] = Binarizer.binarizeSauvolaMonitored(warpedBmp, 0.15f, 20, cancellationToken);

		// Lengths are re-measured from the old points mapped into warped coordinates before the
		// ray offsets are rebuilt from them.
		scanRegions[0] = updateEstimates(scanRegions[0], warpers[0].transformPoints(centers.getPoints()));
		List<IntPoint> candidates = sampleAlignmentPoints(scanRegions[0]);

		// Snaps the origin to the ray-intersection point in the zoomed image, using 10 as module
		// size because buildRefinedQuad scales toward that; if a ray misses or the intersection is
		// rejected, the mapped origin is kept.
		List<IntPoint> corners = collectAlignmentCandidates(zoomizedGrays[0], scanRegions[0].origin, candidates);
		if (corners.size() == 4) {
			IntPoint intersection = computeIntersection(corners, 10);
			if (intersection.getX() != -1) {
				scanRegions[0].origin = intersection;
			}
		}
		TraceSettings newCenters = locateBarcode(zoomizedGrays[0], scanRegions[0], cancellationToken);
		if (newCenters == null) {
			return null;
		}
		// The final tolerance comes from lengths measured on the zoomed points, so it is in warped
		// pixels.
		scanRegions[0] = updateEstimates(scanRegions[0], newCenters.getPoints());
		newCenters.setTolerance(scanRegions[0].estimateModuleSize());
		return newCenters;
	}

	/**
	 * Grows clusters depth-first: a point joins when within 2.3 × the geometric mean of the side
	 * lengths of a member, but a link more than 10° off both axes must also be under 1.551 × that
	 * mean; lengths 4 and 9 give mean 6, axis links up to 13.8 and diagonal links up to about 9.3.
	 * With one cluster the input is returned as is; otherwise every cluster of at least 10 points
	 * is kept, and null is returned if fewer than 20 survive or their hull has under 4 vertices.
	 */
	public static TraceSettings filterLargestClusters(TraceSettings centers, ScanRegion scanRegion) {
		double mean = MathUtil.geometricMean(scanRegion.length1, scanRegion.length2) * 2.3;

		KdTree<PointNode> tree = new KdTree<PointNode>();
		for (int i = 0; i < centers.getPoints().size(); i++) {
			tree.insert(new PointNode(centers.getPoints().get(i).copy()));
		}
		List<List<PointNode>> clusters = new ArrayList<List<PointNode>>();
		for (int i = 0; i < centers.getPoints().size(); i++) {
			// Points already deleted from the tree belong to an earlier cluster; coordinate
			// equality of PointNode lets a fresh node find them.
			if (tree.contains(new PointNode(centers.getPoints().get(i)))) {
				PointNode curr = new PointNode(centers.getPoints().get(i));
				ArrayStack<PointNode> stack = new ArrayStack<PointNode>();
				stack.push(curr);
				List<PointNode> newCluster = new ArrayList<PointNode>();
				newCluster.add(curr);
				clusters.add(newCluster);
				// Deleting each point when it joins a cluster assigns it to exactly one cluster
				// and keeps it out of later radius searches.
				tree.delete(curr);
				while (stack.size() > 0) {
					curr = stack.pop();
					List<PointNode> ns = tree.searchRadiusOf(curr, mean);
					for (int k = 0; k < ns.size(); k++) {
						if (ns.get(k) == curr) {
							continue;
						}
						float ds = GeometryUtils.distanceF(curr.getPoint(), ns.get(k).getPoint());
						if (ds > mean) {
							continue;
						}
						double ang1 = GeometryUtils.angleDifference(
								new LineFit(curr.getPoint(), ns.get(k).getPoint()).getAngle(), scanRegion.angle1);
						double ang2 = GeometryUtils.angleDifference(
								new LineFit(curr.getPoint(), ns.get(k).getPoint()).getAngle(), scanRegion.angle2);
						if (ang1 > 0.17453292519943295 && ang2 > 0.17453292519943295
								&& ds > MathUtil.geometricMean(scanRegion.length1, scanRegion.length2) * 1.41 * 1.1) {
							continue;
						}
						tree.delete(ns.get(k));
						stack.push(ns.get(k));
						clusters.get(clusters.size() - 1).add(ns.get(k));
					}
				}
			}
		}
		if (clusters.size() == 1) {
			return centers;
		}
		MyComparator cmp = new MyComparator();
		// Largest clusters come first, so their points lead the output list.
		Collections.sort(clusters, cmp);
		List<IntPoint> clustered = new ArrayList<IntPoint>();
		for (int i = 0; i < clusters.size(); i++) {
			if (clusters.get(i).size() >= 10) {
				// get the points
				for (int k = 0; k < clusters.get(i).size(); k++) {
					clustered.add((clusters.get(i).get(k).getPoint()).copy());
				}
			}
		}
		if (clustered.size() < 20) {
			return null;
		}
		ConvexHull hull = new ConvexHull(clustered);
		if (hull.getPoints().size() < 4) {
			return null;
		}
		return new TraceSettings(hull, clustered, centers.getTolerance());
	}

	/**
	 * Casts a ray from start to start plus each offset and records the first rasterized pixel that
	 * is 255 or off the image. Stops at the first ray that finds none, so a result shorter than
	 * candidates means a ray never reached such a pixel; callers require exactly four entries.
	 */
	public static List<IntPoint> collectAlignmentCandidates(ByteBitmap2 image, IntPoint start,
			List<IntPoint> candidates) {
		List<IntPoint> result = new ArrayList<IntPoint>();
		for (int i = 0; i < candidates.size(); i++) {
			IntPoint pt = start.copy();
			pt.addTo(candidates.get(i).copy());
			List<IntPoint> pts = LineSampler.linePoints(start, pt);
			for (int k = 0; k < pts.size(); k++) {
				if (!ScanLineUtils.isInside(image, pts.get(k))
						|| (image.getCell(pts.get(k)) & 0xff) == 255) {
					result.add(pts.get(k).copy());
					break;
				}
			}
			if (result.size() != i + 1) {
				break;
			}
		}
		return result;
	}

	/**
	 * Builds four offsets from origin to the half-diagonal points between lattice steps: with p1
	 * and p2 the offsets pointOnLine gives for angle1 with l1 and angle2 with l2, they are
	 * (−p1−p2)/2, (−p1+p2)/2, (p1−p2)/2 and (p1+p2)/2 in that order, so entries 0 and 3, and 1 and
	 * 2, point opposite ways as computeIntersection expects. Side lengths under 7 are first
	 * increased by 1.
	 */
	private static List<IntPoint> sampleAlignmentPoints(ScanRegion scanRegion) {
		double sace = 1.0;
		double l1 = scanRegion.length1;
		if (l1 < 7) {
			l1 += sace;
		}
		PointF p1 = GeometryUtils.pointOnLine(scanRegion.angle1, l1,
				IntPoint.toPointF(scanRegion.origin), IntPoint.toPointF(new IntPoint(scanRegion.origin.getX(), 0)), true);
		p1.setX(p1.getX() - scanRegion.origin.getX());
		p1.setY(p1.getY() - scanRegion.origin.getY());
		double l2 = scanRegion.length2;
		if (l2 < 7) {
			l2 += sace;
		}
		PointF p2 = GeometryUtils.pointOnLine(scanRegion.angle2, l2,
				IntPoint.toPointF(scanRegion.origin), IntPoint.toPointF(new IntPoint(scanRegion.origin.getX(), 0)), true);
		p2.setX(p2.getX() - scanRegion.origin.getX());
		p2.setY(p2.getY() - scanRegion.origin.getY());

		List<IntPoint> output = new ArrayList<IntPoint>();
		for (int y = -1; y <= 1; y++) {
			for (int x = -1; x <= 1; x++) {
				if (x == 0 || y == 0) {
					continue;
				}
				output.add(new IntPoint(MathUtil.round((p1.getX() * y + p2.getX() * x) / 2),
						MathUtil.round((p1.getY() * y + p2.getY() * x) / 2)));
			}
		}
		return output;
	}

	/**
	 * Produces the 24 lattice offsets y·p1 + x·p2 with |x| + |y| ≤ 3 and not both zero, rounded to
	 * pixels and ordered nearest first in lattice steps, so the breadth-first search queues close
	 * neighbors before far ones.
	 */
	private static List<IntPoint> generateCandidatePoints(ScanRegion scanRegion) {
		PointF p1 = GeometryUtils.pointOnLine(scanRegion.angle1, scanRegion.length1,
				IntPoint.toPointF(scanRegion.origin), IntPoint.toPointF(new IntPoint(scanRegion.origin.getX(), 0)), true);
		p1.setX(p1.getX() - scanRegion.origin.getX());
		p1.setY(p1.getY() - scanRegion.origin.getY());

		PointF p2 = GeometryUtils.pointOnLine(scanRegion.angle2, scanRegion.length2,
				IntPoint.toPointF(scanRegion.origin), IntPoint.toPointF(new IntPoint(scanRegion.origin.getX(), 0)), true);
		p2.setX(p2.getX() - scanRegion.origin.getX());
		p2.setY(p2.getY() - scanRegion.origin.getY());

		List<Pair<IntPoint, IntPoint>> offCoords = new ArrayList<Pair<IntPoint, IntPoint>>();
		for (int y = -3; y <= 3; y++) {
			for (int x = -3; x <= 3; x++) {
				if (x == 0 && y == 0) {
					continue;
				}
				if (MathUtil.abs(x) + MathUtil.abs(y) <= 3) {
					IntPoint add = new IntPoint(MathUtil.round(p1.getX() * y + p2.getX() * x),
							MathUtil.round(p1.getY() * y + p2.getY() * x));
					// The sort key (x − y, −x − y) has squared length 2(x² + y²), so ordering by
					// it ranks offsets by lattice distance, with ties broken by −x − y and then x
					// − y; the four single steps come first, then the four (±1, ±1) diagonals.
					IntPoint offset = new IntPoint(-y + x, -y - x);
					offCoords.add(new Pair<IntPoint, IntPoint>(add, offset));
				}
			}
		}
		Comparator<Pair<IntPoint, IntPoint>> comparator = new Comparator<Pair<IntPoint, IntPoint>>() {
			public int compareCandidates(Pair<IntPoint, IntPoint> item1, Pair<IntPoint, IntPoint> item2) {
				int metric = MathUtil.signum(item1.second.getX() * item1.second.getX()
						+ item1.second.getY() * item1.second.getY() - item2.second.getX() * item2.second.getX()
						- item2.second.getY() * item2.second.getY());
				if (metric != 0) {
					return metric;
				}
				metric = item1.second.getY() - item2.second.getY();
				if (metric != 0) {
					return metric;
				}
				return item1.second.getX() - item2.second.getX();
			}

			@Override
			public int compare(Pair<IntPoint, IntPoint> o1, Pair<IntPoint, IntPoint> o2) {
				return compareCandidates(o1, o2);
			}

		};
		Collections.sort(offCoords, comparator);

		List<IntPoint> output = new ArrayList<IntPoint>(offCoords.size());
		for (int i = 0; i < offCoords.size(); i++) {
			output.add(offCoords.get(i).first.copy());
		}
		return output;
	}

	/**
	 * Returns the first 0 pixel inside the image in the 3×3 block around pt, scanning x = −1..1
	 * and within each y = −1..1, or a copy of pt when none is found; the caller's 0 check then
	 * drops it.
	 */
	private static IntPoint findNearbyFreePixel(ByteBitmap2 image, IntPoint pt) {
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				IntPoint condidate = pt.copy();
				condidate.offset(x, y);
				if (!ScanLineUtils.isInside(image, condidate)) {
					continue;
				}
				if ((image.getCell(condidate) & 0xff) != 0) {
					continue;
				}
				return condidate;
			}
		}
		return pt.copy();
	}

	/**
	 * Sets every 0 pixel in the bounding box of the four ray ends to −128, which reads as 128
	 * unsigned: neither 0 nor 255, so collectSampledPoints no longer treats it as free and rays in
	 * collectAlignmentCandidates pass over it.
	 */
	private static void fillCornerRegion(ByteBitmap2 image, List<IntPoint> corners) {
		int minx = MathUtil.min(MathUtil.min(corners.get(0).getX(), corners.get(1).getX()),
				MathUtil.min(corners.get(2).getX(), corners.get(3).getX()));
		int miny = MathUtil.min(MathUtil.min(corners.get(0).getY(), corners.get(1).getY()),
				MathUtil.min(corners.get(2).getY(), corners.get(3).getY()));
		int maxx = MathUtil.max(MathUtil.max(corners.get(0).getX(), corners.get(1).getX()),
				MathUtil.max(corners.get(2).getX(), corners.get(3).getX()));
		int maxy = MathUtil.max(MathUtil.max(corners.get(0).getY(), corners.get(1).getY()),
				MathUtil.max(corners.get(2).getY(), corners.get(3).getY()));
		for (int x = minx; x <= maxx; x++) {
			for (int y = miny; y <= maxy; y++) {
				if (!ScanLineUtils.isInside(image, x, y)) {
					continue;
				}
				if ((image.getCell(x, y) & 0xff) != 0) {
					continue;
				}
				// mark the cell so it is not picked up again
				image.setSafe(x, y, (byte) -128);
			}
		}
	}

	/**
	 * Builds lines parallel to diagonal 0–3 through corners 2 and 1, and parallel to diagonal 1–2
	 * through corners 0 and 3; the pairs through corners 2 and 0 and through 1 and 3 meet at q1
	 * and q2. Returns their midpoint, or (−1, −1) when either pair is parallel or q1 and q2 are
	 * closer than 0.7 × (moduleSize + 1), e.g. 7.7 pixels for moduleSize 10.
	 */
	public static IntPoint computeIntersection(List<IntPoint> sortedCorners, double moduleSize) {
		LineFit sideD1 = new LineFit(sortedCorners.get(0), sortedCorners.get(3));
		LineFit sideD2 = new LineFit(sortedCorners.get(1), sortedCorners.get(2));
		LineFit sideC1 = GeometryUtils.lineFromAngleSafe(sideD1.getAngle(), sortedCorners.get(2));
		LineFit sideC2 = GeometryUtils.lineFromAngleSafe(sideD2.getAngle(), sortedCorners.get(0));
		LineFit sideE1 = GeometryUtils.lineFromAngleSafe(sideD1.getAngle(), sortedCorners.get(1));
		LineFit sideE2 = GeometryUtils.lineFromAngleSafe(sideD2.getAngle(), sortedCorners.get(3));
		Intersection q1Intersection = GeometryUtils.intersectLines(sideC1, sideC2);
		if (q1Intersection == null) {
			return new IntPoint(-1, -1);
		}
		PointF q1Center = q1Intersection.toPointF().copy();
		Intersection q2Intersection = GeometryUtils.intersectLines(sideE1, sideE2);
		if (q2Intersection == null) {
			return new IntPoint(-1, -1);
		}
		PointF q2Center = q2Intersection.toPointF().copy();
		if (GeometryUtils.distanceF(q1Center, q2Center) < (moduleSize + 1) * 0.7) {
			return new IntPoint(-1, -1);
		}
		return GeometryUtils.toIntPoint(GeometryUtils.midpoint(q1Center, q2Center));
	}

	/**
	 * Kd-tree node for one point: it copies on every get and set, and equality and hashing go by
	 * coordinates, so nodes built from the same point compare equal.
	 */
	private static class PointNode implements Positioned {
		private IntPoint point = new IntPoint();

		public IntPoint getPoint() {
			return point.copy();
		}

		public void setPoint(IntPoint value) {
			point = value.copy();
		}

		@Override
		public IntPoint getPosition() {
			return getPoint();
		}

		@Override
		public boolean equals(Object obj) {
			PointNode other = BitUtil.cast(obj, PointNode.class);
			if (obj == null) {
				return false;
			}
			return IntPoint.isEqual(getPoint(), other.getPoint());
		}

		@Override
		public int hashCode() {
			return -1396796455 + getPoint().hashCode();
		}

		public PointNode(IntPoint pt) {
			setPoint(pt.copy());
		}
	}

	/**
	 * Orders clusters by size, largest first.
	 */
	private static class MyComparator implements Comparator<List<PointNode>> {
		public int compare(List<PointNode> o1, List<PointNode> o2) {
			return o2.size() - o1.size();
		}
	}
}
