/*
 * Produces lists of straight pixel segments that cover a bitmap region at a fixed spacing:
 * horizontal, vertical, diagonal in either direction, or at any angle. Each builder first clamps
 * the requested bounds to the image. The angled builder cuts the region into three quadrangles,
 * joins sampled points on opposite edges of each, and then drops repeated neighbours.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.requests.ScanRequest;

import java.util.ArrayList;
import java.util.List;

public class ScanLineBuilder {
	/**
	 * Type 1 is vertical, 2 anti-diagonal and 3 diagonal, while 0 or any other value is
	 * horizontal; settings.mode is used as the line step.
	 */
	public static List<Segment2> buildScanLines(ByteBitmap2 image, ScanRequest settings) {
		List lines = null;
		switch (settings.type) {
		case 1:
			lines = buildVerticalLines(image, settings.bounds, settings.mode);
			break;
		case 2:
			lines = buildAntiDiagonalLines(image, settings.bounds, settings.mode);
			break;
		case 3:
			lines = buildDiagonalLines(image, settings.bounds, settings.mode);
			break;
		case 0:
		default:
			lines = buildHorizontalLines(image, settings.bounds, settings.mode);
		}
		return lines;
	}

	/**
	 * The angles 0, 45, 90 and 135 use dedicated builders. Any other angle goes to
	 * buildRotatedLines in radians, so 30 becomes about 0.5236. Each builder gets a copy of rect
	 * rather than the caller's object.
	 */
	public static List<Segment2> buildScanLinesByAngle(ByteBitmap2 image, Bounds rect, int angleDegrees, int lineStep) {
		List scanLines = null;
		switch (angleDegrees) {
		case 0:
			scanLines = buildHorizontalLines(image, rect.copy(), lineStep);
			break;
		case 45:
			scanLines = buildAntiDiagonalLines(image, rect.copy(), lineStep);
			break;
		case 90:
			scanLines = buildVerticalLines(image, rect.copy(), lineStep);
			break;
		case 135:
			scanLines = buildDiagonalLines(image, rect.copy(), lineStep);
			break;
		default:
			scanLines = buildRotatedLines(image, rect.copy(),
					Math.PI * angleDegrees / 180.0D, lineStep);
		}

		return scanLines;
	}
	
	public static List<Segment2> buildHorizontalLines(ByteBitmap2 image, Bounds rect,
			int step) {
		List result = new ArrayList();
		Bounds region = BitmapOps.clampRect(image, rect);

		// Each line runs from the left column to right-1. For height 10 and step 3 the rows are 0,
		// 3, 6 and 9 relative to top. The step must be positive, or the loop never advances.
		for (int y = 0; y < region.getHeight(); y += step) {
			IntPoint startPoint = new IntPoint(region.getLeft(), y + region.getTop());
			IntPoint endPoint = new IntPoint(region.getRight() - 1, y + region.getTop());
			result.add(new Segment2(startPoint, endPoint));
		}
		return result;
	}

	public static List<Segment2> buildVerticalLines(ByteBitmap2 image, Bounds rect,
			int step) {
		List result = new ArrayList();
		Bounds region = BitmapOps.clampRect(image, rect);

		// Same scheme by column: each line runs from top to bottom-1 at left+x.
		for (int x = 0; x < region.getWidth(); x += step) {
			IntPoint startPoint = new IntPoint(region.getLeft() + x, region.getTop());
			IntPoint endPoint = new IntPoint(region.getLeft() + x, region.getBottom() - 1);
			result.add(new Segment2(startPoint, endPoint));
		}
		return result;
	}

	public static List<Segment2> buildDiagonalLines(ByteBitmap2 image, Bounds rect,
			int step) {
		List result = new ArrayList();
		Bounds region = BitmapOps.clampRect(image, rect);
		int length;
		// Lines start on the top row and run down-right, with length capped by whichever edge
		// comes first. In a 10x6 region, offset 0 gives min(9,5)=5, and offset 7 gives 2, which is
		// dropped because lengths below 3 are skipped.
		for (int startOffset = 0; startOffset < region.getWidth(); startOffset += step) {
			IntPoint startPoint = new IntPoint(region.getLeft()
					+ startOffset, region.getTop());
			length = MathUtil.min(region.getWidth() - 1 
					- startOffset, region.getHeight() - 1);

			if (length >= 3) {
				IntPoint endPoint = new IntPoint(
						startPoint.getX() + length, startPoint.getY() + length);
				result.add(new Segment2(startPoint, endPoint));
			}
		}

		// Starting at 1 leaves the top-left corner to the first loop; these lines start down the
		// left edge and shorten toward the bottom.
		for (int startOffset = 1; startOffset < region.getHeight(); startOffset += step) {
			IntPoint startPoint = new IntPoint(region.getLeft(), region.getTop()
					+ startOffset);
			length = MathUtil.min(region.getWidth() - 1, region.getHeight() - 1 
					- startOffset);

			if (length >= 3) {
				IntPoint endPoint = new IntPoint(
						startPoint.getX() + length, startPoint.getY()
								+ length);
				result.add(new Segment2(startPoint, endPoint));
			}
		}
		return result;
	}

	public static List<Segment2> buildAntiDiagonalLines(ByteBitmap2 image,
			Bounds rect, int step) {
		List result = new ArrayList();
		Bounds region = BitmapOps.clampRect(image, rect);
		int length;
		// Lines start on the bottom row and run up-right, with each x step matched by a y step
		// upward.
		for (int startOffset = 0; startOffset < region.getWidth(); startOffset += step) {
			IntPoint startPoint = new IntPoint(region.getLeft()
					+ startOffset, region.getBottom() - 1);
			length = MathUtil.min(region.getWidth() - 1
					- startOffset, region.getHeight() - 1);

			if (length >= 3) {
				IntPoint endPoint = new IntPoint(startPoint.getX()
						+ length, startPoint.getY() - length);
				result.add(new Segment2(startPoint, endPoint));
			}
		}

		// These start on the left edge and climb to the top row, so the length is capped by the
		// offset. With width 10, offset 4 runs from (left, top+4) to (left+4, top).
		for (int startOffset = 0; startOffset < region.getHeight() - 1; startOffset += step) {
			IntPoint startPoint = new IntPoint(region.getLeft(), region.getTop()
					+ startOffset);
			length = MathUtil.min(region.getWidth() - 1, startOffset);

			if (length >= 3) {
				IntPoint endPoint = new IntPoint(startPoint.getX()
						+ length, startPoint.getY() - length);
				result.add(new Segment2(startPoint, endPoint));
			}
		}
		return result;
	}

	public static List<Segment2> buildRotatedLines(ByteBitmap2 image, Bounds rect, double angleRad, int step) {
	    double angle = angleRad;
	    Bounds region = BitmapOps.clampRect(image, rect);
	    ObjectList result = new ObjectList();
	    // An empty clamped region yields a single segment spanning its bounds instead of a sweep.
	    if (region.getHeight() == 0 || region.getWidth() == 0) {
	      result.addItem(new Segment2(region.getLeft(), region.getTop(), region.getRight(), region.getBottom()));
	      return result;
	    }
	    // Negative angles and angles at or above this fixed bound give an empty list.
	    if (angle < 0.0D || angle >= 3.141582653589793D) {
	      return result;
	    }

	    if (angle == 0.0D) {
	      return buildHorizontalLines(image, rect, step);
	    }

	    // Angles within 1e-5 of a quarter turn are treated as vertical, which avoids the huge
	    // tangent there.
	    if (MathUtil.abs(angle - 1.5707963267948966D) < 1.0E-05D) { return buildVerticalLines(image, rect, step); }
	    Quadrangle quadrangle3;
	    Quadrangle quadrangle2;
	    Quadrangle quadrangle1;
	    int shift;
	    // The height-to-width ratio is computed in floating point. For example, a 100x50 region
	    // gives 0.5, so angles whose tan is at most 0.5 in magnitude take this branch.
	    if (MathUtil.abs(MathUtil.tan(angle)) <= (double) region.getHeight() / region.getWidth())
	    {
	      // shift is the vertical drop of a line across the full width, rounded to the nearest
	      // pixel: a 100x50 region at tan 0.25 gives 25.
	      shift = (int)(MathUtil.abs(MathUtil.tan(angle)) * region.getWidth() + 0.5D);
	      // Pieces: a triangle through (right-1, top), (right-1, top+shift) and (left, top); a
	      // parallelogram through (left, top), (right-1, top+shift), (right-1, bottom-1) and
	      // (left, bottom-1-shift); and a bottom-left triangle.
	      Quadrangle q1 = new Quadrangle(new IntPoint(region
	        .getRight() - 1, region.getTop()), new IntPoint(region
	        .getRight() - 1, region.getTop()), new IntPoint(region
	        .getRight() - 1, region.getTop() + shift), new IntPoint(region
	        .getLeft(), region.getTop()));

	      Quadrangle q2 = new Quadrangle(new IntPoint(region.getLeft(),
	        region.getTop()), new IntPoint(region
	        .getRight() - 1, region.getTop() + shift), new IntPoint(region
	        .getRight() - 1, region.getBottom() - 1), new IntPoint(region
	        .getLeft(), region.getBottom() - 1 - shift));

	      Quadrangle q3 = new Quadrangle(new IntPoint(region
	        .getLeft(), region.getBottom() - 1 - shift), new IntPoint(region
	        .getRight() - 1, region.getBottom() - 1), new IntPoint(region
	        .getLeft(), region.getBottom() - 1), new IntPoint(region
	        .getLeft(), region.getBottom() - 1));

	      // A negative tangent uses the left-right mirror image of the same three pieces.
	      if (MathUtil.tan(angle) < 0.0D) {
	        q1 = new Quadrangle(new IntPoint(region.getLeft(), region.getTop()), 
	          new IntPoint(region.getLeft(), region.getTop()), 
	          new IntPoint(region.getLeft(), region.getTop() + shift), 
	          new IntPoint(region.getRight() - 1, region.getTop()));

	        q2 = new Quadrangle(new IntPoint(region.getRight() - 1, region
	          .getTop()), new IntPoint(region.getLeft(), region.getTop() + shift), 
	          new IntPoint(region.getLeft(), region.getBottom() - 1), new IntPoint(region
	          .getRight() - 1, region.getBottom() - 1 - shift));
	        q3 = new Quadrangle(new IntPoint(region.getRight() - 1, region
	          .getBottom() - 1 - shift), new IntPoint(region.getLeft(), region
	          .getBottom() - 1), new IntPoint(region.getRight() - 1, region.getBottom() - 1), 
	          new IntPoint(region.getRight() - 1, region.getBottom() - 1));
	      }
	      result.addRange(sampleQuadLines(q1, step));
	      result.addRange(sampleQuadLines(q2, step));
	      result.addRange(sampleQuadLines(q3, step));
	    }
	    else
	    {
	      // For steeper lines shift is instead the horizontal run over the full height: a 100x50
	      // region at tan 4 gives (int)(12.5+0.5) = 13, with triangles at the right and left.
	      shift = (int)(region.getHeight() / MathUtil.abs(MathUtil.tan(angle)) + 0.5D);
	      quadrangle1 = new Quadrangle(new IntPoint(region
	        .getRight() - 1, region.getTop()), new IntPoint(region
	        .getRight() - 1, region.getTop()), new IntPoint(region
	        .getRight() - 1, region.getBottom() - 1), new IntPoint(region
	        .getRight() - 1 - shift, region.getTop()));

	      quadrangle2 = new Quadrangle(new IntPoint(region
	        .getRight() - 1 - shift, region.getTop()), new IntPoint(region
	        .getRight() - 1, region.getBottom() - 1), new IntPoint(region
	        .getLeft() + shift, region.getBottom() - 1), new IntPoint(region
	        .getLeft(), region.getTop()));

	      quadrangle3 = new Quadrangle(new IntPoint(region.getLeft(), 
	        region.getTop()), new IntPoint(region.getLeft() + shift, 
	        region.getBottom() - 1), new IntPoint(region.getLeft(), region
	        .getBottom() - 1), new IntPoint(region.getLeft(), 
	        region.getBottom() - 1));

	      // Mirrored again for negative tangents, which swaps the roles of the left and right
	      // edges.
	      if (MathUtil.tan(angle) < 0.0D) {
	        quadrangle1 = new Quadrangle(new IntPoint(region.getLeft(), region.getTop()), 
	          new IntPoint(region.getLeft(), region.getTop()), 
	          new IntPoint(region.getLeft(), region.getBottom() - 1), 
	          new IntPoint(region.getLeft() + shift, region.getTop()));

	        quadrangle2 = new Quadrangle(new IntPoint(region.getLeft() + shift, region
	          .getTop()), new IntPoint(region.getLeft(), region.getBottom() - 1), 
	          new IntPoint(region.getRight() - 1 - shift, region.getBottom() - 1), 
	          new IntPoint(region.getRight() - 1, region.getTop()));

	        quadrangle3 = new Quadrangle(new IntPoint(region.getRight() - 1, region
	          .getTop()), new IntPoint(region.getRight() - 1 - shift, region
	          .getBottom() - 1), new IntPoint(region.getRight() - 1, region
	          .getBottom() - 1), 
	          new IntPoint(region.getRight() - 1, region
	          .getBottom() - 1));
	      }
	      result.addRange(sampleQuadLines(quadrangle1, step));
	      result.addRange(sampleQuadLines(quadrangle2, step));
	      result.addRange(sampleQuadLines(quadrangle3, step));
	    }

	    // drop segments identical to the one that follows them
	    ObjectList filteredResult = new ObjectList();

	    // Only adjacent pairs are compared, so a repeat separated by another segment stays.
	    for (int idx = 0; idx < result.size() - 1; idx++) {
	      if ((IntPoint.isEqual(((Segment2)result.getItem(idx)).start, ((Segment2)result.getItem(idx + 1)).start)) && 
	        (IntPoint.isEqual(((Segment2)result.getItem(idx)).end, ((Segment2)result.getItem(idx + 1)).end))) {
	        continue;
	      }
	      filteredResult.addItem(result.getItem(idx));
	    }

	    // The loop stops one short, so the last segment is appended unconditionally because it has
	    // no follower to match.
	    filteredResult.addItem(result.getItem(result.size() - 1));
	    return filteredResult;
	  }

	/**
	 * Builds a new quadrangle from q's corners in a different order; q itself is not modified.
	 */
	public static Quadrangle mirrorQuad(Quadrangle q) {
		return new Quadrangle(q.bottomRight, q.bottomLeft, q.topLeft, q.topRight);
	}

	/**
	 * Returns a new list of new segments with each start and end swapped; the input list is left
	 * as is.
	 */
	public static List<Segment2> reverseSegments(List<Segment2> segs) {
		List result = new ArrayList(segs.size());

		for (int i = 0; i < segs.size(); i++) {
			result.add(new Segment2(segs.get(i).end,
					segs.get(i).start));
		}

		return result;
	}

	/**
	 * Joins points on the topLeft-to-bottomLeft line with points on the topRight-to-bottomRight
	 * line. The longer side is walked every step points, and each index is scaled onto the shorter
	 * side, so the segments fan evenly.
	 */
	public static List<Segment2> sampleQuadLines(Quadrangle q, int step) {
		List result = new ArrayList();
		List topLeftPoints = LineSampler.linePoints(q.topLeft, q.bottomLeft);
		List bottomRightPoints = LineSampler.linePoints(q.topRight, q.bottomRight);
		int i;
		int idx;
		if (bottomRightPoints.size() <= topLeftPoints.size()) {
			// Example: 10 left points and 5 right points give delta 0.5, so with step 2 the left
			// indices 0, 2, 4, 6 and 8 map to right indices 0 to 4.
			double delta = (double) bottomRightPoints.size()
					/ topLeftPoints.size();

			for (i = 0; i < topLeftPoints.size() - 1; i += step) {
				idx = (int) (i * delta + 0.5D);
				// Rounding can land one past the last point, so the index is clamped.
				if (bottomRightPoints.size() <= idx) {
					idx = bottomRightPoints.size() - 1;
				}
				result.add(new Segment2((IntPoint) topLeftPoints
						.get(i), (IntPoint) bottomRightPoints.get(idx)));
			}
		} else {
			double delta = (double) topLeftPoints.size()
					/ bottomRightPoints.size();

			// When the right side is longer, the roles swap: it is walked by step and the left
			// index is scaled.
			for (i = 0; i < bottomRightPoints.size() - 1; i += step) {
				idx = (int) (i * delta + 0.5D);
				if (topLeftPoints.size() <= idx) {
					idx = topLeftPoints.size() - 1;
				}

				result.add(new Segment2((IntPoint) topLeftPoints
						.get(idx), (IntPoint) bottomRightPoints.get(i)));
			}
		}

		// The loop never reaches the last point of the longer side, so the two end points are
		// joined here; this is skipped when either side has only one point.
		if ((1 < topLeftPoints.size())
				&& (1 < bottomRightPoints.size())) {
			result.add(new Segment2((IntPoint) topLeftPoints
					.get(topLeftPoints.size() - 1), 
					(IntPoint) bottomRightPoints.get(bottomRightPoints.size() - 1)));
		}

		return result;
	}
}
