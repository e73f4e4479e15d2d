/*
 * Enumeration of address states, given as int constants 0 to 4 for direct comparison, with
 * matching names registered in EnumBase when the class loads.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * State of an address
 * 
 */
public final class AddressState extends EnumBase {

	static {
		// Each name is registered with the same number as its int constant below, so the two lists
		// must change together.
		EnumBase.register(new EnumBase.EnumRegistration(AddressState.class, Integer.class) {
			{
				addConstant("Invalid", 0L);
				addConstant("Tentative", 1L);
				addConstant("Duplicate", 2L);
				addConstant("Deprecated", 3L);
				addConstant("Preferred", 4L);
			}
		});
	}

	public static final int INVALID = 0;
	public static final int TENTATIVE = 1;
	public static final int DUPLICATE = 2;
	public static final int DEPRECATED = 3;
	public static final int PREFERRED = 4;

	private AddressState() {
	}
}
