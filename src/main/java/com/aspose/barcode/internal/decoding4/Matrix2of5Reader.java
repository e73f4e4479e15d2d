/*
 * Holds the Matrix 2 of 5 pattern tables and the thresholds that depend on quality. A single
 * DEFAULT instance, built by the private constructor at class load, owns the end, start, middle
 * and per-line pattern tables. The overridden getters and getPatternTable return those shared
 * tables whatever instance they are called on. The public constructor only sets quiet-zone and
 * module limits plus thresholds chosen by barcodeQuality.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Matrix 2 of 5 Reader.
/// </summary>
class Matrix2of5Reader extends BaseLinearDecoder {
	/**
	 * Filled only on DEFAULT: one table per end-pattern line, each with the start line put in
	 * front.
	 */
	protected List<ScanCollector> patternTables = null;
	/**
	 * Built during class initialisation, before any public instance exists.
	 */
	protected static final Matrix2of5Reader DEFAULT = new Matrix2of5Reader();

	@Override
	public ScanCollector getEndPattern() {
		return Matrix2of5Reader.DEFAULT.endPattern;
	}

	@Override
	public ScanCollector getStartPattern() {
		return Matrix2of5Reader.DEFAULT.startPattern;
	}

	@Override
	public ScanCollector getMiddlePattern() {
		return Matrix2of5Reader.DEFAULT.middlePattern;
	}

	private Matrix2of5Reader() {
		this.decodeType = DecodeType.MATRIX_2_OF_5;
		this.endPattern = new ScanCollector();
		ScanLine line;

		this.endPattern.addIntLine(new int[] { }, 20000, true);
		this.endPattern.addIntLine(new int[] { }, 30000, true);

		this.endPattern.addIntLine(new int[] { }, 0, true);
		this.endPattern.addIntLine(new int[] { }, 1, true);
		this.endPattern.addIntLine(new int[] { }, 2, true);
		this.endPattern.addIntLine(new int[] { }, 3, true);
		this.endPattern.addIntLine(new int[] { }, 4, true);
		this.endPattern.addIntLine(new int[] { }, 5, true);
		this.endPattern.addIntLine(new int[] { }, 6, true);
		this.endPattern.addIntLine(new int[] { }, 7, true);
		this.endPattern.addIntLine(new int[] { }, 8, true);
		this.endPattern.addIntLine(new int[] { }, 9, true);
		this.endPattern.buildClusters(this.decodeType);

		// This start line is prepended both to the whole end-pattern list, for startPattern, and
		// to each single line in the loop below.
		line = new ScanLine(new int[] { 3, 1, 1, 1, 1, 1 }, 10000, true);
		List<ScanLine> list = prependPattern(line, this.endPattern.lines);
		this.patternTables = new ArrayList<ScanCollector>();
		for (int i = 0; i < this.endPattern.lines.size(); ++i) {
			// one table per single code line, prefixed with the start line
			List<ScanLine> list2 = new ArrayList<ScanLine>();
			list2.add(this.endPattern.lines.get(i));
			ScanCollector table = new ScanCollector();
			table.addAll(prependPattern(line, list2));
			table.buildClusters(this.decodeType);
			this.patternTables.add(table);
		}
		this.startPattern = new ScanCollector();
		this.startPattern.addAll(list);
		this.startPattern.buildClusters(this.decodeType);

		this.middlePattern = new ScanCollector();
		this.middlePattern.addIntLine(new int[] { }, 10000, true);
		this.middlePattern.buildClusters(this.decodeType);
	}

	/**
	 * With null options only the quiet-zone and module limits are set. The remaining thresholds
	 * stay as they were after super(options).
	 */
	public Matrix2of5Reader(ScanSettings options) {
		super(options);
		this.decodeType = DecodeType.MATRIX_2_OF_5;

		this.checkQuietZone = true;
		this.quietZone = 8;
		this.maxModule = 6;
		if (null == options) {
			return;
		}
		// decodeRatio and widthRatio rise from LOW through NORMAL to HIGH. A quality not listed
		// leaves these thresholds untouched.
		switch (options.barcodeQuality) {
		case LOW:
			this.minModule = 5;
			this.decodeRatio = 0.65f;
			this.widthRatio = 0.64f;
			this.stabilityThold = 1.5f;
			this.sizeRatioLimit = 8.0f;
			this.balanceRatioLimit = 2.4f;
			this.preambleLength = 0;
			this.postambleLength = 0;
			break;
		case NORMAL:
			this.minModule = 5;
			this.decodeRatio = 0.71f;
			this.widthRatio = 0.72f;
			this.stabilityThold = 1.7f;
			this.sizeRatioLimit = 8.0f;
			this.balanceRatioLimit = 3.3f;
			this.preambleLength = 0;
			this.postambleLength = 0;
			break;
		case HIGH:
			this.minModule = 5;
			this.decodeRatio = 0.76f;
			this.widthRatio = 0.77f;
			this.stabilityThold = 1.7f;
			this.sizeRatioLimit = 7.0f;
			this.balanceRatioLimit = 4.8f;
			this.preambleLength = 0;
			this.postambleLength = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps the index modulo 10, so index 23 gives table 3.
	 */
	static ScanCollector getPatternTable(int index) {
		return Matrix2of5Reader.DEFAULT.patternTables.get(index % 10);
	}
}
