package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

/**
 * A calendar: divides time into eras, years, months and days. Times are Clock values; a day is
 * 864000000000 ticks.
 */
public abstract class Calendar
{
	/**
	 * -1 until set; subclasses put their own default in place on first read.
	 */
	protected int twoDigitYearMax = -1;
	/**
	 * Changed only through the package-private setter; verifyWritable refuses writes once it is
	 * true.
	 */
	private boolean readOnly;

	public int getAlgorithmType()
	{
		return 0;
	}

	public Clock getMinSupportedDateTime()
	{
		return Clock.MIN_VALUE.copy();
	}

	public Clock getMaxSupportedDateTime()
	{
		return Clock.MAX_VALUE.copy();
	}

	public abstract int[] getEras();

	public abstract int getCurrentEraValue();

	public boolean isReadOnly()
	{
		return readOnly;
	}

	void setReadOnly(boolean value)
	{
		readOnly = value;
	}

	protected void verifyWritable()
	{
		if (readOnly)
			throw new InvalidOperationException("Instance is read-only.");
	}

	public int getTwoDigitYearMax()
	{
		return twoDigitYearMax;
	}

	public void setTwoDigitYearMax(int value)
	{
		verifyWritable();
		twoDigitYearMax = value;
	}

	/**
	 * A year under 100 falls in the century that ends at getTwoDigitYearMax.
	 */
	public int toFourDigitYear(int year)
	{
		if (year < 100)
		{
			int max = getTwoDigitYearMax();
			// With max 2029, year 29 gives 20 * 100 + 29 = 2029, and year 30, being above 29,
			// gives 19 * 100 + 30 = 1930.
			return (max / 100 - (year > max % 100 ? 1 : 0)) * 100 + year;
		}
		return year;
	}

	public abstract Clock addMonths(Clock time, int months);

	public abstract Clock addYears(Clock time, int years);

	public abstract int getDayOfMonth(Clock time);

	/**
	 * 0 is Sunday.
	 */
	public abstract int getDayOfWeek(Clock time);

	public abstract int getDayOfYear(Clock time);

	public abstract int getDaysInMonth(int year, int month, int era);

	public int getDaysInMonth(int year, int month)
	{
		return getDaysInMonth(year, month, 0);
	}

	public abstract int getDaysInYear(int year, int era);

	public abstract int getEra(Clock time);

	public abstract int getMonth(Clock time);

	public abstract int getMonthsInYear(int year, int era);

	public abstract int getYear(Clock time);

	public abstract boolean isLeapDay(int year, int month, int day, int era);

	public abstract boolean isLeapMonth(int year, int month, int era);

	public abstract boolean isLeapYear(int year, int era);

	public abstract Clock toDateTime(int year, int month, int day, int hours, int minutes, int seconds,
			int milliseconds, int era);

	public Clock toDateTime(int year, int month, int day, int hours, int minutes, int seconds, int milliseconds)
	{
		return toDateTime(year, month, day, hours, minutes, seconds, milliseconds, 0);
	}

	boolean isValidYear(int year, int era)
	{
		// The era is not consulted; the bounds come from the years of the supported range.
		return year >= getYear(getMinSupportedDateTime()) && year <= getYear(getMaxSupportedDateTime());
	}

	/**
	 * The first leap month of the year, or 0.
	 */
	public int getLeapMonth(int year, int era)
	{
		// A year that is not a leap year returns 0 without scanning its months.
		if (!isLeapYear(year, era))
			return 0;
		int months = getMonthsInYear(year, era);
		for (int month = 1; month <= months; month++)
		{
			if (isLeapMonth(year, month, era))
				return month;
		}
		return 0;
	}

	/**
	 * rule is a CalendarWeekRule: 0 the first week starts on January 1, 1 the first full week,
	 * 2 the first week with four days or more. Days before the first week belong to the last
	 * week of the year before.
	 */
	public int getWeekOfYear(Clock time, int rule, int firstDayOfWeek)
	{
		int dayOfYear = getDayOfYear(time) - 1;
		// Ranges from -6 to 6, so the formulas below add 14 to keep each % 7 non-negative.
		int dayForJan1 = getDayOfWeek(time) - dayOfYear % 7;
		if (rule == 0)
			return (dayOfYear + (dayForJan1 - firstDayOfWeek + 14) % 7) / 7 + 1;
		int fullDays = rule == 1 ? 7 : 4;
		// Days from January 1 up to the first firstDayOfWeek, 0 to 6.
		int offset = (firstDayOfWeek - dayForJan1 + 14) % 7;
		// Under rule 2 a partial week of four or more days is week 1, so week 1 starts before
		// January 1. Under rule 1 offset never reaches 7 and is kept.
		if (offset != 0 && offset >= fullDays)
			offset -= 7;
		int day = dayOfYear - offset;
		if (day >= 0)
			return day / 7 + 1;
		// The date lies before week 1, so it takes the week number of December 31 of the year
		// before.
		return getWeekOfYear(new Clock(time.getTicks() - (dayOfYear + 1) * 864000000000L), rule, firstDayOfWeek);
	}

	public static long timeToTicks(int hour, int minute, int second, int millisecond)
	{
		// A tick is 100 ns; long arithmetic keeps large hours from overflowing. For example,
		// 1:00:00.000 gives 36,000,000,000.
		return ((hour * 3600L + minute * 60L + second) * 1000L + millisecond) * 10000L;
	}

	public abstract Object deepClone();
}
