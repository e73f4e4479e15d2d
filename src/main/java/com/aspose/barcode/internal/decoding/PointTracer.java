package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;

public class PointTracer
{
	/**
	 * Euclidean distance between two points; the squared sum is taken in int, so very distant
	 * points can overflow before the root.
	 */
	public static double distance(IntPoint a, IntPoint b)
	{
		int dx = b.getX() - a.getX();
		int dy = b.getY() - a.getY();
		return MathUtil.sqrt(dy * dy + dx * dx);
	}

	/**
	 * Squared distance, for comparisons without a square root; for example (0,0) to (3,4) gives
	 * 25.
	 */
	public static int distanceSquared(IntPoint a, IntPoint b)
	{
		int dx = b.getX() - a.getX();
		int dy = b.getY() - a.getY();
		return dy * dy + dx * dx;
	}

	/**
	 * Tests whether the point lies inside the bitmap and its pixel has the given color.
	 */
	public static boolean matchesColor(IntPoint point, boolean dark, ByteBitmap2 bitmap, int threshold)
	{
		// Out-of-bounds points never match either color, so tracing stops at the bitmap edge.
		int width = bitmap.width;
		int height = bitmap.height;
		int x = point.getX();
		int y = point.getY();
		if (x >= 0 && y >= 0 && x < width && y < height)
		{
			return PixelTester.isDarkPixelAt(point, bitmap, threshold) == dark;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Shifts the point horizontally by dx (modifying it) and traces vertically from there.
	 */
	public static IntPoint moveAndTrace(IntPoint point, int dx, int step, ByteBitmap2 bitmap, int threshold)
	{
		// The caller's point is changed here, not a copy.
		point.setX(point.getX() + dx);
		return traceVertical(point, step, bitmap, threshold);
	}

	/**
	 * Follows pixels of the start color vertically by step, sidestepping left or right when
	 * the straight way is blocked, and returns the last point reached.
	 */
	public static IntPoint traceVertical(IntPoint start, int step, ByteBitmap2 bitmap, int threshold)
	{
		// Works on a copy so the caller's start point is left untouched.
		IntPoint current = new IntPoint(start.getX(), start.getY());
		// The color of the start pixel is the one followed for the whole trace.
		boolean color = PixelTester.isDarkPixelAt(current, bitmap, threshold);
		IntPoint next = new IntPoint(current.getX(), current.getY() + step);
		IntPoint side = new IntPoint();
		while (true)
		{
			next.setX(current.getX());
			next.setY(current.getY() + step);
			side.setX(current.getX());
			side.setY(current.getY() + step);
			// Straight moves are preferred; side moves are tried only when the straight cell has
			// the other color.
			if (matchesColor(next, color, bitmap, threshold))
			{
				current.setX(next.getX());
				current.setY(next.getY());
				continue;
			}

			// A diagonal step left is taken only if the cell directly left of current also
			// matches, so the path never cuts a corner.
			side.setX(current.getX() - 1);
			if (matchesColor(side, color, bitmap, threshold))
			{
				next.setX(current.getX() - 1);
				next.setY(current.getY());
				if (matchesColor(next, color, bitmap, threshold))
				{
					current.setX(side.getX());
					current.setY(side.getY());
					continue;
				}
			}

			// The right diagonal is the last option; if it or its horizontal neighbour fails,
			// current is the end of the trace.
			side.setX(current.getX() + 1);
			if (!matchesColor(side, color, bitmap, threshold))
			{
				return current;
			}

			next.setX(current.getX() + 1);
			next.setY(current.getY());
			if (!matchesColor(next, color, bitmap, threshold))
			{
				return current;
			}

			// Loops forever only if pixels of the color keep being found; with a nonzero step
			// every move advances by step rows, so it ends at the bitmap edge.
			current.setX(side.getX());
			current.setY(side.getY());
		}
	}

	/**
	 * Follows pixels of the start color horizontally by step, sidestepping up or down when
	 * the straight way is blocked, and returns the last point reached.
	 */
	public static IntPoint traceHorizontal(IntPoint start, int step, ByteBitmap2 bitmap, int threshold)
	{
		IntPoint current = new IntPoint(start.getX(), start.getY());
		// Same rule as traceVertical with the axes swapped: straight by step, then up, then down.
		boolean color = PixelTester.isDarkPixelAt(current, bitmap, threshold);
		IntPoint next = new IntPoint(current.getX() + step, current.getY());
		IntPoint side = new IntPoint();
		while (true)
		{
			next.setX(current.getX() + step);
			next.setY(current.getY());
			side.setX(current.getX() + step);
			side.setY(current.getY());
			if (matchesColor(next, color, bitmap, threshold))
			{
				current.setX(next.getX());
				current.setY(next.getY());
				continue;
			}

			// Upper diagonal is accepted only when the cell straight above current also matches.
			side.setY(current.getY() - 1);
			if (matchesColor(side, color, bitmap, threshold))
			{
				next.setX(current.getX());
				next.setY(current.getY() - 1);
				if (matchesColor(next, color, bitmap, threshold))
				{
					current.setX(side.getX());
					current.setY(side.getY());
					continue;
				}
			}

			// Lower diagonal is the last option before returning current.
			side.setY(current.getY() + 1);
			if (!matchesColor(side, color, bitmap, threshold))
			{
				return current;
			}

			next.setX(current.getX());
			next.setY(current.getY() + 1);
			if (!matchesColor(next, color, bitmap, threshold))
			{
				return current;
			}

			current.setX(side.getX());
			current.setY(side.getY());
		}
	}
}
