/*
 * Registers four named integer constants with EnumBase, each under the value of its like-named
 * field; the private constructor forbids instances.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CodingProcess extends EnumBase
{
	public static final int BASELINE = 0;
	public static final int PROGRESSIVE = 1;
	public static final int LOSSLESS = 2;
	public static final int JPEG_LS = 3;

	static {
		register(new EnumRegistration(CodingProcess.class, Integer.class) {{
			addValue("Baseline", 0L);
		    addValue("Progressive", 1L);
		    addValue("Lossless", 2L);
		    addValue("JpegLs", 3L);
		}} );
	}

	private CodingProcess() {
	}
}
