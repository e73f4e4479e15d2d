/*
 * Implements Calendar for the Gregorian calendar by forwarding date arithmetic, field reads and
 * leap rules to a GregorianCalendarCore built with the Gregorian era table. The era is fixed at 1
 * whatever the time, and the two-digit-year window defaults to 2029 the first time it is read.
 */
package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.calendar.CalendarTables;
import com.aspose.barcode.internal.calendar.GregorianCalendarCore;

/**
 * The Gregorian calendar, with the single era 1 (A.D.), years 1 to 9999.
 */
public class GregorianCalendar extends Calendar
{
	/**
	 * Shared instance returned by getDefaultInstance; its readOnly flag stays at the default
	 * false.
	 */
	private static final GregorianCalendar DEFAULT_INSTANCE = new GregorianCalendar();

	/**
	 * Each calendar owns its own core, and the core is given this calendar.
	 */
	private final GregorianCalendarCore calendarData = new GregorianCalendarCore(this, CalendarTables.getGregorianEraInfo());

	public static GregorianCalendar getDefaultInstance()
	{
		return DEFAULT_INSTANCE;
	}

	@Override
	public int getAlgorithmType()
	{
		return 1;
	}

	@Override
	public int[] getEras()
	{
		return new int[] { 1 };
	}

	@Override
	public int getCurrentEraValue()
	{
		return 1;
	}

	@Override
	public int getTwoDigitYearMax()
	{
		// The default is stored on first read without verifyWritable, so it is set even on a
		// read-only instance.
		if (twoDigitYearMax == -1)
			twoDigitYearMax = 2029;
		return twoDigitYearMax;
	}

	@Override
	public Clock addMonths(Clock time, int months)
	{
		return calendarData.addMonths(time, months);
	}

	@Override
	public Clock addYears(Clock time, int years)
	{
		return calendarData.addYears(time, years);
	}

	@Override
	public int getDayOfMonth(Clock time)
	{
		return calendarData.getDayOfMonth(time);
	}

	@Override
	public int getDayOfWeek(Clock time)
	{
		return calendarData.getDayOfWeek(time);
	}

	@Override
	public int getDayOfYear(Clock time)
	{
		return calendarData.getDayOfYear(time);
	}

	@Override
	public int getDaysInMonth(int year, int month, int era)
	{
		return calendarData.getDaysInMonth(year, month, era);
	}

	@Override
	public int getDaysInYear(int year, int era)
	{
		return calendarData.getDaysInYear(year, era);
	}

	@Override
	public int getEra(Clock time)
	{
		return 1;
	}

	@Override
	public int getMonth(Clock time)
	{
		return calendarData.getMonth(time);
	}

	@Override
	public int getMonthsInYear(int year, int era)
	{
		return calendarData.getMonthsInYear(year, era);
	}

	@Override
	public int getYear(Clock time)
	{
		return calendarData.getYearOfEra(time);
	}

	@Override
	public boolean isLeapDay(int year, int month, int day, int era)
	{
		return calendarData.isLeapDay(year, month, day, era);
	}

	@Override
	public boolean isLeapMonth(int year, int month, int era)
	{
		return calendarData.isLeapMonth(year, month, era);
	}

	@Override
	public boolean isLeapYear(int year, int era)
	{
		return calendarData.isLeapYear(year, era);
	}

	@Override
	public Clock toDateTime(int year, int month, int day, int hours, int minutes, int seconds, int milliseconds,
			int era)
	{
		return calendarData.toDateTime(year, month, day, hours, minutes, seconds, milliseconds, era);
	}

	@Override
	public int toFourDigitYear(int year)
	{
		// The core expands the year instead of the base-class formula, using the max that may have
		// just been defaulted.
		return calendarData.expandTwoDigitYear(year, getTwoDigitYearMax());
	}

	@Override
	public Object deepClone()
	{
		GregorianCalendar clone = new GregorianCalendar();
		// The clone starts writable, so this setter cannot throw. Reading the max first copies the
		// 2029 default into the clone; the read-only flag is not copied.
		clone.setTwoDigitYearMax(getTwoDigitYearMax());
		return clone;
	}
}
