/*
 * Bit-flag kinds of date and time values, registered with EnumBase as long values so that they can
 * be combined with bitwise OR.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
public final class DateTimeKind extends EnumBase {
	public final static int DATE_TIME = 1;
	public final static int TIME = 2;
	public final static int DATE = 4;
	public final static int G_YEAR_MONTH = 8;
	public final static int G_YEAR = 16;
	public final static int G_MONTH_DAY = 32;
	public final static int G_DAY = 64;
	public final static int G_MONTH = 128;
	public final static int XDR_DATE_TIME_NO_TZ = 256;
	public final static int XDR_DATE_TIME = 512;
	public final static int XDR_TIME_NO_TZ = 1024;
	/**
	 * ALL_XSD is the OR of the eight flags 1 through 128 (1+2+4+...+128 = 255); the three XDR
	 * flags, 256 to 1024, fall outside it, so ALL_XSD & XDR_DATE_TIME is 0.
	 */
	public final static int ALL_XSD = 255;

	/**
	 * Prevent instantiation
	 */
	private DateTimeKind() {
	}

	static {

		register(new LongEnumRegistration(DateTimeKind.class, Integer.class) {
			{
				addValue("DateTime", 1L);
				addValue("Time", 2L);
				addValue("Date", 4L);
				addValue("GYearMonth", 8L);
				addValue("GYear", 16L);
				addValue("GMonthDay", 32L);
				addValue("GDay", 64L);
				addValue("GMonth", 128L);
				addValue("XdrDateTimeNoTz", 256L);
				addValue("XdrDateTime", 512L);
				addValue("XdrTimeNoTz", 1024L);
				addValue("AllXsd", 255L);
			}
		});
	}
}
