package com.aspose.barcode.complexbarcode;

/**
 Gender of driver
*/
public enum USADriveIdSex
{
	/** No information */
	NONE(0),

	/** Male */
	MALE(1),

	/** Female */
	FEMALE(2),

	/** Not specified */
	NOT_SPECIFIED(9);

	/**
	 * Integer code of the sex value; NOT_SPECIFIED is 9, not 3.
	 */
	private final int value;
	private USADriveIdSex(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return this.value;
	}
}
