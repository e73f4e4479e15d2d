package com.aspose.barcode.complexbarcode;

/**
 Represents HIBC LIC date format. Used in HIBC LIC secondary data section.
 */
public enum HIBCLICDateFormat {
	/**
	 Year Month Day
	 */
	YYYYMMDD(0),

	/**
	 Month Year
	 */
	MMYY(1),

	/**
	 Month Day Year
	 */
	MMDDYY(2),
	/**
	 Year Month Day
	 */
	YYMMDD(3),

	/**
	 Year Month Day Hour
	 */
	YYMMDDHH(4),

	/**
	 Year and Julian Day
	 */
	YYJJJ(5),

	/**
	 Year, Julian Day and Hour
	 */
	YYJJJHH(6),

	/**
	 Absent byte. Indicates that in secondary data there is no date.
	 */
	NONE(7);

	/**
	 * The values 0 to 6 are the date formats, and NONE (7) means the secondary data has no date.
	 */
	private final int value;
	HIBCLICDateFormat(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
