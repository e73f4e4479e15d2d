/*
 * Declares two process codes, baseline 0 and progressive 1, and registers them with EnumBase under
 * display names. The private constructor prevents instances.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ProcessMode extends EnumBase {
	public static final int BASELINE = 0;
	public static final int PROGRESSIVE = 1;

	static {
		register(new EnumRegistration(ProcessMode.class, Integer.class) {
			{
				addValue("Baseline", ((Integer) BASELINE).longValue());

				addValue("Progressive", ((Integer) PROGRESSIVE).longValue());

			}
		});
	}

	private ProcessMode() {
	}
}
