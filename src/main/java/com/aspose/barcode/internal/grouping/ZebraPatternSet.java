/*
 * Packs a set of equally sized zebra patterns into one byte matrix, one pattern per row, with a
 * parallel list holding each pattern's value. The constructor takes length, element width and
 * start polarity from the first pattern, and fillPatterns rejects any pattern that differs.
 * filterPatterns derives a smaller set that keeps only rows whose value is accepted.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.ArrayList;
import java.util.List;

public class ZebraPatternSet {

	public int patternLength = 0;

	public int elementWidth = 0;

	public SingleDecodeType decodeType = DecodeType.NONE;

	public ByteBitmap2 matrix = null;

	/**
	 * Entry i is the value field of the pattern stored in matrix row i.
	 */
	public List<Integer> widths = null;

	public boolean startsWithBar = true;

	protected void fillPatterns(List<ZebraPattern> src) {
		matrix = new ByteBitmap2(patternLength, src.size());
		widths = new ArrayList(src.size());
		byte[] data = matrix.data;
		for (int i = 0; i < src.size(); i++) {
			ZebraPattern cur = src.get(i);
			if ((cur.pattern.length != patternLength) || (cur.width != elementWidth)) {
				throw new ArgumentException("Count and width of zebra must be the same.");
			}
			if (cur.startsWithBar != startsWithBar) {
				throw new ArgumentException("Patters must have the same StartsWithBar flag.");
			}
			for (int j = 0; j < patternLength; j++) {
				// Row i starts at offset i*patternLength; with length 4, pattern 2 fills
				// data[8..11].
				data[(i * patternLength + j)] = cur.pattern[j];
			}
			widths.add(Integer.valueOf(cur.value));
		}
	}

	public ZebraPatternSet(List<ZebraPattern> src, SingleDecodeType decodeType) {
		// An empty list throws, since the set's shape is read from the first pattern.
		if (src.size() <= 0) {
			throw new ArgumentException("Must be at least one pattern");
		}
		patternLength = src.get(0).pattern.length;
		elementWidth = src.get(0).width;
		startsWithBar = src.get(0).startsWithBar;
		this.decodeType = decodeType;
		fillPatterns(src);
	}

	private ZebraPatternSet() {
	}

	public final ZebraPatternSet filterPatterns(ByteKeyMap<Integer, Integer> acceptedPatterns) {
		ZebraPatternSet result = new ZebraPatternSet();
		result.elementWidth = elementWidth;
		result.startsWithBar = startsWithBar;
		result.patternLength = patternLength;
		result.decodeType = decodeType;
		result.matrix = new ByteBitmap2(patternLength, acceptedPatterns.size());
		result.widths = new ObjectList();
		for (int i = 0; i < widths.size(); i++) {
			// Matching rows are packed in order into the next free row, whose index equals the
			// number of values kept so far.
			if (acceptedPatterns.containsKey(widths.get(i))) {
				System.arraycopy(matrix.data, i * patternLength, result.matrix.data, result.widths.size()
						* patternLength, patternLength);
				result.widths.add(widths.get(i));
			}
		}
		return result;
	}
}
