/*
 * Refines the module grid of a detected Data Matrix region into a grid of quadrilaterals stored
 * back on the shared detection state. buildGrid picks the cell counts from the scaled size and
 * seeds each cell from its already built neighbours or from the region's origin, left and right
 * corner points. It then snaps the cell's top and right edges to lines found in the bitmap. Edge
 * search samples candidate end points near both ends of an edge and scores each candidate line by
 * the share of zero pixels along it. It keeps the best line and intersects it with the cell's
 * other edges.
 */
package com.aspose.barcode.internal.datamatrix;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.datamatrix2.DetectionState;
import com.aspose.barcode.internal.datamatrix2.Detector;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.blocksampling.ResizeState;

class GridTracer {
	/**
	 * Cells are filled column by column, left to right, and within a column from the last row to
	 * row 0. Each new cell copies corners from the cell below and the column to its left, so it
	 * reads corners that were already refined.
	 */
	public static void buildGrid(ResizeState resizeState) {
		int xCount = pickStep(resizeState.scale.width);
		int yCount = pickStep(resizeState.scale.height);
		Quadrilateral[][] grid = new Quadrilateral[xCount][yCount];
		for (int x = 0; x < xCount; x++) {
			for (int y = yCount - 1; y >= 0; y--) {
				grid[x][y] = 单元创建(resizeState.corners, grid, x, y, xCount, yCount);
				PointF a = grid[x][y].topLeft;
				PointF b = grid[x][y].topRight;
				PointF c = grid[x][y].bottomRight;
				PointF d = grid[x][y].bottomLeft;
				// Finds the right edge near c-b. approx is set for the last column, which makes
				// the search favour lines with few zero pixels instead of many.
				LineFit ca = 找边缘点(resizeState.resultImage,
						resizeState.scale.scaleX + resizeState.scale.scaleY,
						new Segment(c, b), d,
						resizeState.scale.scaleX,
						x == xCount - 1,
						resizeState.scale.height / yCount);
				// If any search or intersection fails, the cell keeps its estimated corners from
				// that point on. Corners written before the failure stay refined.
				if (ca == null) {
					continue;
				}
				// Finds the top edge near a-b; approx is set for row 0.
				LineFit ab = 找边缘点(resizeState.resultImage,
						resizeState.scale.scaleX + resizeState.scale.scaleY,
						new Segment(a, b), d,
						resizeState.scale.scaleX,
						y == 0,
						resizeState.scale.width / xCount);
				if (ab == null) {
					continue;
				}
				// The new top-right corner is where the found right and top edges cross. The
				// top-left and bottom-right corners are then moved to where those edges meet the
				// current left and bottom edges through d.
				Intersection intersectionB = GeometryUtils.intersectLines(ca, ab);
				if (intersectionB == null) {
					continue;
				}
				intersectionB.toPointF().copyTo(grid[x][y].topRight);

				LineFit da = new LineFit(d, a);
				Intersection intersectionA = GeometryUtils.intersectLines(da, ab);
				if (intersectionA == null) {
					continue;
				}
				intersectionA.toPointF().copyTo(grid[x][y].topLeft);
				LineFit dc = new LineFit(d, c);
				Intersection intersectionC = GeometryUtils.intersectLines(dc, ca);
				if (intersectionC == null) {
					continue;
				}
				intersectionC.toPointF().copyTo(grid[x][y].bottomRight);
			}
		}
		resizeState.corners.grid = grid;
	}

	/**
	 * Builds a cell's first estimate. Its bottom-left corner comes from the diagonal, left or
	 * lower neighbour, or from the origin for the first cell. Bottom-right and top-left come from
	 * neighbours, or from even steps along the region's sides. Top-right completes a
	 * parallelogram.
	 */
	private static Quadrilateral 单元创建(DetectionState cornerPoints,
								   Quadrilateral[][] grid,
								   int x, int y,
								   int xCount, int yCount) {
		Quadrilateral cell = new Quadrilateral();

		/* bottom left */
		if (x > 0 && y < yCount - 1)
			grid[x - 1][y + 1].topRight.copyTo(cell.bottomLeft);
		else if (x > 0)
			grid[x - 1][y].bottomRight.copyTo(cell.bottomLeft);
		else if (y < yCount - 1)
			grid[x][y + 1].topLeft.copyTo(cell.bottomLeft);
		else
			cornerPoints.origin.copyTo(cell.bottomLeft);

		/* bottom right */
		if (y < yCount - 1)
			grid[x][y + 1].topRight.copyTo(cell.bottomRight);
		else {
			// With no cell below, bottom-right lies (x + 1) / xCount of the way from origin to
			// right; with xCount 4 and x 1, that is halfway.
			float dx = cornerPoints.right.getX() - cornerPoints.origin.getX();
			float dy = cornerPoints.right.getY() - cornerPoints.origin.getY();
			PointF bottomRight = cornerPoints.origin.copy();
			bottomRight.setX(bottomRight.getX() + (dx / xCount) * (x + 1));
			bottomRight.setY(bottomRight.getY() + (dy / xCount) * (x + 1));

			bottomRight.copyTo(cell.bottomRight);
		}

		/* top left */
		if (x > 0)
			grid[x - 1][y].topRight.copyTo(cell.topLeft);
		else {
			// With no cell to the left, top-left lies (yCount - y) / yCount of the way from origin
			// to left, so row 0 reaches the left corner point itself.
			float dx = cornerPoints.left.getX() - cornerPoints.origin.getX();
			float dy = cornerPoints.left.getY() - cornerPoints.origin.getY();
			PointF topLeft = cornerPoints.origin.copy();
			topLeft.setX(topLeft.getX() + (dx / yCount) * (yCount - y));
			topLeft.setY(topLeft.getY() + (dy / yCount) * (yCount - y));

			topLeft.copyTo(cell.topLeft);
		}

		/* top right */
		cell.topRight = 交点求线(cell.bottomLeft, cell.topLeft, cell.bottomRight);
		return cell;
	}

	/**
	 * Maps a scaled size to a cell count per axis: 120 and above gives 6, 64 to 119 gives 4, 32 to
	 * 63 gives 2, anything smaller gives 1.
	 */
	private static int pickStep(int code) {
		int step;
		if (code >= 120) {
			step = 6;
		} else if (code >= 64) {
			step = 4;
		} else if (code >= 32) {
			step = 2;
		} else {
			step = 1;
		}
		return step;
	}

	/**
	 * Returns the line between sampled candidate points near each end of initialLine that best
	 * fits the bitmap, or null when no pair passes Detector.isValid.
	 */
	private static LineFit 找边缘点(ByteBitmap2 bitmap,
							double blockSize,
							Segment initialLine,
							PointF corner,
							double searchRadius,
							boolean approx,
							int binarizationThreshold) {
		LineFit match = new LineFit(initialLine.start, initialLine.end);
		final int border = 30;
		ObjectList<IntPoint> da = sampleLine(bitmap, match, initialLine.start, blockSize, corner, border);
		ObjectList<IntPoint> ca = sampleLine(bitmap, match, initialLine.end, blockSize, corner, border);

		double bkMax = 0;
		double distBest = Integer.MAX_VALUE;
		LineFit intersectedLine = null;
		if (approx)
			bkMax = 1;

		// Both loops skip the first round(searchRadius / 2) candidates, at least 1. The validity
		// check uses the pair that many steps back; with searchRadius 3, candidate 5 is checked
		// against candidate 3.
		for (int ii = MathUtil.maxInt(1, (int) MathUtil.floor(searchRadius / 2.0 + 0.5)); ii < da.size(); ii++) {
			for (int ij = MathUtil.maxInt(1, (int) MathUtil.floor(searchRadius / 2.0 + 0.5)); ij < ca.size(); ij++) {
				boolean guard = Detector.isValid(bitmap,
						new Segment2(
								da.getItem(ii - MathUtil.maxInt(1, (int) (searchRadius / 2.0 + 0.5))),
								ca.getItem(ij - MathUtil.maxInt(1, (int) MathUtil.floor(searchRadius / 2.0 + 0.5)))),
						searchRadius, binarizationThreshold);
				if (!guard)
					continue;

				double bk = zeroPixelRatio(bitmap, da.getItem(ii), ca.getItem(ij));
				double distA = GeometryUtils.distance(initialLine.start, IntPoint.toPointF(da.getItem(ii)));
				double distC = GeometryUtils.distance(initialLine.end, IntPoint.toPointF(ca.getItem(ij)));
				// Outside approx mode, the pair with the highest zero-pixel ratio wins; in approx
				// mode, the one with the lowest wins. Ties go to the pair whose summed squared
				// distance from the original end points is smaller.
				if ((bk > bkMax && !approx) ||
						(bk < bkMax && approx) ||
						(bk == bkMax && distA * distA + distC * distC < distBest)) {
					bkMax = bk;
					distBest = distA * distA + distC * distC;
					// The stored line runs through the candidates one step back from the winning
					// pair.
					intersectedLine = new LineFit(da.getItem(ii - 1), ca.getItem(ij - 1));
				}
			}
		}
		return intersectedLine;
	}

	/**
	 * Returns the fourth corner of the parallelogram spanned from mainPoint. It is the crossing of
	 * a line through verticalDirectionPoint parallel to mainPoint-horizontalDirectionPoint and a
	 * line through horizontalDirectionPoint parallel to mainPoint-verticalDirectionPoint.
	 */
	private static PointF 交点求线(PointF mainPoint, PointF horizontalDirectionPoint, PointF verticalDirectionPoint) {
		//四边形各个角点的计算，交叉线交点。
		PointF point = PointF.empty.copy();
		LineFit ba = new LineFit(mainPoint, horizontalDirectionPoint);

		LineFit db = new LineFit(mainPoint, verticalDirectionPoint);
		LineFit line = GeometryUtils.lineFromAngleSafe(ba.getAngle(), verticalDirectionPoint);
		LineFit line2 = GeometryUtils.lineFromAngleSafe(db.getAngle(), horizontalDirectionPoint);
		Intersection inters = GeometryUtils.intersectLines(line2, line);

		inters.toPointF().copyTo(point);
		return point;
	}

	/**
	 * Returns candidate points ordered from the end nearer mainPoint, thinned to about border + 1
	 * points and kept only near the bitmap.
	 */
	private static ObjectList<IntPoint> sampleLine(ByteBitmap2 bitmap,
											 LineFit line,
											 PointF corner,
											 double searchRadius,
											 PointF mainPoint,
											 int border) {
		// segment through corner, parallel to line, sampled at up to border + 1 points
		LineFit l = GeometryUtils.lineFromAngle(line.getAngle(), corner);
		Segment lineAt = GeometryUtils.pointsOnLine(searchRadius, l, corner);

		IntPoint lineStart = GeometryUtils.toIntPoint(lineAt.start);
		IntPoint lineEnd = GeometryUtils.toIntPoint(lineAt.end);

		double distEnd = GeometryUtils.distance(lineAt.end, mainPoint);
		double distStart = GeometryUtils.distance(lineAt.start, mainPoint);
		// start from the end nearer to mainPoint
		if (distEnd < distStart) {
			IntPoint lineStart2 = lineStart.copy();
			lineEnd.copyTo(lineStart);
			lineStart2.copyTo(lineEnd);
		}

		ObjectList<IntPoint> pixels =
				LineSampler.linePoints(
						GeometryUtils.toIntPoint(IntPoint.toPointF(lineStart)),
						GeometryUtils.toIntPoint(IntPoint.toPointF(lineEnd)));
		// For 90 pixels and border 30, interval is 3, so indices 0, 3, ... 87 are taken and index
		// 90 stops the loop. The last pixel, 89, is then appended, giving 31 points. Lines shorter
		// than border keep every pixel.
		double interval = ((double) (pixels.size())) / ((double) (border));
		if (interval < 1)
			interval = 1;
		ObjectList<IntPoint> sampled = new ObjectList<>();
		for (int i = 0; i <= border; i++) {
			int index = (int) MathUtil.floor(interval * i);
			if (index >= pixels.size())
				break;
			sampled.addItem(pixels.getItem(index).copy());
		}
		if (sampled.size() > 0) {
			sampled.getItem(sampled.size() - 1).copy();
			if (IntPoint.isNotEqual(sampled.getItem(sampled.size() - 1), pixels.getItem(pixels.size() - 1)))
				sampled.addItem(pixels.getItem(pixels.size() - 1).copy());
		}
		return 如果距离太大则过滤(bitmap, sampled);
	}

	/**
	 * A point one pixel outside is kept, since its distance is 1, and so is a point diagonally
	 * outside (about 1.41). A point two pixels out is dropped.
	 */
	private static ObjectList<IntPoint> 如果距离太大则过滤(ByteBitmap2 sel, ObjectList<IntPoint> borderPixels) {
		// keeps only the points that lie on or right next to the bitmap
		ObjectList<IntPoint> validPixels = new ObjectList<>();
		for (int i = 0; i < borderPixels.size(); i++) {
			IntPoint clipped = ScanLineUtils.clampPoint(sel,
					borderPixels.getItem(i));
			double distMax = 1.5;
			double dist = GeometryUtils.distance(clipped, borderPixels.getItem(i));
			if (dist < distMax) {
				validPixels.addItem(borderPixels.getItem(i).copy());
			}
		}
		return validPixels;
	}

	/**
	 * Fraction of zero-valued pixels sampled along a-b. An empty sample gives 0/0 = NaN, which
	 * fails every comparison in the edge search, so that pair is never chosen.
	 */
	private static double zeroPixelRatio(ByteBitmap2 sel, IntPoint a, IntPoint b) {
		byte[] linePixels = LineSampler.sampleLine(sel, a, b, (byte) 255).data;

		int zeroPixelCount = 0;
		for (int i = 0; i < linePixels.length; i++) {
			if (0 == (linePixels[i] & 0xff))
				zeroPixelCount++;
		}

		return ((double) zeroPixelCount) / ((double) linePixels.length);
	}
}
