/*
 * Declares three integer codes for where mail is picked up and registers the same names and values
 * with EnumBase, so they can be looked up by name. The private constructor prevents instances.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class PickupDirectoryLocation extends EnumBase {
	public static final int Network = 0;
	public static final int SpecifiedPickupDirectory = 1;
	public static final int PickupDirectoryFromIis = 2;

	static {
		EnumBase.register(new EnumBase.EnumRegistration(PickupDirectoryLocation.class, Integer.class) {
			{
				addConstant("Network", 0L);
				addConstant("SpecifiedPickupDirectory", 1L);
				addConstant("PickupDirectoryFromIis", 2L);
			}
		});
	}

	private PickupDirectoryLocation() {
	}
}
