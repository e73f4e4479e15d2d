package com.aspose.barcode.internal.datetime;

import java.time.LocalDateTime;

/**
 * A date and time value; DEFAULT is midnight of January 1 of year 1.
 */
public final class DateTime
{
	public static final DateTime DEFAULT = new DateTime(LocalDateTime.of(1, 1, 1, 0, 0));

	/**
	 * Holds no zone or offset; toLocalDateTime returns this same immutable object.
	 */
	private final LocalDateTime value;

	private DateTime(LocalDateTime value)
	{
		this.value = value;
	}

	public static DateTime fromLocalDateTime(LocalDateTime value)
	{
		return new DateTime(value);
	}

	public LocalDateTime toLocalDateTime()
	{
		return value;
	}
}
