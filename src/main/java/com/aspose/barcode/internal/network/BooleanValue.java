/*
 * Wraps one boolean set at construction; nothing in the class changes it afterwards.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.Empty;

public class BooleanValue extends Empty {

	private boolean value;

	public BooleanValue(boolean value) {
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

}
