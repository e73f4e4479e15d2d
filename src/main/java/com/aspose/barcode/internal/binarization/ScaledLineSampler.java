package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;

/// <summary>
/// Samples a line between two points at a given scale, interpolating between pixels.
/// </summary>
public class ScaledLineSampler
{
	/// <summary>
	/// Samples <paramref name="bitmap"/> at lineLength * scale evenly spaced points from p1 to p2,
	/// bilinearly interpolated; points out of the bitmap get <paramref name="mark"/>.
	/// </summary>
	public static ByteBitmap2 sampleScaled(ByteBitmap2 bitmap, IntPoint p1, IntPoint p2, double scale, byte mark)
	{
		// At least one sample is taken, even when p1 equals p2.
		int n = Math.max(1, (int) Math.round(LineSampler.lineLength(p1, p2) * scale));
		ByteBitmap2 result = new ByteBitmap2(n, 1);
		int w = bitmap.width, h = bitmap.height;
		// Dividing by n - 1 puts the first sample on p1 and the last on p2. With n 1, only p1 is
		// sampled.
		double dx = n > 1 ? (p2.getX() - p1.getX()) / (double) (n - 1) : 0;
		double dy = n > 1 ? (p2.getY() - p1.getY()) / (double) (n - 1) : 0;
		for (int i = 0; i < n; i++)
		{
			double x = p1.getX() + dx * i, y = p1.getY() + dy * i;
			int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y);
			// Only the floor cell is tested. x -0.2 floors to -1 and takes mark, while x in (w-1,
			// w) is kept.
			if (x0 < 0 || y0 < 0 || x0 >= w || y0 >= h)
			{
				result.data[i] = mark;
				continue;
			}
			// At the right or bottom edge, the neighbour clamps to the same pixel, so there is no
			// read past the bitmap.
			int x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
			double fx = x - x0, fy = y - y0;
			double top = (bitmap.data[y0 * w + x0] & 0xff) * (1 - fx) + (bitmap.data[y0 * w + x1] & 0xff) * fx;
			double bottom = (bitmap.data[y1 * w + x0] & 0xff) * (1 - fx) + (bitmap.data[y1 * w + x1] & 0xff) * fx;
			// The blend stays within 0..255. Values above 127 are stored as negative bytes and
			// read back with & 0xff.
			result.data[i] = (byte) (int) Math.round(top * (1 - fy) + bottom * fy);
		}
		return result;
	}

	/// <summary>
	/// Returns the points of the line from p1 to p2 at the given steps of a sample of
	/// <paramref name="width"/> points taken by <see cref="sampleScaled"/>.
	/// </summary>
	public static IntPoint[] pointsAtSteps(IntPoint p1, IntPoint p2, int width, int[] steps)
	{
		IntPoint[] result = new IntPoint[steps.length];
		// Uses the same n - 1 spacing as sampleScaled, so step k maps to sample k. With width 11,
		// step 5 is the midpoint. Width 1 divides by 1 instead of 0.
		double d = Math.max(1, width - 1);
		for (int i = 0; i < steps.length; i++)
		{
			result[i] = new IntPoint((int) Math.round(p1.getX() + (p2.getX() - p1.getX()) * steps[i] / d),
					(int) Math.round(p1.getY() + (p2.getY() - p1.getY()) * steps[i] / d));
		}
		return result;
	}
}
