/*
 * Forwards nearly all Calendar operations to a GregorianCalendarCore built from
 * CalendarTables.getThaiBuddhistEraInfo(), so eras, month lengths and leap rules all come from
 * that engine. On top of it the class keeps the full Clock range and a two-digit-year limit held
 * in the inherited twoDigitYearMax field, lazily defaulted to 2572. toFourDigitYear expands years
 * through the engine using that limit, and deepClone copies only the limit into a new instance.
 */
package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.calendar.GregorianCalendarCore;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

@AnnotationMarker
public class DelegatingCalendarB extends Calendar
{
	public static int ERA_START = 1;

	/**
	 * Engine performing every date computation below; it is built once per instance from the era
	 * table.
	 */
	GregorianCalendarCore calendarData = new GregorianCalendarCore(this, com.aspose.barcode.internal.calendar.CalendarTables
			.getThaiBuddhistEraInfo());

	@Override
	public int getAlgorithmType()
	{
		return 1;
	}

	@Override
	public int[] getEras()
	{
		return calendarData.getEraIds();
	}

	@Override
	public Clock getMaxSupportedDateTime()
	{
		// Both range ends are fresh copies of the Clock extremes, so this calendar imposes no
		// narrower bound of its own.
		return Clock.MAX_VALUE.copy();
	}

	@Override
	public Clock getMinSupportedDateTime()
	{
		return Clock.MIN_VALUE.copy();
	}

	@Override
	public int getTwoDigitYearMax()
	{
		// A value of -1 means unset; the default 2572 is stored on the first read, and a later
		// setter call replaces it.
		if (twoDigitYearMax == -1)
		{
			twoDigitYearMax = 2572;
		}
		return twoDigitYearMax;
	}

	@Override
	public void setTwoDigitYearMax(int value)
	{
		super.verifyWritable();
		// Accepted values run from 99 up to the engine's maximum year, inclusive.
		if (value < 99 || value > calendarData.getMaxYear())
		{
			throw new ArgumentOutOfRangeException("year");
		}
		twoDigitYearMax = value;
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
		return calendarData.getEra(time);
	}

	@Override
	public int getLeapMonth(int year, int era)
	{
		return calendarData.getLeapMonth(year, era);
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
	public int getWeekOfYear(Clock time, int firstMonday, int firstDayOfWeek)
	{
		return calendarData.getWeekOfYear(time, firstMonday, firstDayOfWeek);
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
	public Clock toDateTime(int year, int month, int day, int hours, int minutes,
			int seconds, int milliseconds, int era)
	{
		return calendarData.toDateTime(year, month, day, hours, minutes,
				seconds, milliseconds, era);
	}

	@Override
	public int toFourDigitYear(int year)
	{
		// Expansion is left to the engine with the current limit; reading the limit here also
		// installs 2572 when it is still unset.
		return calendarData.expandTwoDigitYear(year, getTwoDigitYearMax());
	}

	@Override
	public int getCurrentEraValue()
	{
		return 1;
	}

	@Override
	public Object deepClone()
	{
		// Only the two-digit-year limit is copied. Applying it through the setter checks it again
		// against the new engine's maximum year.
		DelegatingCalendarB clone = new DelegatingCalendarB();
		clone.setTwoDigitYearMax(getTwoDigitYearMax());
		return clone;
	}
}
