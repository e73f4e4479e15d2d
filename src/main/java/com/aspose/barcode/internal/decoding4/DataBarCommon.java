/*
 * Shared base for the DataBar readers, holding decoding parameters whose module size follows the
 * scan settings. Its static helpers build new ScanLine lists by joining pattern data, and they
 * pack a row and column into one index and split it back. The three pattern helpers return fresh
 * lists and arrays rather than changing their inputs.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.decoding3.ScanLine;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class DataBarCommon {
	
	protected static final float X_DIM_SMALL = 0.9f;

	protected static final float X_DIM_LARGE = 3.0f;
	
	public SingleDecodeType decodeType = DecodeType.NONE;
	
	public float widthRatio = 0.5f;
	
	public float moduleSize;
	
	public float maxWidth = 6.0f;
	
	public boolean checkDigitEnabled = true;

	protected DataBarCommon() {}

	/**
	 * With null settings the switch is skipped, so moduleSize stays 0. Otherwise SMALL, LARGE and
	 * USE_MINIMAL_X_DIMENSION each pick their own size, and any other mode falls back to 1.75.
	 */
	protected DataBarCommon(ScanSettings settings)
	{
		if (null != settings)
		switch (settings.xDimensionMode) {
		case SMALL: this.moduleSize = X_DIM_SMALL; break;
		case LARGE: this.moduleSize = X_DIM_LARGE; break;
		case USE_MINIMAL_X_DIMENSION: this.moduleSize = settings.minimalXDimension; break;
		default: this.moduleSize = 1.75f; break;
		}
	}

	/**
	 * Maps each array value to its position; when a value appears more than once, its last
	 * position wins.
	 */
	protected static Map<Integer, Integer> toIndexMap(int[] array) {
		Map<Integer, Integer> result = new HashMap<Integer, Integer>();
		for (int i = 0; i < array.length; i++) {
			result.put(array[i], i);
		}
		return result;
	}

	/**
	 * For each entry in patterns, builds a line from pattern's data followed by the entry's data.
	 * The new row is the sum of both rows, and the inversion flag comes from pattern.
	 */
	protected static List<ScanLine> prependPattern(ScanLine pattern, List<ScanLine> patterns) {
		List<ScanLine> item = new ArrayList<ScanLine>();
		for (int i = 0; i < patterns.size(); i++) {
			ScanLine adj = patterns.get(i);
			int rowComb = adj.row + pattern.row;
			byte[] data = new byte[adj.data.length + pattern.data.length];
			int offset = 0;
			System.arraycopy(pattern.data, 0, data, offset, pattern.data.length);
			offset += pattern.data.length;
			System.arraycopy(adj.data, 0, data, offset, adj.data.length);
			item.add(new ScanLine(data, rowComb, pattern.inverted));
		}

		return item;
	}

	/**
	 * Works like prependPattern, but puts the entry's data first and takes the inversion flag from
	 * the entry.
	 */
	protected static List<ScanLine> appendPattern(ScanLine pattern, List<ScanLine> patterns) {
		List<ScanLine> item = new ArrayList<ScanLine>();
		for (int i = 0; i < patterns.size(); i++) {
			ScanLine adj = patterns.get(i);
			int rowComb = adj.row + pattern.row;
			byte[] data = new byte[adj.data.length + pattern.data.length];
			int offset = 0;
			System.arraycopy(adj.data, 0, data, offset, adj.data.length);
			offset += adj.data.length;
			System.arraycopy(pattern.data, 0, data, offset, pattern.data.length);
			item.add(new ScanLine(data, rowComb, adj.inverted));
		}

		return item;
	}

	/**
	 * Builds the cross product, joining every line of old with every line of adjacent, so 3 and 4
	 * inputs give 12 lines. Each new row is the pair's packed index from computeIndex, cast to
	 * int.
	 */
	protected static List<ScanLine> combinePatterns(List<ScanLine> old, List<ScanLine> adjacent,
			int rows, int classification) {
		List<ScanLine> item = new ArrayList<ScanLine>();
		for (int i = 0; i < old.size(); i++)
		{
			ScanLine match = old.get(i);
			for (int j = 0; j < adjacent.size(); j++)
			{
				ScanLine adj = adjacent.get(j);
				byte[] data = new byte[match.data.length + adj.data.length];
				System.arraycopy(match.data, 0, data, 0, match.data.length);
				System.arraycopy(adj.data, 0, data, match.data.length, adj.data.length);

				long rowComb = computeIndex(match.row, adj.row, rows, classification);
				item.add(new ScanLine(data, (int) rowComb, match.inverted));
			}
		}
		return item;
	}

	/**
	 * Packs a pair as row * rows + column + classification. With rows 12 and classification 0, row
	 * 2 and column 5 give 29.
	 */
	public static long computeIndex(int row, int column, int rows, int classification)
	{
		return (long) row * rows + column + classification;
	}

	/**
	 * Reverses computeIndex, so 29 with rows 12 splits back into row 2 and column 5. The round
	 * trip holds only while column is below rows. An index smaller than a nonzero classification
	 * gives null.
	 */
	public static Pair<Integer, Integer> splitIndex(long index, int rows, int classification)
	{
		long work = index;
		if (0 != classification)
		{
			if (index < classification) return null;
			work = index - classification;
		}
		
		int row = (int) (work / rows);
		int col = (int) (work % rows);
		return new Pair<Integer, Integer>(row, col);
	}

}
