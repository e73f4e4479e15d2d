package com.aspose.barcode.internal.rowdetection;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decode.Pdf417Params;
import com.aspose.barcode.internal.detection6.ScanResult;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;

/**
 * Splits a PDF417 scan region (from the start pattern's right edge to the stop pattern's left
 * edge, or to the region end without one) into its row indicator columns and into the column
 * runs of its codeword grid.
 */
public final class ImageSplitter
{
	private ImageSplitter()
	{
	}

	public static Pair<ByteBitmap2, ByteBitmap2> split(ScanResult image, boolean sides, boolean invert, Cancelable monitor)
	{
		monitor.isCancelled(true);
		ByteBitmap2 bitmap = image.image;
		// The codewords take a whole number of columns about moduleSize wide: the left row
		// indicator opens them, the right one (only with a stop pattern) closes them.
		long[] profile = columnProfile(bitmap);
		int[] span = codewordSpan(profile);
		// This is one column's width, rounded. For example, a span of 0..170 with 10 columns gives
		// 17.
		int width = (int)((double)(span[1] - span[0]) / columnCount(profile, span, image.moduleSize) + 0.5);
		ByteBitmap2 left = column(bitmap, span[0], span[0] + width);
		// The right indicator column is null unless invert is set.
		ByteBitmap2 right = invert ? column(bitmap, span[1] - width, span[1]) : null;
		return new Pair<ByteBitmap2, ByteBitmap2>(left, right);
	}

	public static ScanState split(ScanResult image, Pdf417Params params, boolean inverted, Cancelable monitor)
	{
		monitor.isCancelled(true);
		ScanState state = new ScanState();
		state.runs = new ArrayList<ScanLine>();
		// With no columns, the run list is empty and the other fields keep their defaults.
		if (params.columns <= 0)
		{
			return state;
		}
		// Left row indicator, the data columns, and the right row indicator when there is one;
		// each takes an equal share of the codeword span.
		int count = params.columns + (inverted ? 2 : 1);
		ByteBitmap2 bitmap = image.image;
		int[] span = codewordSpan(columnProfile(bitmap));
		// For example, a span of 0..100 with 3 data columns and inverted set gives count 5 and
		// step 20.
		double step = (double)(span[1] - span[0]) / count;
		for (int i = 0; i < count; i++)
		{
			ScanLine line = new ScanLine();
			line.row = i;
			// Each border is rounded from i*step, so rounding errors never add up. A step of 20.4
			// gives borders 0, 20, 41 and 61.
			line.bitmap = column(bitmap, span[0] + (int)(i * step + 0.5), span[0] + (int)((i + 1) * step + 0.5));
			line.samples = new ArrayList<ByteBitmap2>();
			state.runs.add(line);
		}
		state.moduleSize = (float)step;
		state.offset = count;
		// With a right row indicator the last run is an edge column too.
		state.enabled = inverted;
		return state;
	}

	/** Sum of the pixel values of each column. */
	private static long[] columnProfile(ByteBitmap2 bitmap)
	{
		long[] profile = new long[bitmap.width];
		for (int y = 0; y < bitmap.height; y++)
		{
			for (int x = 0; x < bitmap.width; x++)
			{
				// & 0xff reads the byte as 0..255. The sums are long so tall bitmaps cannot
				// overflow.
				profile[x] += bitmap.data[y * bitmap.width + x] & 0xff;
			}
		}
		return profile;
	}

	/**
	 * The x range the codewords take: every codeword opens with a bar and closes with a space, so
	 * light columns left of the first bar (the start pattern's space) and dark columns right of
	 * the last space (the stop pattern's bar) are left out.
	 */
	private static int[] codewordSpan(long[] profile)
	{
		long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
		for (long value : profile)
		{
			min = MathUtil.min(min, value);
			max = MathUtil.max(max, value);
		}
		// The threshold is the midpoint of the darkest and lightest column sums.
		long threshold = (min + max) / 2;
		int from = 0;
		// Skips leading columns lighter than the threshold (higher sums). It stops at the last
		// column, so from stays a valid index.
		while (from < profile.length - 1 && threshold < profile[from])
		{
			from++;
		}
		int to = profile.length;
		// Drops trailing darker columns but keeps at least one column, so to > from.
		while (from + 1 < to && profile[to - 1] < threshold)
		{
			to--;
		}
		return new int[] { from, to };
	}

	/**
	 * Of the two counts next to span / moduleSize, the one whose column borders fall best on
	 * light-to-dark edges (a codeword's closing space, the next one's opening bar).
	 */
	private static int columnCount(long[] profile, int[] span, float moduleSize)
	{
		// The estimate is truncated and at least 1. For example, a span of 170 with moduleSize
		// 17.5 gives 9, so 9 and 10 are tried.
		int estimate = MathUtil.max((int)((span[1] - span[0]) / moduleSize), 1);
		int best = estimate;
		double bestScore = 0;
		for (int count = estimate; count <= estimate + 1; count++)
		{
			double score = 0;
			for (int k = 1; k < count; k++)
			{
				// This is the border between columns k-1 and k.
				int x = span[0] + (int)((double)(span[1] - span[0]) * k / count + 0.5);
				long edge = Long.MIN_VALUE;
				// Takes the strongest light-to-dark drop within one column of the border. d starts
				// at 1 so profile[d - 1] stays in range.
				for (int d = MathUtil.max(x - 1, 1); d <= MathUtil.min(x + 1, profile.length - 1); d++)
				{
					edge = MathUtil.max(edge, profile[d - 1] - profile[d]);
				}
				score += edge;
			}
			// A count of 1 has no borders and never wins. Only a positive average beats the start
			// score of 0, so otherwise the estimate stands, and ties keep the lower count.
			if (1 < count && bestScore < score / (count - 1))
			{
				bestScore = score / (count - 1);
				best = count;
			}
		}
		return best;
	}

	private static ByteBitmap2 column(ByteBitmap2 bitmap, int from, int to)
	{
		// The crop covers columns from to to-1 at full height.
		return BitmapOps.crop(bitmap, new Bounds(from, 0, to - from, bitmap.height));
	}
}
