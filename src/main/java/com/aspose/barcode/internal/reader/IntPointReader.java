/*
 * Reads points whose coordinates are stored as two ints, either one point, a fixed count, or
 * jagged rows whose lengths come from the caller. The first int read becomes the first Point2
 * argument, because Java evaluates arguments from left to right.
 */
package com.aspose.barcode.internal.reader;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.util.BitUtil;

class IntPointReader {
	public static Point2 readIntPoint(ContextReader contextReader) {
		return new Point2(contextReader.readInt(), contextReader.readInt());
	}

	public static Point2[] readIntPoints(int nNum, ContextReader contextReader) {
		Point2[] a = (Point2[]) SystemArray.unwrap(
				SystemArray.createArray(BitUtil.typeOf(Point2.class), nNum));
		for (int i = 0; i < a.length; i++) {
			a[i] = new Point2(contextReader.readInt(), contextReader.readInt());
		}
		return a;
	}

	/**
	 * Rows are read one after another, with aRowNums[i] giving the length of row i; {2, 1} reads 3
	 * points, which is 6 ints.
	 */
	public static Point2[][] readIntPointRows(int[] aRowNums, ContextReader contextReader) {
		Point2[][] aRows = new Point2[aRowNums.length][];
		for (int i = 0; i < aRows.length; i++) {
			Point2[] a = (Point2[]) SystemArray.unwrap(
					SystemArray.createArray(BitUtil.typeOf(Point2.class), aRowNums[i]));
			for (int j = 0; j < a.length; j++) {
				a[j] = new Point2(contextReader.readInt(), contextReader.readInt());
			}
			aRows[i] = a;
		}
		return aRows;
	}

}
