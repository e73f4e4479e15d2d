package com.aspose.barcode.complexbarcode;

/**
 * Each constant carries a fixed int code returned by getValue.
 */
public enum USADriveIdCountry
{
	/** No information <br> */
	NONE(0),

	/** United States format <br> */
	US(1),

	/** Canada format <br> */
	CANADA(2);

	/**
	 * Integer code of the country format; NONE is 0.
	 */
	private final int value;
	private USADriveIdCountry(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return this.value;
	}
}
