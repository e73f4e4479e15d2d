/*
 * Looks up symbol-size rows in a static table by exact or approximate dimensions and exposes each
 * row's layout and codeword counts. The private constructor selects a row by its table index and
 * precomputes the total codeword count from the row's block groups. findByDimensions needs an
 * exact even width and height, while findNearest and findCandidates score every row with
 * distanceToVersion, which filters by epsilon on each axis and ranks by Euclidean distance.
 * getVersionIndex returns the table index, not the number in column 0.
 */
package com.aspose.barcode.internal.qrversion;

import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.DoubleHelper;

import java.util.Comparator;

public class QrVersion
{
	private static final int ONE = 1;
	private static final int TWO = 2;
	private static final int THREE = 3;
	private static final int FOUR = 4;
	private static final int FIVE = 5;
	private static final int SIX = 6;
	/**
	 * This is the row index into VERSION_TABLE; instances are made only through the static
	 * finders.
	 */
	private int versionIndex;
	/**
	 * This holds the selected table row itself, not a copy.
	 */
	private int[] versionData;
	//Total number of codewords, including data and error correction codewords
	private int totalCodewords;

	private QrVersion(int versionIndex)
	{
		this.versionIndex = versionIndex;
		this.versionData = VERSION_TABLE[this.versionIndex];
		int sum = 0;
		int ec = getEcCodewordsPerBlock();

		int groups = getBlockGroupCount();
		for (int group = 0; group < groups; group++)
		{
			// The loop adds blocks × (data + error-correction codewords) for each group. Row 0
			// gives 1 × (3 + 5) = 8; row 23 gives 8 × (156 + 62) + 2 × (155 + 62) = 2178.
			sum += getBlockCount(group) * (getDataCodewordsPerBlock(group) + ec);
		}

		totalCodewords = sum;
	}

	//Number of block groups
	public final int getBlockGroupCount()
	{
		return versionData[6];
	}

	//Number of error correction codewords per block
	public final int getEcCodewordsPerBlock()
	{
		return versionData[5];
	}

	//Number of blocks within group
	public final int getBlockCount(int group)
	{
		// Group g keeps its block count at column 7 + 2g and its data codewords at column 8 + 2g,
		// so group 1 uses columns 9 and 10.
		return versionData[6 + (group * 2) + 1];
	}

	public final int getDataCodewordsPerBlock(int group)
	{
		// group must be below getBlockGroupCount, or the index runs past the end of the row.
		return versionData[6 + (group * 2) + 2];
	}

	public final int getVersionIndex()
	{
		return this.versionIndex;
	}

	public final int getWidth()
	{
		return versionData[1];
	}

	public final int getHeight()
	{
		return versionData[2];
	}

	public final int getSpacingX()
	{
		return versionData[3];
	}

	public final int getSpacingY()
	{
		return versionData[4];
	}

	public final int getTotalCodewords()
	{
		return totalCodewords;
	}

	private static final int[][] VERSION_TABLE = {
			// Rows have following values:
			// 0: version number,
			// 1: width
			// 2: height
			// 3: sp_x: horizontal spacing between symbols
			// 4: sp_y: vertical spacing between symbols
			// 5: ec: number of error correction codewords
			// 6: bg: number of blocks groups
			// 7+: sets of (number of blocks within group, followed by number of data codewords)
			{ 1, 10, 10, 8, 8, 5, 1, 1, 3 },
			{ 2, 12, 12, 10, 10, 7, 1, 1, 5 },
			{ 3, 14, 14, 12, 12, 10, 1, 1, 8 },
			{ 4, 16, 16, 14, 14, 12, 1, 1, 12 },
			{ 5, 18, 18, 16, 16, 14, 1, 1, 18 },
			{ 6, 20, 20, 18, 18, 18, 1, 1, 22 },
			{ 7, 22, 22, 20, 20, 20, 1, 1, 30 },
			{ 8, 24, 24, 22, 22, 24, 1, 1, 36 },
			{ 9, 26, 26, 24, 24, 28, 1, 1, 44 },
			{ 10, 32, 32, 14, 14, 36, 1, 1, 62 },
			{ 11, 36, 36, 16, 16, 42, 1, 1, 86 },
			{ 12, 40, 40, 18, 18, 48, 1, 1, 114 },
			{ 13, 44, 44, 20, 20, 56, 1, 1, 144 },
			{ 14, 48, 48, 22, 22, 68, 1, 1, 174 },
			{ 15, 52, 52, 24, 24, 42, 1, 2, 102 },
			{ 16, 64, 64, 14, 14, 56, 1, 2, 140 },
			{ 17, 72, 72, 16, 16, 36, 1, 4, 92 },
			{ 18, 80, 80, 18, 18, 48, 1, 4, 114 },
			{ 19, 88, 88, 20, 20, 56, 1, 4, 144 },
			{ 20, 96, 96, 22, 22, 68, 1, 4, 174 },
			{ 21, 104, 104, 24, 24, 56, 1, 6, 136 },
			{ 22, 120, 120, 18, 18, 68, 1, 6, 175 },
			{ 23, 132, 132, 20, 20, 62, 1, 8, 163 },
			{ 24, 144, 144, 22, 22, 62, 2, 8, 156, 2, 155 },
			{ 25, 8, 18, 6, 16, 7, 1, 1, 5 },
			{ 26, 8, 32, 6, 14, 11, 1, 1, 10 },
			{ 27, 12, 26, 10, 24, 14, 1, 1, 16 },
			{ 28, 12, 36, 10, 16, 18, 1, 1, 22 },
			{ 29, 16, 36, 14, 16, 24, 1, 1, 32 },
			{ 30, 16, 48, 14, 22, 28, 1, 1, 49 },
			{ 31, 8, 48, 6, 22, 15, 1, 1, 18 },
			{ 32, 8, 64, 6, 14, 18, 1, 1, 24 },
			{ 33, 8, 80, 6, 18, 22, 1, 1, 32 },
			{ 34, 8, 96, 6, 22, 28, 1, 1, 38 },
			{ 35, 8, 120, 6, 18, 32, 1, 1, 49 },
			{ 35, 8, 144, 6, 22, 36, 1, 1, 63 },
			{ 35, 12, 64, 10, 14, 27, 1, 1, 43 },
			{ 35, 12, 88, 10, 20, 36, 1, 1, 64 },
			{ 35, 16, 64, 14, 14, 36, 1, 1, 62 },
			{ 35, 20, 36, 18, 16, 28, 1, 1, 44 },
			{ 35, 20, 44, 18, 20, 34, 1, 1, 56 },
			{ 35, 20, 64, 18, 14, 42, 1, 1, 84 },
			{ 35, 22, 48, 20, 22, 38, 1, 1, 72 },
			{ 35, 24, 48, 22, 22, 41, 1, 1, 80 },
			{ 35, 24, 64, 22, 14, 46, 1, 1, 108 },
			{ 35, 26, 40, 24, 18, 38, 1, 1, 70 },
			{ 35, 26, 48, 24, 22, 42, 1, 1, 90 },
			{ 35, 26, 64, 24, 14, 50, 1, 1, 118 },
	};

	public static QrVersion findByDimensions(int width, int height)
	{
		// Odd widths or heights are rejected before the search, because every row holds even
		// sizes.
		if (((width & 1) != 0) || ((height & 1) != 0))
		{
			return null;
		}

		// The first row whose width and height both match wins; if none matches, the method
		// returns null.
		for (int i = 0, length = VERSION_TABLE.length; i < length; i++)
		{
			if (VERSION_TABLE[i][1] == width && VERSION_TABLE[i][2] == height)
			{
				return new QrVersion(i);
			}
		}

		return null;
	}

	public static Pair<QrVersion, Double> findNearest(double width, double height, double epsilon)
	{
		Pair<Integer, Double> min = null;
		Pair<Integer, Double> distance;

		for (int i = 0, length = VERSION_TABLE.length; i < length; i++)
		{
			distance = distanceToVersion(width, height, i, epsilon);

			if (null != distance)
			{
				// The first row within range seeds min, and comparing it with itself is then a
				// no-op.
				if (null == min)
				{
					min = distance;
				}
				// The strict comparison keeps the earlier row when two distances tie.
				if (distance.second < min.second)
				{
					min = distance;
				}
			}
		}
		// If no row lies within epsilon, min stays null and null is returned.
		if (null == min)
		{
			return null;
		}
		return new Pair<QrVersion, Double>(new QrVersion(min.first), min.second);
	}

	public static ObjectList<Pair<QrVersion, Double>> findCandidates(double width,
			double height,
			double epsilon)
	{
		ObjectList<Pair<QrVersion, Double>> result = new ObjectList<Pair<QrVersion, Double>>();

		for (int i = 0, length = VERSION_TABLE.length; i < length; i++)
		{
			Pair<Integer, Double> distance = distanceToVersion(width, height, i, epsilon);
			if (null != distance)
			{
				result.add(new Pair<QrVersion, Double>(new QrVersion(distance.first), distance.second));
			}
		}
		// The pairs are ordered by their distance through DistanceComparator.
		result.sort(new DistanceComparator());
		return result;

	}

	/**
	 * Example: width 11 and height 10 against row 0 (10×10) give dx = 1 and dy = 0; with epsilon 2
	 * the row passes with distance 1.0, and with epsilon 0.5 the method returns null.
	 */
	private static Pair<Integer, Double> distanceToVersion(double width, double height, int version, double epsilon)
	{
		double h = VERSION_TABLE[version][2];
		double dx = Math.abs(width - VERSION_TABLE[version][1]);
		double dy = Math.abs(height - h);
		//Versions with larger difference compared to a given epsilon are not considered
		if (epsilon < Math.max(dx, dy))
		{
			return null;
		}
		// Filtering uses the larger axis difference but ranking uses the Euclidean length, so a
		// row counts only if both axes are within epsilon.
		double distance = Math.sqrt(dx * dx + dy * dy);
		return new Pair<Integer, Double> (version, distance);
	}

	public final Pair<Integer, Integer> getGridSize()
	{
		// Integer division of each side by the spacing plus 2: row 0 gives 10 / (8 + 2) = 1 each
		// way, and row 9 gives 32 / 16 = 2. The pair holds the height first, then the width.
		int fitHeight = getHeight() / (getSpacingY() + 2);
		int fitWidth = getWidth() / (getSpacingX() + 2);
		return new Pair<Integer, Integer>(fitHeight, fitWidth);
	}

	/**
	 * This raw Comparator casts both arguments to Pair<QrVersion, Double> and compares their
	 * second values through DoubleHelper.compare; other element types fail with
	 * ClassCastException.
	 */
	private static class DistanceComparator implements Comparator
	{
		public int compareDistance(Pair<QrVersion, Double> left,
				Pair<QrVersion, Double> right)
		{
			double val1 = left.second.doubleValue();
			double val2 = right.second.doubleValue();
			return DoubleHelper.compare(val1, val2);

		}

		@Override
		public int compare(Object obj1, Object obj2)
		{
			return this.compareDistance((Pair<QrVersion, Double>)obj1, (Pair<QrVersion, Double>)obj2);
		}
	}

}
