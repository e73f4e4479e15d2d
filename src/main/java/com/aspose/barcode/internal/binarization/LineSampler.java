package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;

/// <summary>
	/// Sample points of line between two points according to well known
	/// Bresenham's algorithm
	/// </summary>
	public class LineSampler
	{

		/// <summary>
		/// Returns the list of <see cref="IntPoint"/> representing
		/// points alongside the line from <paramref name="p1"/> to
		/// <paramref name="p2"/> point.
		/// </summary>
		/// <param name="p1">The first point of line.</param>
		/// <param name="p2">The second point of line.</param>
		/// <returns>List of points.</returns>
		public static ObjectList<IntPoint> linePoints(IntPoint p1, IntPoint p2)
		{
			// Capacity is lineLength, which equals the number of points Bresenham visits: one per
			// step along the major axis, plus the end point.
			ObjectList<IntPoint> Result = new ObjectList<IntPoint>(lineLength(p1,p2));
			int x0 = p1.getX();
			int y0 = p1.getY();
			int x1 = p2.getX();
			int y1 = p2.getY();

			int dx = MathUtil.abs(x1 - x0);
			int dy = MathUtil.abs(y1 - y0);
			int sx = x0 < x1 ? 1 : -1;
			int sy = y0 < y1 ? 1 : -1;
			// err tracks the error term of Bresenham's algorithm. A diagonal step changes both x
			// and y in one iteration.
			int err = dx - dy;
			int e2;

			// The loop stops when the current point reaches p2 without adding it, so p2 is
			// appended once after the loop. If p1 equals p2, the list holds that single point.
			while (x0 != x1 || y0 != y1)
			{
				Result.addItem(new IntPoint(x0, y0));
				e2 = 2 * err;
				if (e2 > -dy)
				{
					err -= dy;
					x0 += sx;
				}

				if (e2 < dx)
				{
					err += dx;
					y0 += sy;
				}
			}
			Result.addItem(new IntPoint(x1, y1));
			return Result;
		}

		/// <summary>
		/// Samples pixels of <paramref name="bitmap"/> along the line from
		/// point <paramref name="p1"/> to point <paramref name="p2"/>.
		/// </summary>
		/// <param name="bitmap">The bitmap.</param>
		/// <param name="p1">The start point of line.</param>
		/// <param name="p2">The end point of line.</param>
		/// <param name="mark">The mark for points out of <paramref name="bitmap"/></param>
		/// <returns><see cref="ByteBitmap2"/> of sample.</returns>
		public static ByteBitmap2 sampleLine(ByteBitmap2 bitmap, IntPoint p1, IntPoint p2, byte mark)
		{
			// Result is a 1-row bitmap with one sample per Bresenham step, in order from p1 to p2.
			ByteBitmap2 Result = new ByteBitmap2(lineLength(p1, p2),1);
			byte[] data = Result.data;
			int j = 0;
			int width = bitmap.width;
			int height = bitmap.height;
			byte[] bmpData = bitmap.data;
			int x0 = p1.getX();
			int y0 = p1.getY();
			int x1 = p2.getX();
			int y1 = p2.getY();
			boolean isClear = true;
			// If both endpoints lie inside the bitmap, every point of the line does too, because
			// the rectangle is convex. The fast path can then skip the per-pixel bounds test.
			if((0 <= x0 && 0 <= y0 && x0 < width && y0 < height) == false || (0 <= x1 && 0 <= y1 && x1 < width && y1 < height) == false)
			{
				isClear = false;
			}
			int dx = MathUtil.abs(x1 - x0);
			int dy = MathUtil.abs(y1 - y0);
			int sx = x0 < x1 ? 1 : -1;
			int sy = y0 < y1 ? 1 : -1;

			int err = dx - dy;
			int e2;
			if (isClear)
			{
				while (x0 != x1 || y0 != y1)
				{
					data[j++] = bmpData[y0 * width + x0];

					e2 = 2 * err;

					if (e2 > -dy)
					{
						err -= dy;
						x0 += sx;
					}

					if (e2 < dx)
					{
						err += dx;
						y0 += sy;
					}
				}
			}
			else
			{
				while (x0 != x1 || y0 != y1)
				{

					if (0 <= x0 && 0 <= y0 && x0 < width && y0 < height)
					{
						data[j++] = bmpData[y0 * width + x0];
					}
					else
					{
						// Pixels outside the bitmap are written as mark, so the sample keeps its
						// full length and its positions stay aligned with the line.
						data[j++] = mark;
					}

					e2 = 2 * err;

					if (e2 > -dy)
					{
						err -= dy;
						x0 += sx;
					}

					if (e2 < dx)
					{
						err += dx;
						y0 += sy;
					}
				}
			}
			// The end point is not visited by the loop and is sampled here, with the same bounds
			// test.
			if(0 <= x0 && 0 <= y0 && x0 < width && y0 < height)
            {
                data[j++] = bmpData[y0 * width + x0];
            }
            else
            {
                data[j++] = mark;
            }
			return Result;
		}

		/// <summary>
		/// Returns length of line between two points.
		/// </summary>
		/// <param name="p1">The start point of line.</param>
		/// <param name="p2">The end point of line.</param>
		/// <returns>Length of sample lime.</returns>
		public static int lineLength(IntPoint p1, IntPoint p2)
		{
			// Counts both endpoints: (0,0) to (4,2) gives max(5,3) = 5.
			return MathUtil.max(MathUtil.abs(p2.getX() - p1.getX()) + 1, MathUtil.abs(p2.getY() - p1.getY()) + 1);
		}

		/// <summary>
		/// Return point from the line between <paramref name="p1"/> and <paramref name="p2"/>
		/// points at step <paramref name="step"/>
		/// </summary>
		/// <param name="p1">Start point of line.</param>
		/// <param name="p2">End point of line.</param>
		/// <param name="step">Step of required point.</param>
		/// <returns>Point from line at <paramref name="step"/>.</returns>
		public static IntPoint pointAtStep(IntPoint p1, IntPoint p2, int step)
		{
			// The +1 on each span makes steps 0..d-1 cover the whole line. For (0,0) to (4,2), d =
			// 5 and step 4 gives (4, 3*4/5 = 2).
			int dx = MathUtil.abs(p2.getX() - p1.getX()) + 1;
			int dy = MathUtil.abs(p2.getY() - p1.getY()) + 1;
			int d = MathUtil.max(dx, dy);
			// sign is 0 along an axis with no change, so that coordinate stays at p1's value.
			dx *= MathUtil.sign(p2.getX() - p1.getX());
			dy *= MathUtil.sign(p2.getY() - p1.getY());
			// Integer division truncates, so a coordinate advances only after enough steps have
			// accumulated.
			return new IntPoint(p1.getX() + dx * step / d, p1.getY() + dy * step / d);

		}

		/// <summary>
		/// Returns set of points from the line between
		/// <paramref name="p1"/> and <paramref name="p2"/>
		/// at <paramref name="steps"/>.
		/// </summary>
		/// <param name="p1">The start point of line.</param>
		/// <param name="p2">The end point of line.</param>
		/// <param name="steps">The steps of needed points.</param>
		/// <returns>Array of points at steps.</returns>
		public static IntPoint[] pointsAtSteps(IntPoint p1, IntPoint p2, int[] steps)
		{
			// Same mapping as pointAtStep, computed once for all requested steps.
			int dx = MathUtil.abs(p2.getX() - p1.getX()) + 1;
			int dy = MathUtil.abs(p2.getY() - p1.getY()) + 1;
			int d = MathUtil.max(dx, dy);

			dx *= MathUtil.sign(p2.getX() - p1.getX());
			dy *= MathUtil.sign(p2.getY() - p1.getY());
			IntPoint[] Result = new IntPoint[steps.length];
			for (int i = 0; i < Result.length; i++)
			{
				Result[i] = new IntPoint(p1.getX() + dx * steps[i] / d, p1.getY() + dy * steps[i] / d);
			}
			return Result;
		}
	}
