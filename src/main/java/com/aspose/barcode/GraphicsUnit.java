package com.aspose.barcode;

/** 
 Specifies the unit of measure for a given graphics operation.
 
*/
public enum GraphicsUnit
{
	/** 
	 Specifies the world coordinate system unit as the unit of measure.
	 
	*/
	WORLD(0),
	/** 
	 Specifies the unit of measure of the display device. Typically pixels for video displays and 1/120 inch for printers.
	 
	*/
	DISPLAY(1),
	/** 
	 Specifies a device pixel as the unit of measure.
	 
	*/
	PIXEL(2),
	/** 
	 Specifies a printer's point (1/72 inch) as the unit of measure.
	 
	*/
	POINT(3),
	/** 
	 Specifies the inch as the unit of measure.
	 
	*/
	INCH(4),
	/** 
	 Specifies the document unit (1/300 inch) as the unit of measure.
	 
	*/
	DOCUMENT(5),
	/** 
	 Specifies the millimeter as the unit of measure.
	 
	*/
	MILLIMETER(6);

	private GraphicsUnit(int value) {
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
	
	
	/**
	 * Retrieve the name of this enum's member based on the value of one of its member.
	 * 
	 * Given the numeric value of one of the public instance, this method
	
	 * finds out the name of that property. 
	 * 
	 * @param graphicsUnit Number value of the member.
	 * 
	 * @return Name of the member.
	 * 
	 */
	@Deprecated
	public static String getGraphicsUnitName(int graphicsUnit)
	{
		for (GraphicsUnit unit : values())
		{if (unit.value == graphicsUnit) return unit.name();}
		throw new IllegalArgumentException("Passed incorrect value \"" + graphicsUnit + "\"");
	}

}
