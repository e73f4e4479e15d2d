/*
 * Registers three named integer constants with EnumBase under the same values as the fields, so
 * both must change together.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class JpegFormatKind extends EnumBase
{
	public final static int INTERCHANGE = 0;
	public final static int ABBREVIATED_IMAGE = 1;
	public final static int ABBREVIATED_TABLES = 2;

	static {
		register(new EnumRegistration(JpegFormatKind.class, Integer.class) {{
			addValue("Interchange", 0L);
		    addValue("AbbreviatedImage", 1L);
		    addValue("AbbreviatedTables", 2L);
		}} );
	}

	private JpegFormatKind() {
	}
}
