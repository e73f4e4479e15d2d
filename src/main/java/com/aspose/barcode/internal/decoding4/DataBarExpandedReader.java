/*
 * Supplies the DataBar Expanded pattern tables. A private constructor fills one static instance
 * with six odd and six even patterns, a single-pattern table for each, a 24-row bitmap of values,
 * five element entries and a sequence lookup. The getters and lookups read from that instance
 * rather than from the reader they are called on, so readers made with the public constructor,
 * which only tunes quality parameters, all share the same tables. rowIndex and getTable follow the
 * row numbers given to the patterns, and nextValue walks the lookup sequences.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;
import com.aspose.barcode.internal.bitmap3.IntBitmap;
import com.aspose.barcode.internal.collections.ByteKeyMap;

import java.util.ArrayList;
import java.util.List;

class DataBarExpandedReader extends MatrixBuilderBase  {

	static class ExpandedEntry extends MatrixBuilderBase.Element2 {

		public ExpandedEntry(int first, int start, int end, int group, 
				int option, int start7, int end7,
				int index, int index7, int width, int width7) {
			super(first, start, end, group, option, start7, end7, index,
					index7, width, width7);
		}

		/**
		 * The measure is modules * extent + index + size, using the extent and size held by the
		 * base element.
		 */
		@Override
		public int measure(int modules, int index) {
			return modules * extent + index + this.size;
		}
	}

	/**
	 * Built once when the class loads; every table getter and lookup in this class reads from it.
	 */
	protected static final DataBarExpandedReader instance = new DataBarExpandedReader();

	/**
	 * Holds twelve single-pattern tables that only the private constructor fills; on readers made
	 * with the public constructor this field stays null.
	 */
	protected List<ScanCollector> tables = null;
	private ByteKeyMap<Integer, int[]> lookupMap;
	private ElementCollection finderSet = null;
	private IntBitmap tableMatrix = null;
	/**
	 * Reads the shared instance, not this object, so every reader gets the same odd-pattern table;
	 * the other getters below do the same.
	 */
	@Override
	public ScanCollector getMatrix() { 
		return DataBarExpandedReader.instance.matrix; 
	}
	private ScanCollector evenTable;
	public ScanCollector getEvenTable() { 
		return DataBarExpandedReader.instance.evenTable; 
	}
	@Override
	public ElementCollection getElements() { 
		return DataBarExpandedReader.instance.finderSet; 
	}
    @Override
    public IntBitmap getRenderer() { 
    	return DataBarExpandedReader.instance.tableMatrix; 
    }
	
    /**
     * This default stays when options are null or when the quality level matches none of the cases
     * below.
     */
    public float threshold = 0.7f;

	/**
	 * With null options the constructor returns right after setting the decode type, leaving
	 * quietZone, widthRatio and moduleSize2 at their inherited values. Otherwise quietZone becomes
	 * 22, and HIGH, NORMAL and LOW each set their own width ratio, threshold and moduleSize2.
	 */
	public DataBarExpandedReader(ScanSettings options) {
		super(options);
		this.decodeType = DecodeType.DATABAR_EXPANDED;
		if (options == null)
		{
			return;
		}

		this.quietZone = 22;
		switch (options.barcodeQuality) {
		case HIGH:
			this.widthRatio = 0.85f;
			this.threshold = 0.71f;
			this.moduleSize2 = 10.0f;
			break;
		case NORMAL:
			this.widthRatio = 0.85f;
			this.threshold = 0.65f;
			this.moduleSize2 = 5.0f;
			break;
		case LOW:
			this.widthRatio = 0.80f;
			this.threshold = 0.7f;
			this.moduleSize2 = 2.0f;
			break;
		}
	}

	/**
	 * Runs only for the static instance. Each pattern line carries a row number: 1, 3, ..., 11 for
	 * the odd patterns and 2, 4, ..., 12 for the even ones, which are flagged inverted.
	 */
	private DataBarExpandedReader() {
		decodeType = DecodeType.DATABAR_EXPANDED;

		List<ScanLine> oddPatterns = new ArrayList<ScanLine>();
			oddPatterns.add(new ScanLine(new int[]{1, 8, 4, 1, 1}, 1, false));
			oddPatterns.add(new ScanLine(new int[]{3, 6, 4, 1, 1}, 3, false));
			oddPatterns.add(new ScanLine(new int[]{3, 4, 6, 1, 1}, 5, false));
			oddPatterns.add(new ScanLine(new int[]{3, 2, 8, 1, 1}, 7, false));
			oddPatterns.add(new ScanLine(new int[]{2, 6, 5, 1, 1}, 9, false));
			oddPatterns.add(new ScanLine(new int[]{2, 2, 9, 1, 1}, 11, false));
			
		List<ScanLine> evenPatterns = new ArrayList<ScanLine>();
			evenPatterns.add(new ScanLine(new int[]{1, 1, 4, 8, 1}, 2, true));
			evenPatterns.add(new ScanLine(new int[]{1, 1, 4, 6, 3}, 4, true));
			evenPatterns.add(new ScanLine(new int[]{1, 1, 6, 4, 3}, 6, true));
			evenPatterns.add(new ScanLine(new int[]{1, 1, 8, 2, 3}, 8, true));
			evenPatterns.add(new ScanLine(new int[]{1, 1, 5, 6, 2}, 10, true));
			evenPatterns.add(new ScanLine(new int[]{1, 1, 9, 2, 2}, 12, true));
			
		this.matrix = new ScanCollector();
		this.matrix.addAll(oddPatterns);
		this.matrix.buildGroups(decodeType);
		
		this.evenTable = new ScanCollector();
		this.evenTable.addAll(evenPatterns);
		this.evenTable.buildGroups(decodeType);
		
		// one single-pattern table per pattern, alternating odd and even
		this.tables = new ArrayList<ScanCollector>();
		// Adding the odd pattern before the even one on each pass puts the table for row g at
		// position g - 1, which getTable relies on.
		for (int t = 0; t < oddPatterns.size(); t++) {
	      List<ScanLine> row = new ArrayList<ScanLine>();
	      row.add(oddPatterns.get(t));
	      ScanCollector m = new ScanCollector();
	      m.addAll(row);
	      m.buildGroups(decodeType);
	      this.tables.add(m);
	      List<ScanLine> row2 = new ArrayList<ScanLine>();
	      row2.add(evenPatterns.get(t));
	      ScanCollector m2 = new ScanCollector();
	      m2.addAll(row2);
	      m2.buildGroups(decodeType);
	      this.tables.add(m2);
		}
		this.tableMatrix = DataBarExpandedReader.buildMatrix();
		this.finderSet = buildFinderSet();
		this.lookupMap = buildLookup();
	}
	/**
	 * Gives a pattern's row number: 2 * value when even, one less when odd. Value 3 maps to row 5
	 * when odd and row 6 when even, matching the rows set in the private constructor.
	 */
	public static int rowIndex(int value, boolean odd) {
		int r = value * 2;
		if (odd) {
			r--;
		}
		return r;
	}
	/**
	 * Reads the shared map, so a key outside 4 to 22 gives null whichever reader calls it.
	 */
	public int[] lookupPattern(int value) {
		int[][] outArray = new int[][]{null};
		boolean a = DataBarExpandedReader.instance.lookupMap.tryGetValue(value, outArray);
		int[] result = outArray[0];
		return a ? result : null;
	}
	
	/**
	 * Finds curr in the sequence stored for value and returns the element after it. With value 7,
	 * whose sequence is {1, 6, 3, 8}, and curr 6, it returns 3. It returns -1 when value has no
	 * sequence, when curr is absent or when curr is the last element, and only the first
	 * occurrence of curr counts.
	 */
	public int nextValue(int value, int curr) {
		int result = -1;
		int[] m = this.lookupPattern(value);
		if (null == m) {
			return result;
		}
		for (int z = 0; z < m.length; z++) {
			if (m[z] == curr && z < m.length - 1) {
				result = m[z + 1];
				break;
			}
		}
		return result;
	}

	/**
	 * Keys run from 4 to 22. Apart from key 4, they come in pairs (5 and 6, 7 and 8, and so on)
	 * that share identical sequences. Sequence length grows by one per pair, from 2 for key 4 to
	 * 11 for keys 21 and 22.
	 */
	protected static ByteKeyMap<Integer, int[]> buildLookup() {
		ByteKeyMap<Integer, int[]> map = new ByteKeyMap<Integer, int[]>();
		
		map.add(4, new int[] {1, 2});
		map.add(5, new int[] {1, 4, 3});
		map.add(6, new int[] {1, 4, 3});
		map.add(7, new int[] {1, 6, 3, 8});
		map.add(8, new int[] {1, 6, 3, 8});
		map.add(9, new int[] {1, 10, 3, 8, 5});
		map.add(10, new int[] {1, 10, 3, 8, 5});
		map.add(11, new int[] {1, 10, 3, 8, 7, 12});
		map.add(12, new int[] {1, 10, 3, 8, 7, 12});
		map.add(13, new int[] {1, 10, 3, 8, 9, 12, 11});
		map.add(14, new int[] {1, 10, 3, 8, 9, 12, 11});
		map.add(15, new int[] {1, 2, 3, 4, 5, 6, 7, 8});
		map.add(16, new int[] {1, 2, 3, 4, 5, 6, 7, 8});
		map.add(17, new int[] {1, 2, 3, 4, 5, 6, 7, 10, 9});
		map.add(18, new int[] {1, 2, 3, 4, 5, 6, 7, 10, 9});
		map.add(19, new int[] {1, 2, 3, 4, 5, 6, 7, 10, 11, 12});
		map.add(20, new int[] {1, 2, 3, 4, 5, 6, 7, 10, 11, 12});
		map.add(21, new int[] {1, 2, 3, 4, 5, 8, 7, 10, 9, 12, 11});
		map.add(22, new int[] {1, 2, 3, 4, 5, 8, 7, 10, 9, 12, 11});
		return map;
	}

	/**
	 * Holds five entries whose second argument counts from 1 to 5. The third and fourth arguments
	 * of consecutive entries form adjacent ranges (0 to 347, 348 to 1387, up to 4191), and the
	 * fifth argument repeats the third.
	 */
	private static ElementCollection buildFinderSet() {
		ElementCollection list = new ElementCollection();

list.add(new ExpandedEntry(17, 1, 0, 347, 0, 12, 5, 7, 2, 87, 4));
list.add(new ExpandedEntry(17, 2, 348, 1387, 348, 10, 7, 5, 4, 52, 20));
list.add(new ExpandedEntry(17, 3, 1388, 2947, 1388, 8, 9, 4, 5, 30, 52));
list.add(new ExpandedEntry(17, 4, 2948, 3987, 2948, 6, 11, 3, 6, 10, 104));
list.add(new ExpandedEntry(17, 5, 3988, 4191, 3988, 4, 13, 1, 8, 1, 204));


		return list;
	}
	/**
	 * Creates the bitmap with sizes 8 and 24, then adds 24 rows of eight values numbered 1 to 24,
	 * with row 1 all zeros.
	 */
	protected static IntBitmap buildMatrix() {
		IntBitmap t = new IntBitmap(8, 24);
			addRowToBitmap(1, t, new int[]{0, 0, 0, 0, 0, 0, 0, 0});
			addRowToBitmap(2, t, new int[]{1, 3, 9, 27, 81, 32, 96, 77});
			addRowToBitmap(3, t, new int[]{20, 60, 180, 118, 143, 7, 21, 63});
			addRowToBitmap(4, t, new int[]{189, 145, 13, 39, 117, 140, 209, 205});
			addRowToBitmap(5, t, new int[]{193, 157, 49, 147, 19, 57, 171, 91});
			addRowToBitmap(6, t, new int[]{62, 186, 136, 197, 169, 85, 44, 132});
			addRowToBitmap(7, t, new int[]{185, 133, 188, 142, 4, 12, 36, 108});
			addRowToBitmap(8, t, new int[]{113, 128, 173, 97, 80, 29, 87, 50});
			addRowToBitmap(9, t, new int[]{150, 28, 84, 41, 123, 158, 52, 156});
			addRowToBitmap(10, t, new int[]{46, 138, 203, 187, 139, 206, 196, 166});
			addRowToBitmap(11, t, new int[]{76, 17, 51, 153, 37, 111, 122, 155});
			addRowToBitmap(12, t, new int[]{43, 129, 176, 106, 107, 110, 119, 146});
			addRowToBitmap(13, t, new int[]{16, 48, 144, 10, 30, 90, 59, 177});
			addRowToBitmap(14, t, new int[]{109, 116, 137, 200, 178, 112, 125, 164});
			addRowToBitmap(15, t, new int[]{70, 210, 208, 202, 184, 130, 179, 115});
			addRowToBitmap(16, t, new int[]{134, 191, 151, 31, 93, 68, 204, 190});
			addRowToBitmap(17, t, new int[]{148, 22, 66, 198, 172, 94, 71, 2});
			addRowToBitmap(18, t, new int[]{6, 18, 54, 162, 64, 192, 154, 40});
			addRowToBitmap(19, t, new int[]{120, 149, 25, 75, 14, 42, 126, 167});
			addRowToBitmap(20, t, new int[]{79, 26, 78, 23, 69, 207, 199, 175});
			addRowToBitmap(21, t, new int[]{103, 98, 83, 38, 114, 131, 182, 124});
			addRowToBitmap(22, t, new int[]{161, 61, 183, 127, 170, 88, 53, 159});
			addRowToBitmap(23, t, new int[]{55, 165, 73, 8, 24, 72, 5, 15});
			addRowToBitmap(24, t, new int[]{45, 135, 194, 160, 58, 174, 100, 89});
			return t;
	}

	/**
	 * Valid groups run from 1 to 12, and group g returns the table built from the pattern with row
	 * g. Any other group makes the list lookup throw IndexOutOfBoundsException.
	 */
	static ScanCollector getTable(int group) {
		return DataBarExpandedReader.instance.tables.get(group - 1);
	}
}
