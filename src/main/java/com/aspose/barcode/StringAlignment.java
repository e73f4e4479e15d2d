package com.aspose.barcode;

/** 
 Specifies the alignment of a font in GDI+.
 
*/
public enum StringAlignment
{
	/** 
	 Specifies that text is aligned near the origin along the X or Y axis.
	 
	*/
	NEAR(0),
	/** 
	 Specifies that text is aligned in the center along the X or Y axis.
	 
	*/
	CENTER(1),
	/** 
	 Specifies that text is aligned far from the origin along the X axis (right) or Y axis (bottom).
	 
	*/
	FAR(2);

	private StringAlignment(int value) {
		this.value = value;
	}

	/**
	 * Returns the number value of the enum member.
	 */
	public int getValue()
	{
		return this.value;
	}
	private final int value;

	public static String getStringAlignmentName(int stringAlignment)
	{
		for (StringAlignment alignment : values())
		{if (alignment.value == stringAlignment) return alignment.name();}
		throw new IllegalArgumentException("Passed incorrect value \"" + stringAlignment + "\"");
	}
}
