package com.aspose.barcode.complexbarcode;

/**
 Color of driver's hair
*/
public enum USADriveIdHairColor
{
	/** No information <br> */
	NO_INFO(0),

	/** Bald <br> */
	BALD(1),

	/** Black <br> */
	BLACK(2),

	/** Blond <br> */
	BLOND(3),

	/** Brown <br> */
	BROWN(4),

	/** Grey <br> */
	GRAY(5),

	/** Red <br> */
	RED(6),

	/** Sandy <br> */
	SANDY(7),

	/** White <br> */
	WHITE(8),

	/** Unknown <br> */
	UNKNOWN(9);

	/**
	 * Integer code of the hair colour; NO_INFO is 0 and UNKNOWN is 9.
	 */
	private final int value;
	private USADriveIdHairColor(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return this.value;
	}
}
