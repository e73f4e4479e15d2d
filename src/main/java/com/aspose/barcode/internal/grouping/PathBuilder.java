/*
 * Builds bar elements for candidate symbols by casting many scan lines across each symbol's
 * quadrangle and decoding the result. For each symbol, buildSymbol fans lines from points near one
 * side edge to sampled points near the opposite edge, plain or mirrored, and has the PathContext
 * scan them. It keeps the elements whose ends project close to the left and right edges, refines
 * them, merges in the symbol's existing elements, sorts them by the quadrangle and decodes.
 * buildAll runs this per symbol on a parallel loop, each worker with its own forked context, and
 * sorts the results by position. The cancellation tracker is polled between stages.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

public class PathBuilder {
	/**
	 * The path value is passed to buildSymbol as its mode, so 1, 2 and 3 select the mirrored,
	 * plain or both scans.
	 */
	public static java.util.List<ScanSymbol> buildAll(java.util.List<ScanSymbol> symbols, ByteBitmap2 bitmap, PathContext rc,
			int path) {
		ParallelPathTask paths = new ParallelPathTask(symbols, bitmap, rc, path);
		return paths.compute();
	}

	public static ScanSymbol buildSymbol(ScanSymbol symbol, ByteBitmap2 bitmap, PathContext rc, int mode) {
		java.util.List<ScanElement> elements = new java.util.ArrayList<>();
		rc.getTracker().isCancelled(true);
		// mode 2 scans the quadrangle as is, mode 1 the mirrored one, mode 3 both
		if (mode == 2 || mode == 3)
			elements.addAll(buildQuadrangle(new Quadrangle(symbol.box), symbol.aspect, bitmap, rc, false, symbol.inverted));
		rc.getTracker().isCancelled(true);
		if (mode == 1 || mode == 3)
			elements.addAll(buildQuadrangle(ScanLineBuilder.mirrorQuad(symbol.box), symbol.aspect, bitmap, rc, true, symbol.inverted));
		rc.getTracker().isCancelled(true);
		PathParams params = rc.getParams();
		// The allowed distances grow with aspect but are capped: leftRatio 0.5, aspect 10 and
		// leftLimit 4 give min(5, 4) = 4.
		double maxDistX = MathUtil.min(params.leftRatio * symbol.aspect, params.leftLimit);
		double maxDistY = MathUtil.min(params.rightRatio * symbol.aspect, params.rightLimit);
		// Only the newly scanned elements are filtered and refined. The symbol's own elements are
		// copied in afterwards without filtering, so they always reach decoding.
		java.util.List<ScanElement> refined = rc.refineElements(filterWithinQuad(elements, symbol.box, maxDistX, maxDistY), symbol);
		java.util.List<ScanElement> combined = new java.util.ArrayList<>();
		combined.addAll(refined);
		for (int i = 0; i < symbol.elements.size(); ++i)
			combined.add(symbol.elements.get(i).copy());
		// Sorting runs on the merged list, so old and new elements are ordered together against
		// the quadrangle before decodeSymbol sees them.
		java.util.List<ScanElement> ordered = ScanElementSorter.sortByQuad(combined, symbol.box);
		rc.getTracker().isCancelled(true);
		return rc.decodeSymbol(ordered, bitmap);
	}

	protected static java.util.List<ScanElement> buildQuadrangle(Quadrangle quad, double aspect, ByteBitmap2 bitmap,
			PathContext rc, boolean mirror, boolean inverted) {
		PathParams params = rc.getParams();
		java.util.List<ScanElement> elements;
		java.util.List<Segment2> segments = new java.util.ArrayList<Segment2>();
		java.util.List<IntPoint> e = new java.util.ArrayList<IntPoint>();
		java.util.List<IntPoint> f = new java.util.ArrayList<IntPoint>();
		// bc and ad are the midpoints of the right and left edges; each serves as the reference
		// point when offsetting points on the opposite edge.
		IntPoint bc = QuadGeometry.averagePoint(quad.topRight, quad.bottomRight);
		IntPoint ad = QuadGeometry.averagePoint(quad.topLeft, quad.bottomLeft);
		// Each distance is clamped into a range: offsetFactor 0.5, aspect 10, minOffset 2 and
		// maxOffset 8 give min(max(5, 2), 8) = 5. The step bounds have fixed caps of 20 and 300.
		double offset = MathUtil.min(MathUtil.max(params.offsetFactor * aspect, params.minOffset), params.maxOffset);
		double secondOffset = MathUtil.min(MathUtil.max(params.secondOffsetFactor * aspect, params.minOffset), params.maxOffset);
		double minstep = MathUtil.min(MathUtil.max(params.stepTolerance * aspect, params.minStepFloor), 20);
		double maxstep = MathUtil.min(MathUtil.max(params.maxStepFactor * aspect, params.maxStepFloor), 300);
		// Two fans: points along the left edge from top to bottom pair with up to 25 samples of
		// the right edge, and the second fan walks both edges in the opposite direction.
		java.util.List<IntPoint> ab = cornerPoints(quad.topLeft, quad.bottomLeft, bc, aspect, offset, params.endOffset);
		java.util.List<IntPoint> next = sampledPoints(quad.topRight, quad.bottomRight, ad, offset, minstep, maxstep, SAMPLED_POINT_COUNT);
		segments.addAll(crossPairs(ab, next));
		next = sampledPoints(quad.bottomRight, quad.topRight, ad, offset, minstep, maxstep, SAMPLED_POINT_COUNT);
		segments.addAll(crossPairs(cornerPoints(quad.bottomLeft, quad.topLeft, bc, aspect, offset, params.endOffset), next));
		if (mirror)
			segments = ScanLineBuilder.reverseSegments(segments);
		rc.getTracker().isCancelled(true);
		// Inverted symbols are scanned for white bars, others for black.
		elements = rc.scanSegments(bitmap, segments, inverted ? ColorMode.White : ColorMode.Black);
		rc.getTracker().isCancelled(true);
		return elements;
	}

	/**
	 * An element survives only if its start projects within |maxDistX| of the left-edge line and
	 * its end within |maxDistY| of the right-edge line. The negated <= also drops NaN distances,
	 * and survivors keep their input order.
	 */
	protected static java.util.List<ScanElement> filterWithinQuad(java.util.List<ScanElement> elements,
			Quadrangle quad, double maxDistX, double maxDistY) {
		double x = MathUtil.abs(maxDistX);
		double y = MathUtil.abs(maxDistY);
		java.util.List<ScanElement> filtered = new java.util.ArrayList<>();
		LineFit startLine;
		LineFit line;
		java.util.List<IntPoint> starts = new java.util.ArrayList<IntPoint>();
		java.util.List<IntPoint> ends = new java.util.ArrayList<IntPoint>();
		for (int i = 0; i < elements.size(); ++i) {
			ScanElement e = elements.get(i);
			starts.add(e.startPoint.copy());
			ends.add(e.endPoint.copy());
		}
		startLine = new LineFit(quad.topLeft, quad.bottomLeft);
		line = new LineFit(quad.topRight, quad.bottomRight);
		java.util.List<Double> startDistances = GeometryUtils.projectOntoLineRounded(starts, startLine);
		java.util.List<Double> endDistances = GeometryUtils.projectOntoLineRounded(ends, line);
		for (int i = 0; i < elements.size(); ++i) {
			double distprj = startDistances.get(i);
			if (!(distprj <= x))
				continue;
			distprj = endDistances.get(i);
			if (!(distprj <= y))
				continue;
			filtered.add(elements.get(i));
		}
		return filtered;
	}

	protected static java.util.List<Segment2> crossPairs(java.util.List<IntPoint> starts,
			java.util.List<IntPoint> ends) {
		// Makes one segment per start-end pair, grouped by start: 3 starts and 25 ends give 75
		// segments, and an empty list on either side gives none.
		int segmentCapacity = starts.size() * ends.size();
		java.util.List<Segment2> segments = new java.util.ArrayList<Segment2>(segmentCapacity);
		for (int i = 0; i < starts.size(); i++)
			for (int j = 0; j < ends.size(); j++)
				segments.add(new Segment2(starts.get(i), ends.get(j)));

		return segments;
	}

	/**
	 * Shifts both edge ends by the aspect distance, moves p1 by maxx and p2 by maxy along the
	 * shifted line, and returns the rasterized points between them. The two direction flags test
	 * the sign the opposite way. p2 starts as a copy of p1, so when both offsets are zero the
	 * result spans just the shifted start.
	 */
	protected static java.util.List<IntPoint> cornerPoints(IntPoint from, IntPoint to,
			IntPoint imageCenter, double aspect, double maxx, double maxy) {
		Segment segment = edgeEndpoints(from.copy(), to.copy(), imageCenter.copy(), aspect);
		LineFit line = new LineFit(segment.start, segment.end);
		IntPoint p1 = GeometryUtils.toIntPoint(segment.start);
		IntPoint p2 = p1.copy();
		segment.start.copy();
		// a positive offset moves toward the segment end, a negative one away from it
		if (0.0 != maxx) {
			PointF p = GeometryUtils.pointOnLine(line, MathUtil.abs(maxx),
					segment.start, segment.end, 0.0 <= maxx);
			p1 = GeometryUtils.toIntPoint(p);
		}
		if (0.0 != maxy) {
			PointF p = GeometryUtils.pointOnLine(line, MathUtil.abs(maxy),
					segment.start, segment.end, maxy <= 0.0);
			p2 = GeometryUtils.toIntPoint(p);
		}
		java.util.List<IntPoint> points = LineSampler.linePoints(p1, p2);
		return points;
	}

	private final static int SAMPLED_POINT_COUNT = 25;

	/**
	 * Returns the cornerPoints list unchanged when it has at most desiredCount entries; otherwise
	 * it keeps desiredCount entries spread evenly from first to last. In the cornerPoints call,
	 * maxx fills the aspect slot, and minstep and maxstep fill the two offset slots.
	 */
	protected static java.util.List<IntPoint> sampledPoints(IntPoint from, IntPoint to, IntPoint center,
			double maxx, double minstep, double maxstep, int desiredCount) {
		java.util.List<IntPoint> sampled = new java.util.ArrayList<IntPoint>();
		java.util.List<IntPoint> full = cornerPoints(from, to, center, maxx, minstep, maxstep);
		if (full.size() <= desiredCount)
			return full;
		for (int i = 0; i < desiredCount; i++) {
			// For 49 points and 25 picks, i=0 gives 0.5 and i=24 gives 48.5, so the picks run from
			// index 0 to 48 in steps of about 2.
			int index = BitUtil.toInt(1.0 * i / (desiredCount - 1) * (full.size() - 1) + 0.5, 14);
			sampled.add(full.get(index).copy());
		}
		return sampled;
	}

	/**
	 * Each angles row holds dn and maxy. The point lies at distance max(|dn*factor|, |maxy|) from
	 * the shifted edge start, toward its end when dn is not negative, so dn 2, factor 3 and maxy 4
	 * give 6. A dn of 0 keeps the start, points already found by indexOf are skipped, and offset
	 * is passed as the shift distance of edgeEndpoints.
	 */
	protected static java.util.List<IntPoint> pointsByAngles(IntPoint from, IntPoint to,
			IntPoint center, double factor, double offset, double angles[][]) {
		java.util.List<IntPoint> points = new java.util.ArrayList<IntPoint>();
		Segment edge = edgeEndpoints(from, to, center, offset);
		LineFit edgeLine = new LineFit(edge.start, edge.end);
		for (int i = 0, count = angles.length; i < count; i++) {
			double dn = angles[i][0];
			double maxy = angles[i][1];
			double maxx = MathUtil.max(MathUtil.abs(dn * factor), MathUtil.abs(maxy));
			PointF p = edge.start;
			if (dn != 0.0)
				p = GeometryUtils.pointOnLine(edgeLine, maxx, edge.start, edge.end, 0.0 <= dn);
			IntPoint point = GeometryUtils.toIntPoint(p);
			if (points.indexOf(point) < 0)
				points.add(point);
		}
		return points;
	}

	/**
	 * Moves from and to by the given distance, each along a line built from the from-to angle
	 * through that endpoint, using center as the direction reference with the same flag for both.
	 * It returns the moved pair as a float segment.
	 */
	protected static Segment edgeEndpoints(IntPoint from,
			IntPoint to, IntPoint center, double aspect) {
		LineFit line = new LineFit(from, to);
		PointF maxx = GeometryUtils.pointOnLine(
				GeometryUtils.lineFromAngle(line.getAngle(), from), aspect,
				GeometryUtils.toFloatPoint(from), GeometryUtils.toFloatPoint(center), false);
		PointF maxy = GeometryUtils.pointOnLine(
				GeometryUtils.lineFromAngle(line.getAngle(), to),
				aspect, GeometryUtils.toFloatPoint(to), GeometryUtils.toFloatPoint(center),
				false);
		return new Segment(maxx, maxy);
	}

	/**
	 * Shares the symbols, the bitmap and the result list across workers. The parent context is
	 * forked once here and again for each worker.
	 */
	public static class ParallelPathTask implements LoopBody {
		public ParallelPathTask(java.util.List<ScanSymbol> symbols, ByteBitmap2 bitmap, PathContext rc, int path) {
			this.symbols = symbols;
			this.bitmap = bitmap;
			parent = rc.fork();
			this.path = path;
		}

		public java.util.List<ScanSymbol> compute() {
			// An empty symbol list returns the empty result list without starting the loop.
			if (symbols.size() <= 0)
				return results;
			parent.getTracker().isCancelled(true);
			ParallelLoop.DEFAULT.run(symbols.size(), this);
			parent.getTracker().isCancelled(true);
			// Workers append in the order they finish, so the final sort makes the output order
			// independent of scheduling.
			results = QuadGeometry.sortByPosition(results);
			return results;
		}

		// each worker forks its own context; its results are merged under the range lock
		@Override
		public void run(LoopRange range) {
			PathContext rc;
			java.util.List<ScanSymbol> built;
			synchronized (range.lock) {
				rc = parent.fork();
			}
			built = new java.util.ArrayList<>();
			// Strided indexing: a worker with start s and step k takes s, s+k, s+2k and so on.
			for (int i = range.start; i < symbols.size(); i += range.step) {
				Cancelable tr = rc.getTracker();
				// A cancelled worker returns before merging, so its partial results are discarded.
				if (tr.isCancelled(false))
					return;
				ScanSymbol s = buildSymbol(symbols.get(i), bitmap, rc, path);
				built.add(s);
			}
			synchronized (range.lock) {
				results.addAll(built);
			}
		}

		protected java.util.List<ScanSymbol> symbols;
		protected ByteBitmap2 bitmap;
		protected PathContext parent;
		protected int path;
		protected java.util.List<ScanSymbol> results = new java.util.ArrayList<>();
	}
}
