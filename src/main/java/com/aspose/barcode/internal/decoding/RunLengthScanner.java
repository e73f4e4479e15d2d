package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;

/**
 * Linear region source that reads pixels along a x0,y0-x1,y1 line and
 *  emits live (alternating black/white) run lengths for any grayscale threshold.
 *  
 *  Run counts are computed on the fly per threshold; there is no pre-binarized
 *  source bitmap.
 *  
 */
class RunLengthScanner implements RegionSource
{
	protected ObjectList cachedRow;
	protected ByteSource samples;
	protected ByteBitmap2 matrix;
	protected PixelIterator pointPath;
	protected int startX;
	protected int startY;
	protected int endX;
	protected int endY;
	/**
	 * MIN_VALUE marks that no threshold has been used yet.
	 */
	private int threshold = Integer.MIN_VALUE;
	/**
	 * MIN_VALUE marks the Otsu threshold as not yet computed.
	 */
	protected int otsuCache = Integer.MIN_VALUE;

	/**
	 * Create a new live 1D pixel scanner.
	 * 
	 * @param start Start point of scanning line
	 * @param end End point of scanning line
	 * @param matrix Image data to scan
	 */
	public RunLengthScanner(IntPoint start, IntPoint end, ByteBitmap2 matrix)
	{
		this(start.getX(), start.getY(), end.getX(), end.getY(), matrix);
	}

	/**
	 * Create a new live 1D pixel scanner (coordinate variant).
	 * 
	 * @param x0 Start point X coordinate
	 * @param y0 Start point Y coordinate
	 * @param x1 End point X coordinate
	 * @param y1 End point Y coordinate
	 * @param matrix Image data to scan
	 */
	public RunLengthScanner(int x0, int y0, int x1, int y1, ByteBitmap2 matrix)
	{
		this.matrix = matrix;
		this.startX = x0;
		this.startY = y0;
		this.endX = x1;
		this.endY = y1;
		this.pointPath = new PixelIterator(new LineSegment(x0, y0, x1, y1), this.matrix);
	}

	public ByteSource getSamples()
	{
		// Samples are built once and reused by every threshold and by the Otsu computation.
		if (samples != null)
		{
			return samples;
		}
		else if (startX == endX)
		{
			// A vertical line reads the whole column; the start and end rows are applied later in
			// getRegionAt.
			samples = new BitmapByteSource(matrix, startX, matrix.height);
		}
		else if (startY == endY)
		{
			// A horizontal line reads the whole row at startY; the start and end columns are
			// applied later in getRegionAt.
			samples = new MatrixColumnSource(matrix, startY, matrix.width);
		}
		else
		{
			ObjectList values = new ObjectList();
			pointPath.reset();
			while (pointPath.hasNext())
			{
				// Copies each point before use, since next may return the same object each call.
				IntPoint point = pointPath.getCurrent().copy();
				values.add(Byte.valueOf(matrix.getSafe(point.getX(), point.getY())));
			}

			samples = new BoxedByteSource((Byte[])values.toArray(new Byte[0]));
		}

		return samples;
	}

	/**
	 * @return threshold for the current scanning
	 */
	public final int getThreshold()
	{
		return threshold;
	}

	/**
	 * @param value the threshold to set
	 */
	public final void setThreshold(int value)
	{
		if (this.threshold != value)
		{
			cachedRow = null;
		}
		this.threshold = value;
	}

	/**
	 * Scan line once at a threshold and return run lengths
	 *  (alternating black/white). Caches result so repeated calls at same threshold
	 *  are free.
	 * 
	 * @param threshold Grayscale threshold (0-255)
	 * @return Run lengths along the scan line
	 */
	@Override
	public ObjectList getRegionAt(int threshold)
	{
		// Only the most recent threshold is cached; calling with another value replaces the cache.
		if (cachedRow != null && this.threshold == threshold)
		{
			return cachedRow;
		}
		else
		{
			this.threshold = threshold;
			ObjectList runs = new ObjectList();
			// The first run counts pixels of the starting color, so the first entry is 0 only when
			// no sample was read.
			runs.add(Integer.valueOf(0));
			int runIndex = 0;
			boolean current = true;
			ByteSource source = getSamples();
			int from = 0;
			int to = source.length();
			int span = to;
			// For axis-aligned lines, from/to are coordinates inside the full row or column; for
			// other lines the whole sample list is walked.
			if (startX == endX)
			{
				from = startY;
				to = endY;
				span = MathUtil.abs(startY - endY);
			}
			else if (startY == endY)
			{
				from = startX;
				to = endX;
				span = MathUtil.abs(startX - endX);
			}

			if (source.length() > from)
			{
				// true means a light pixel (value at or above the threshold); bytes are read
				// unsigned via & 255.
				current = (source.byteAt(from) & 255) >= threshold;
			}

			int pos = from;
			int offset = 0;
			while (pos < source.length() && offset <= span)
			{
				// Walks forward or backward, so lines drawn right-to-left or bottom-up work; for
				// example from 10 to 4 visits 10, 9, ..., 4.
				pos = from < to ? from + offset : from - offset;
				// Positions outside the samples are skipped but still use up offset, so they add
				// nothing to any run.
				if (pos >= 0 && pos < source.length())
				{
					boolean bit = (source.byteAt(pos) & 255) >= threshold;
					if (bit != current)
					{
						current = current == false;
						runs.add(Integer.valueOf(0));
						++runIndex;
					}

					runs.set(runIndex, Integer.valueOf(((Integer) runs.get(runIndex)).intValue() + 1));
				}

				++offset;
			}

			cachedRow = runs;
			return cachedRow;
		}
	}

	/**
	 * Otsu threshold of the samples along the scan line, computed once and cached.
	 *  
	 */
	protected final int cachedOtsuThreshold()
	{
		if (otsuCache == Integer.MIN_VALUE)
		{
			otsuCache = computeOtsuThreshold(getSamples());
		}

		return otsuCache;
	}

	public int computeOtsuThreshold(ByteSource matrix)
	{
		int position = 0;
		int count = matrix.length();
		int levels = 256;
		int[] histogram = new int[256];
		int index = 0;
		while (index < count)
		{
			histogram[matrix.byteAt(index) & 255]++;
			index++;
		}

		double sumAll = 0.0D;
		double sumBackground = 0.0D;
		int total = 0;
		int level = 0;
		while (level < 256)
		{
			sumAll += (double) level * (double) histogram[level];
			total += histogram[level];
			++level;
		}

		double maxVariance = -1.0D;
		int weightBackground = 0;
		// If no split is found, for example with a single gray level, the result stays at 2.
		int best = 1;
		level = 0;
		// Stops at 254 so every split leaves level 255 on the foreground side.
		while (level < 255)
		{
			weightBackground += histogram[level];
			if (weightBackground != 0)
			{
				int weightForeground = total - weightBackground;
				if (weightForeground == 0)
				{
					// Once all pixels are background, no further split can separate two classes.
					break;
				}

				sumBackground += (double) level * (double) histogram[level];
				double meanBackground = sumBackground / (double) weightBackground;
				double meanForeground = (sumAll - sumBackground) / (double) weightForeground;
				// Between-class variance times total squared; the constant factor does not change
				// which level wins.
				double variance = (double) weightBackground * (double) weightForeground * (meanBackground - meanForeground) * (meanBackground - meanForeground);
				if (variance > maxVariance)
				{
					maxVariance = variance;
					best = level;
				}
			}

			++level;
		}

		// Returns level+1 because the caller treats values at or above the threshold as light,
		// putting the best level on the dark side.
		return best + 1;
	}

	/**
	 * @return Cached Otsu threshold of the scan line
	 */
	@Override
	public int getRegionCount()
	{
		// Returns a threshold, not a count of regions.
		return cachedOtsuThreshold();
	}

	/**
	 * @return End point of the scan line
	 */
	@Override
	public IntPoint getSize()
	{
		// Returns the end point of the line, not a width and height.
		return new IntPoint(endX, endY);
	}

	@Override
	public IntPoint getOrigin()
	{
		return new IntPoint(startX, startY);
	}
}
