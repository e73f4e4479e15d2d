/*
 * Reads points whose coordinates are stored as two shorts, each widened to int for Point2: one
 * point, a fixed count, or jagged rows. The first short read becomes the first constructor
 * argument.
 */
package com.aspose.barcode.internal.reader;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.util.BitUtil;

class PointReader {
	public static Point2 readPoint(ContextReader contextReader) {
		return new Point2(contextReader.readShort(), contextReader.readShort());
	}

	public static Point2[] readPoints(int nNum, ContextReader contextReader) {
		Point2[] a = (Point2[]) SystemArray.unwrap(
				SystemArray.createArray(BitUtil.typeOf(Point2.class), nNum));
		for (int i = 0; i < a.length; i++) {
			a[i] = new Point2(contextReader.readShort(), contextReader.readShort());
		}
		return a;
	}

	/**
	 * Each entry of aRowNums sets the length of its row; {2, 1} reads 6 shorts, and a zero entry
	 * yields an empty row without reading.
	 */
	public static Point2[][] readPointRows(int[] aRowNums, ContextReader contextReader) {
		Point2[][] aRows = new Point2[aRowNums.length][];
		for (int i = 0; i < aRows.length; i++) {
			Point2[] a = (Point2[]) SystemArray.unwrap(
					SystemArray.createArray(BitUtil.typeOf(Point2.class), aRowNums[i]));
			for (int j = 0; j < a.length; j++) {
				a[j] = new Point2(contextReader.readShort(), contextReader.readShort());
			}
			aRows[i] = a;
		}
		return aRows;
	}

}
