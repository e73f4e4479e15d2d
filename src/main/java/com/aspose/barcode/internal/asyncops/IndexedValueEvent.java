/*
 * Event payload pairing an int index with any value. Both are set in the constructor and have no
 * setters.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.Empty;

public class IndexedValueEvent extends Empty {
	private int index;
	private Object value;

	public IndexedValueEvent(final int index, final Object value) {
		this.index = index;
		this.value = value;
	}

	public int getIndex() {
		return index;
	}

	public Object getValue() {
		return value;
	}
}
