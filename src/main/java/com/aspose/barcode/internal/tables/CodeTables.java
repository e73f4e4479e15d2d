/*
 * Holds one int table, built once at class load by putting TableA's entries first and TableB's
 * right after them.
 */
package com.aspose.barcode.internal.tables;

import com.aspose.barcode.internal.arrays.SystemArray;

class CodeTables {
	private static final int[] table;

	public static int[] getTable() {
		// The same array is returned on each call, so writes to it affect all callers.
		return table;
	}

	static {
		int[] t1 = TableA.getTable();
		int[] t2 = TableB.getTable();
		int[] tbl = new int[t1.length + t2.length];
		SystemArray.wrap(t1).copyTo(SystemArray.wrap(tbl), 0);
		SystemArray.wrap(t2).copyTo(SystemArray.wrap(tbl), t1.length);
		table = tbl;
	}
}
