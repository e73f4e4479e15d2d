/*
 * Implements a lunisolar calendar whose years 5343 to 5999 are Gregorian years 1583 to 2239 plus
 * 3760, with a 13-month year whenever (7 * year + 1) % 19 < 7. Gregorian conversion rests on two
 * tables. DAYS_TABLE holds a pair per Gregorian year: where 1 January falls, and which
 * MONTHS_TABLE row gives that year's month lengths. getDatePart turns Clock ticks into year, month
 * and day by walking forward from 1 January, while buildDate goes the other way through
 * daysBetween. The field getters, addMonths and addYears are layered on these two, with checkEra,
 * checkField, checkMonth and checkDay validating their inputs.
 */
package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

@AnnotationMarker
public class EraCalendar extends Calendar
{
	/**
	 * The only era; era arguments may be 0 or this value, as enforced by checkEra.
	 */
	public static final int CURRENT_ERA = 1;

	/**
	 * Gregorian 1 January 1583, the first day the tables cover (5343 = 1583 + 3760).
	 */
	static final Clock MIN_DATE = new Clock(1583, 1, 1);
	/**
	 * Last tick of 29 September 2239: 23:59:59.999 plus the 9999 remaining ticks of 100 ns, since
	 * a day has 864000000000 ticks.
	 */
	static final Clock MAX_DATE = new Clock(new Clock(2239, 9, 29, 23,
			59, 59, 999).getTicks() + 9999L);

	/**
	 * Two ints per Gregorian year from 1583 on. The even slot encodes the month and day of 1
	 * January (decoded in getYearInfo), and the odd slot is the MONTHS_TABLE row for that year.
	 */
	private static final int[] DAYS_TABLE = com.aspose.barcode.internal.calendar.CalendarTables
			.getDaysTable();

	/**
	 * Month lengths indexed by row and month; a zero length marks a month that the row does not
	 * have.
	 */
	private static final int[][] MONTHS_TABLE = com.aspose.barcode.internal.calendar.CalendarTables
			.getMonthsTable();

	@Override
	public int getAlgorithmType()
	{
		return 3;
	}

	@Override
	public int[] getEras()
	{
		return new int[] { 1 };
	}

	@Override
	public Clock getMaxSupportedDateTime()
	{
		return MAX_DATE;
	}

	@Override
	public Clock getMinSupportedDateTime()
	{
		return MIN_DATE;
	}

	@Override
	public int getTwoDigitYearMax()
	{
		if (twoDigitYearMax == -1)
		{
			// A value of -1 means unset, so the first read stores the default 5790.
			twoDigitYearMax = 5790;
		}

		return twoDigitYearMax;
	}

	@Override
	public void setTwoDigitYearMax(int value)
	{
		super.verifyWritable();

		// 99 is accepted as a special case; any other value must be a valid year of this calendar,
		// 5343 through 5999.
		if (value != 99)
		{
			checkField(value, 1, "value");
		}

		twoDigitYearMax = value;
	}

	@Override
	public Clock addMonths(Clock time, int months)
	{
		try
		{
			// Time of day is dropped here and added back from the original ticks when the result
			// is built.
			int y = getDatePart(time.getTicks(), 0);
			int m = getDatePart(time.getTicks(), 2);
			int d = getDatePart(time.getTicks(), 3);
			int i;
			if (months < 0)
			{
				i = m + months;
				if (i <= 0)
				{
					// Going below month 1 borrows whole years backwards, and months becomes how
					// far to go back from the end of the previous year. For example, month 2 minus
					// 3 gives i = -1 and months = 1, then y - 1 and i = 12 - 1 = 11 in a 12-month
					// year; month 2 minus 2 lands on month 12.
					months = -months;
					months -= m;
					y--;
					while (months > (i = getMonthsInYear(y, 0)))
					{
						y--;
						months -= i;
					}
					i = getMonthsInYear(y, 0) - months;
				}
			}
			else
			{
				i = m + months;
				// Rolls forward one year at a time, subtracting each year's own month count,
				// because leap years have 13.
				while (i > (m = getMonthsInYear(y, 0)))
				{
					y++;
					i -= m;
				}
			}
			m = i;

			i = getDaysInMonth(y, m);
			// Clamps the day to the target month's length; for example, day 30 moved into a 29-day
			// month becomes 29.
			if (d > i)
			{
				d = i;
			}
			// The ticks modulo one day's ticks restore the original time of day.
			return new Clock(toDateTime(y, m, d, 0, 0, 0, 0).getTicks() + time.getTicks()
					% 864000000000L);
		}
		catch (ArgumentException e)
		{
			// Any argument failure from the range, month or day checks is reported as an
			// out-of-range months argument.
			throw new ArgumentOutOfRangeException("months");
		}
	}

	@Override
	public Clock addYears(Clock time, int years)
	{
		int y = getDatePart(time.getTicks(), 0);
		int m = getDatePart(time.getTicks(), 2);
		int d = getDatePart(time.getTicks(), 3);
		int i = y + years;
		// The shifted year must stay within 5343 to 5999.
		checkField(i, 0, "years");

		int i2 = getMonthsInYear(i, 0);
		// Month 13 exists only in leap years, so moving from month 13 into a common year clamps it
		// to 12.
		if (m > i2)
		{
			m = i2;
		}

		i2 = getDaysInMonth(i, m);
		if (d > i2)
		{
			d = i2;
		}

		long l = toDateTime(i, m, d, 0, 0, 0, 0).getTicks() + time.getTicks()
				% 864000000000L;
		// The rebuilt value, time of day included, must still fall inside the supported range.
		com.aspose.barcode.internal.calendar.CalendarTables.checkAddResult(l, getMinSupportedDateTime(), getMaxSupportedDateTime());
		return new Clock(l);
	}

	@Override
	public int getDayOfMonth(Clock time)
	{
		return getDatePart(time.getTicks(), 3);
	}

	@Override
	public int getDayOfWeek(Clock time)
	{
		// Whole days since tick 0, plus one, modulo 7; day 0 yields 1.
		return (int)((time.getTicks() / 864000000000L + 1) % 7);
	}

	@Override
	public int getDayOfYear(Clock time)
	{
		// Ticks of day 1 of month 1 in the same year; the difference in whole days, plus one, is
		// the day of year.
		Clock d = toDateTime(getYear(time), 1, 1, 0, 0, 0, 0, 0);
		return (int)((time.getTicks() - d.getTicks()) / 864000000000L) + 1;
	}

	@Override
	public int getDaysInMonth(int year, int month, int era)
	{
		checkEra(era);
		int i = getYearIndex(year, era);
		checkMonth(year, month, era);
		// A zero entry means this year's row lacks the month, and the month is rejected.
		int value = MONTHS_TABLE[i][month];
		if (value == 0)
		{
			throw new ArgumentOutOfRangeException("month");
		}

		return value;
	}

	@Override
	public int getDaysInYear(int year, int era)
	{
		checkEra(era);
		int i = getYearIndex(year, era);
		// Row 2 gives 352 + 2 = 354 days, and row 5 gives 382 + 2 = 384.
		return i < 4 ? 352 + i : 382 + (i - 3);
	}

	@Override
	public int getEra(Clock date)
	{
		return 1;
	}

	@Override
	public int getLeapMonth(int year, int era)
	{
		// In a leap year the inserted month is number 7, matching isLeapMonth.
		return isLeapYear(year, era) ? 7 : 0;
	}

	@Override
	public int getMonth(Clock time)
	{
		return getDatePart(time.getTicks(), 2);
	}

	@Override
	public int getMonthsInYear(int year, int era)
	{
		return !isLeapYear(year, era) ? 12 : 13;
	}

	@Override
	public int getYear(Clock time)
	{
		return getDatePart(time.getTicks(), 0);
	}

	@Override
	public boolean isLeapDay(int year, int month, int day, int era)
	{
		if (isLeapMonth(year, month, era))
		{
			// A leap month still has its day validated before true is returned.
			checkDay(year, month, day, era);
			return true;
		}

		// Day 30 of month 6 in a leap year counts as a leap day with no further check.
		if (isLeapYear(year, 0) && month == 6 && day == 30)
		{
			return true;
		}

		checkDay(year, month, day, era);
		return false;
	}

	@Override
	public boolean isLeapMonth(int year, int month, int era)
	{
		boolean v = isLeapYear(year, era);
		// The month check runs even for a common year, so an out-of-range month throws instead of
		// returning false.
		checkMonth(year, month, era);
		return v && month == 6 + 1;
	}

	@Override
	public boolean isLeapYear(int year, int era)
	{
		checkField(year, era, "year");
		// Seven years in every 19 are leap. For 5784, 7 * 5784 + 1 = 40489, and 40489 % 19 = 0, so
		// the year is leap. For 5783, 40482 % 19 = 12, so the year is common.
		return (7L * year + 1) % 19 < 7;
	}

	@Override
	public Clock toDateTime(int year, int month, int day, int hours, int minutes,
			int seconds, int milliseconds, int era)
	{
		checkField(year, era, "year");
		checkMonth(year, month, era);
		checkDay(year, month, day, era);
		Clock b = buildDate(year, month, day, hours, minutes, seconds,
				milliseconds);
		// The built ticks are range-checked against MIN_DATE and MAX_DATE.
		checkRange(b.getTicks());
		return b;
	}

	@Override
	public int toFourDigitYear(int year)
	{
		// Years below 100 use the base class expansion. Years 100 to 5342 and years above 5999
		// throw.
		if (year < 100)
		{
			return super.toFourDigitYear(year);
		}

		if (year <= 5999 && year >= 5343)
		{
			return year;
		}

		throw new ArgumentOutOfRangeException("year");
	}

	@Override
	public int getCurrentEraValue()
	{
		return CURRENT_ERA;
	}

	@Override
	public Object deepClone()
	{
		EraCalendar clone = new EraCalendar();
		clone.setTwoDigitYearMax(getTwoDigitYearMax());
		return clone;
	}

	static void checkEra(int value)
	{
		// Both 0 and CURRENT_ERA are accepted; internal calls pass 0.
		if (value != 0 && value != CURRENT_ERA)
		{
			throw new ArgumentOutOfRangeException("era");
		}
	}

	static int getYearIndex(int year, int era)
	{
		checkField(year, era, "year");

		// Year 5343 maps to Gregorian 1583 and slot 1, the odd slot that holds the MONTHS_TABLE
		// row.
		return DAYS_TABLE[(year - 3760 - 1583) * 2 + 1];
	}

	private void checkDay(int year, int month, int day, int era)
	{
		int month_length = getDaysInMonth(year, month, era);
		if (day < 1 || day > month_length)
		{
			throw new ArgumentOutOfRangeException("day");
		}
	}

	private void checkMonth(int year, int month, int era)
	{
		int year_length = getMonthsInYear(year, era);
		if (month < 1 || month > year_length)
		{
			throw new ArgumentOutOfRangeException("month");
		}
	}

	private static void checkField(int year, int era, String fieldName)
	{
		checkEra(era);
		if (year < 5343 || year > 5999)
		{
			throw new ArgumentOutOfRangeException(fieldName);
		}
	}

	private static void checkRange(long time)
	{
		if (time < MIN_DATE.getTicks() || time > MAX_DATE.getTicks())
		{
			throw new ArgumentOutOfRangeException("time");
		}
	}

	static int getDatePart(long time, int part)
	{
		checkRange(time);

		Clock time_span = new Clock(time);
		int y = time_span.getYear();
		int m = time_span.getMonth();
		int d = time_span.getDay();

		// Single-element arrays act as out-parameters. getYearInfo writes the month of 1 January
		// into typeOfIslamicYear and its day into firstDayOfIslamicYear. year is not written there
		// and keeps y + 3760.
		int[] year = new int[] { 0 };
		int[] typeOfIslamicYear = new int[] { 0 };
		int[] firstDayOfIslamicYear = new int[] { 0 };
		year[0] = y + 3760;
		int tableIndex = getYearInfo(y, year, typeOfIslamicYear,
				firstDayOfIslamicYear);

		y = year[0];
		m = typeOfIslamicYear[0];
		d = firstDayOfIslamicYear[0];
		// Absolute day of the target date, reduced below to days since Gregorian 1 January.
		long daysInGregorianYear = com.aspose.barcode.internal.calendar.CalendarTables.getAbsoluteDays(
				time_span.getYear(), time_span.getMonth(), time_span.getDay());
		// On 1 January itself, the decoded month and day are already the answer.
		if (time_span.getMonth() != 1 || time_span.getDay() != 1)
		{
			daysInGregorianYear -= com.aspose.barcode.internal.calendar.CalendarTables
					.getAbsoluteDays(time_span.getYear(), 1, 1);
			// The date is still inside the month that holds 1 January, so only the day advances.
			// For example, if 1 January is day 20 of a 29-day month 4, then 10 January (9 days on)
			// is day 29.
			if (daysInGregorianYear + firstDayOfIslamicYear[0] <= MONTHS_TABLE[tableIndex][typeOfIslamicYear[0]])
			{
				d += (int)daysInGregorianYear;
			}
			else
			{
				// Otherwise the rest of the first month is used up and counting restarts at day 1
				// of the next month. Continuing the example, 15 January leaves 14 - 9 = 5 days;
				// the loop does not run, and the day becomes 1 + 4 = 5.
				m++;
				d = 1;
				daysInGregorianYear -= MONTHS_TABLE[tableIndex][typeOfIslamicYear[0]]
						- firstDayOfIslamicYear[0];
				if (daysInGregorianYear > 1)
				{
					// Subtracts whole months until the remainder fits; the remainder counts the
					// first day as 1, hence the - 1 afterwards.
					while (daysInGregorianYear > MONTHS_TABLE[tableIndex][m])
					{
						daysInGregorianYear -= MONTHS_TABLE[tableIndex][m++];
						// past the last month of the year: move to the next year
						if (m > 13 || MONTHS_TABLE[tableIndex][m] == 0)
						{
							y++;
							// The next calendar year takes its month lengths from the following
							// Gregorian year's row.
							tableIndex = DAYS_TABLE[(time_span.getYear() + 1 - 1583)
									* 2 + 1];
							m = 1;
						}
					}
					d += (int)(daysInGregorianYear - 1);
				}
			}
		}

		// Part codes are 0 for year, 2 for month and 3 for day; any other code throws.
		if (part == 0)
		{
			return y;
		}

		if (part == 2)
		{
			return m;
		}

		if (part == 3)
		{
			return d;
		}

		throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
	}

	/**
	 * Returns the signed day count from the reference date (typeOfIslamicYear,
	 * firstDayOfIslamicYear) to the target (islamicMonth, islamicDay) within one MONTHS_TABLE row,
	 * positive when the target is later. When the target's month is later, the two dates are
	 * swapped so counting always runs forward, and the sign is restored at the end. For example,
	 * with reference day 20 of a 29-day month 4 and target month 5 day 5, the result is 29 - 20 +
	 * 5 = 14.
	 */
	private static int daysBetween(int elapsedIslamicYear, int islamicMonth,
			int islamicDay, int typeOfIslamicYear, int firstDayOfIslamicYear)
	{
		if (islamicMonth == typeOfIslamicYear)
		{
			return islamicDay - firstDayOfIslamicYear;
		}

		boolean reverse = islamicMonth > typeOfIslamicYear;
		if (reverse)
		{
			int t = islamicMonth;
			islamicMonth = typeOfIslamicYear;
			typeOfIslamicYear = t;
			t = islamicDay;
			islamicDay = firstDayOfIslamicYear;
			firstDayOfIslamicYear = t;
		}

		int totalDays = MONTHS_TABLE[elapsedIslamicYear][islamicMonth]
				- islamicDay;
		islamicMonth++;
		while (islamicMonth < typeOfIslamicYear)
		{
			totalDays += MONTHS_TABLE[elapsedIslamicYear][islamicMonth];
			islamicMonth++;
		}

		totalDays += firstDayOfIslamicYear;
		return reverse ? totalDays : -totalDays;
	}

	/**
	 * Decodes a Gregorian year's even slot into a month (third array) and a day (fourth array),
	 * and returns the odd slot, the MONTHS_TABLE row. The firstDayOfIslamicYear parameter is never
	 * written.
	 */
	static int getYearInfo(int year, final int[] firstDayOfIslamicYear,
			final int[] typeOfIslamicYear, final int[] elapsedIslamicYear)
	{
		year -= 1583;
		// Only Gregorian years 1583 through 2239 are tabulated (656 = 2239 - 1583).
		if (year < 0 || year > 656)
		{
			throw new ArgumentOutOfRangeException("gregorianYear");
		}

		year *= 2;

		elapsedIslamicYear[0] = DAYS_TABLE[year];
		int result = DAYS_TABLE[year + 1];

		// Decodes 1 January's position: 0 gives month 5 day 1; 30 gives month 3 day 30; 31 gives
		// month 5 day 2; 32 gives month 5 day 3; 33 gives month 3 day 29; any other value v gives
		// month 4 day v.
		switch (elapsedIslamicYear[0])
		{
		case 0:
			typeOfIslamicYear[0] = 5;
			elapsedIslamicYear[0] = 1;
			break;
		case 30:
			typeOfIslamicYear[0] = 3;
			break;
		case 31:
			typeOfIslamicYear[0] = 5;
			elapsedIslamicYear[0] = 2;
			break;
		case 32:
			typeOfIslamicYear[0] = 5;
			elapsedIslamicYear[0] = 3;
			break;
		case 33:
			typeOfIslamicYear[0] = 3;
			elapsedIslamicYear[0] = 29;
			break;
		default:
			typeOfIslamicYear[0] = 4;
			break;
		}

		return result;
	}

	private static Clock buildDate(int year, int month, int day, int hour,
			int minute, int second, int millisecond)
	{
		// Converts back to the Gregorian year, whose 1 January becomes the reference point.
		year -= 3760;
		int[] firstDayOfIslamicYear = new int[] { 0 };
		int[] typeOfIslamicYear = new int[] { 0 };
		int[] elapsedIslamicYear = new int[] { 0 };

		int tableIndex = getYearInfo(year, firstDayOfIslamicYear,
				typeOfIslamicYear, elapsedIslamicYear);

		int offset = elapsedIslamicYear[0];

		// The target is 1 January itself, so no day offset is needed.
		if (month == typeOfIslamicYear[0] && day == offset)
		{
			return new Clock(year, 1, 1, hour, minute, second, millisecond);
		}

		int auxDays = daysBetween(tableIndex, month, day, typeOfIslamicYear[0], offset);
		Clock d = new Clock(year, 1, 1);
		// Adds the signed day offset and the time of day to the ticks of 1 January; the L suffix
		// keeps the day multiplication in long arithmetic.
		return new Clock(d.getTicks() + auxDays * 864000000000L
				+ Calendar.timeToTicks(hour, minute, second, millisecond));
	}
}
