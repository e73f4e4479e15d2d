package com.aspose.barcode.internal.datetime;

import java.time.LocalDateTime;

/**
 * A date and time that may be absent; DEFAULT holds the UTC epoch, which callers take as unset.
 */
public final class NullableDateTime
{
	/**
	 * This is 1970-01-01T00:00, not null; getValue is null only for of(null).
	 */
	public static final NullableDateTime DEFAULT = new NullableDateTime(java.time.Instant.EPOCH.atZone(java.time.ZoneId.of("UTC")).toLocalDateTime());

	private final LocalDateTime value;

	private NullableDateTime(LocalDateTime value)
	{
		this.value = value;
	}

	public static NullableDateTime of(LocalDateTime value)
	{
		return new NullableDateTime(value);
	}

	/**
	 * Null when no date is held.
	 */
	public LocalDateTime getValue()
	{
		return value;
	}
}
