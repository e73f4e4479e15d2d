/*
 * Event payload carrying a single name, fixed at construction and read through getName.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.Empty;

public class MessageEvent extends Empty {
	private final String name;

	public MessageEvent(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
