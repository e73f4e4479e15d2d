/*
 * Holds three int constants for out-of-memory handling: none 0, consistentRecover 1 and
 * maximalRecover 2. The static block registers matching names and values with EnumBase, and the
 * private constructor stops instances being made.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * The mode for handling OutOfMemory errors.
 */
public final class RecoverMode extends EnumBase {
	static {
		EnumBase.register(new EnumRegistration(RecoverMode.class, Integer.class) {{
			addConstant("None", 0L);
			addConstant("ConsistentRecover", 1L);
			addConstant("MaximalRecover", 2L);
		}});
	}

	private RecoverMode() {
	}

	public static final int none = 0;
	public static final int consistentRecover = 1;
	public static final int maximalRecover = 2;
}
