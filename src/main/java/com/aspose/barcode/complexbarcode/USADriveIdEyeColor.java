package com.aspose.barcode.complexbarcode;

/**
 Color of driver's eyes
*/
public enum USADriveIdEyeColor
{
	/** No information <br> */
	NO_INFO(0),

	/** Black <br> */
	BLACK(1),

	/** Blue <br> */
	BLUE(2),

	/** Brown <br> */
	BROWN(3),

	/** Multi-color <br> */
	MULTI_COLOR(4),

	/** Grey <br> */
	GRAY(5),

	/** Green <br> */
	GREEN(6),

	/** Hazel <br> */
	HAZEL(7),

	/** Maroon <br> */
	MAROON(8),

	/** Pink <br> */
	PINK(9),

	/** Unknown <br> */
	UNKNOWN(10);

	/**
	 * Integer code of the eye colour; NO_INFO is 0 and UNKNOWN is 10.
	 */
	private final int value;
	private USADriveIdEyeColor(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return this.value;
	}
}
