/*
 * Gregorian date arithmetic over Clock tick counts, where a day is 864,000,000,000 ticks counted
 * from 1/1/0001, with era numbering layered on top. Era-year inputs go through getAbsoluteYear,
 * which finds the era in eras and adds its yearOffset; tick inputs go through getDatePart, which
 * splits the day count into 400-, 100-, 4- and 1-year cycles. The time-based era lookups return
 * the first era in the array whose startTicks is not after the given time, so the array must list
 * eras from latest start to earliest. Tick-based methods other than getEra and toEraYear check the
 * value against the culture's supported range through validateTicks.
 */
package com.aspose.barcode.internal.calendar;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.datetime.Calendar;
import com.aspose.barcode.internal.datetime.GregorianCalendar;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public final class GregorianCalendarCore {
    Calendar culture;
    /**
     * Searched front to back by the time-based lookups; eras[0] also supplies minYear and maxYear,
     * so it is the era that expandTwoDigitYear checks four-digit years against.
     */
    EraInfo[] eras;
    Clock minDate;
    /**
     * One day in ticks: 24 × 3,600 × 10,000,000; the methods below use the same literal directly.
     */
    private final long ticksPerDay = 864000000000L;
    int maxYear;
    int minYear;
    /**
     * Filled lazily on the first getEraIds call, in the same order as eras, and reused afterwards.
     */
    int[] eraIds;

    public int[] getEraIds() {
        if (eraIds == null) {
            eraIds = new int[eras.length];
            for (int i = 0; i < eras.length; i++) {
                eraIds[i] = eras[i].eraId;
            }
        }
        // A copy is returned so callers cannot alter the cached ids.
        return eraIds.clone();
    }

    public int getMaxYear() {
        return maxYear;
    }

    public GregorianCalendarCore(Calendar culture, EraInfo[] eras) {
        this.culture = culture;
        this.eras = eras;
        this.minDate = this.culture.getMinSupportedDateTime();
        // Year bounds come from the first era only.
        this.maxYear = this.eras[0].endYear;
        this.minYear = this.eras[0].startYear;
    }

    public Clock addMonths(Clock time, int months) {
        // ±120,000 months is ±10,000 years, wider than the 1–9999 year range dateToDays accepts.
        if (months < -120000 || months > 120000) {
            throw new ArgumentOutOfRangeException("months");
        }
        validateTicks(time.getTicks());
        int y = getDatePart(time.getTicks(), 0);
        int m = getDatePart(time.getTicks(), 2);
        int d = getDatePart(time.getTicks(), 3);
        // i is the zero-based month count after the shift; Java's % and / truncate toward zero, so
        // negative i needs the second branch. Example: March with months = -5 gives i = -3, m = 12
        // + (-2 % 12) = 10 and y += -14 / 12 = -1, i.e. October of the previous year.
        int i = m - 1 + months;
        if (i >= 0) {
            m = i % 12 + 1;
            y += i / 12;
        } else {
            m = 12 + (i + 1) % 12;
            y += (i - 11) / 12;
        }
        int[] daysArray = y % 4 == 0 && (y % 100 != 0 || y % 400 == 0) ? CalendarTables.DAYS_TO_MONTH_366 : CalendarTables.DAYS_TO_MONTH_365;
        int n = daysArray[m] - daysArray[m - 1];
        // Clamp to the target month's length, so January 31 plus one month becomes February 28, or
        // 29 in a leap year.
        if (d > n) {
            d = n;
        }
        // The remainder of the ticks by one day carries the original time of day over unchanged.
        long ticks = dateToTicks(y, m, d) + time.getTicks() % 864000000000L;
        CalendarTables.checkAddResult(ticks, culture.getMinSupportedDateTime(), culture.getMaxSupportedDateTime());
        return new Clock(ticks);
    }

    public Clock addYears(Clock time, int years) {
        return addMonths(time, years * 12);
    }

    public int getDayOfMonth(Clock time) {
        return getDatePart(time.getTicks(), 3);
    }

    public int getDayOfWeek(Clock time) {
        validateTicks(time.getTicks());
        // Whole days since tick zero, plus one, modulo 7; day zero itself maps to 1.
        return (int) ((time.getTicks() / 864000000000L + 1) % 7);
    }

    public int getDayOfYear(Clock time) {
        return getDatePart(time.getTicks(), 1);
    }

    public int getDaysInMonth(int year, int month, int era) {
        // Year and era are validated before the month, so a bad era or year is reported first.
        int y = getAbsoluteYear(year, era);
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
        int[] daysArray = y % 4 == 0 && (y % 100 != 0 || y % 400 == 0) ? CalendarTables.DAYS_TO_MONTH_366 : CalendarTables.DAYS_TO_MONTH_365;
        return daysArray[month] - daysArray[month - 1];
    }

    public int getDaysInYear(int year, int era) {
        int y = getAbsoluteYear(year, era);
        // Leap rule: divisible by 4, except centuries not divisible by 400; absolute year 1900
        // gives 365, 2000 gives 366.
        return y % 4 == 0 && (y % 100 != 0 || y % 400 == 0) ? 365 + 1 : 365;
    }

    public int getEra(Clock time) {
        long ticks = time.getTicks();
        for (int i = 0; i < eras.length; i++) {
            // First match wins, so with eras ordered latest first this finds the era containing
            // the time; a time before every era's start throws.
            if (ticks >= eras[i].startTicks) {
                return eras[i].eraId;
            }
        }
        throw new ArgumentOutOfRangeException("ArgumentOutOfRange_Era");
    }

    public int getAbsoluteYear(int year, int era) {
        if (year < 0) {
            throw new ArgumentOutOfRangeException("year");
        }
        // Era 0 stands for the culture's current era.
        if (era == 0) {
            era = culture.getCurrentEraValue();
        }
        for (int i = 0; i < eras.length; i++) {
            if (era == eras[i].eraId) {
                // startYear and endYear are era-relative, so the range check happens before the
                // offset is added.
                if (year < eras[i].startYear || year > eras[i].endYear) {
                    throw new ArgumentOutOfRangeException("year");
                }
                // Example: with yearOffset 1988, era year 5 becomes absolute year 1993.
                return year + eras[i].yearOffset;
            }
        }
        throw new ArgumentOutOfRangeException("era");
    }

    public int getLeapMonth(int year, int era) {
        // Called only for its argument checks; a Gregorian year has no leap month, so 0 is
        // returned for every valid input.
        getAbsoluteYear(year, era);
        return 0;
    }

    public int getMonth(Clock time) {
        return getDatePart(time.getTicks(), 2);
    }

    public int getMonthsInYear(int year, int era) {
        getAbsoluteYear(year, era);
        return 12;
    }


    public int getWeekOfYear(Clock time, int rule, int firstDayOfWeek) {
        validateTicks(time.getTicks());
        // Range-checked here, then computed by the shared default GregorianCalendar instance.
        return GregorianCalendar.getDefaultInstance().getWeekOfYear(time, rule, firstDayOfWeek);
    }

    public int getYearOfEra(Clock time) {
        long ticks = time.getTicks();
        // Absolute year from the ticks; the offset of the first era that has started by that time
        // is then subtracted.
        int y = getDatePart(ticks, 0);
        for (int i = 0; i < eras.length; i++) {
            if (ticks >= eras[i].startTicks) {
                return y - eras[i].yearOffset;
            }
        }
        throw new ArgumentException("Argument_NoEra");
    }

    /**
     * Like getYearOfEra, but the absolute year comes from the caller and time only picks the era;
     * the ticks are not range-checked here.
     */
    public int toEraYear(int year, Clock time) {
        long ticks = time.getTicks();
        for (int i = 0; i < eras.length; i++) {
            if (ticks >= eras[i].startTicks) {
                return year - eras[i].yearOffset;
            }
        }
        // no Era supported for the given time.
        throw new ArgumentException("Argument_NoEra");
    }

    public boolean isLeapDay(int year, int month, int day, int era) {
        // getDaysInMonth also validates year, era and month, so this one call checks all four
        // arguments.
        if (day < 1 || day > getDaysInMonth(year, month, era)) {
            throw new ArgumentOutOfRangeException("day");
        }
        if (isLeapYear(year, era) == true) {
            // Only February 29 of a leap year counts as a leap day.
            return month == 2 && day == 29;
        }
        return false;
    }

    public boolean isLeapMonth(int year, int month, int era) {
        getAbsoluteYear(year, era);
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
        return false;
    }

    public boolean isLeapYear(int year, int era) {
        int y = getAbsoluteYear(year, era);
        if (y % 4 != 0) {
            return false;
        }
        if ((y % 100) == 0) {
            return y % 400 == 0;
        }
        return true;
    }

    public boolean isValidYear(int year, int era) {
        // Mirrors getAbsoluteYear's checks but reports failure as false instead of throwing; an
        // unknown era also gives false.
        if (year < 0) {
            return false;
        }
        if (era == 0) {
            era = culture.getCurrentEraValue();
        }
        for (int i = 0; i < eras.length; i++) {
            if (era == eras[i].eraId) {
                return year >= eras[i].startYear && year <= eras[i].endYear;
            }
        }
        return false;
    }


    public Clock toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        // dateToDays and timeOfDayToTicks throw on bad parts before the summed ticks are
        // range-checked against the culture.
        long ticks = dateToTicks(getAbsoluteYear(year, era), month, day) + timeOfDayToTicks(hour, minute, second, millisecond);
        validateTicks(ticks);
        return new Clock(ticks);
    }

    public int expandTwoDigitYear(int year, int twoDigitYearMax) {
        if (year < 0) {
            throw new ArgumentOutOfRangeException("year");
        }
        if (year < 100) {
            int tailYear = year % 100;
            // Two-digit years land in the 100-year window ending at twoDigitYearMax. Example: with
            // 2029, year 29 gives 20 × 100 + 29 = 2029, while year 30, being above 29, gives (20 -
            // 1) × 100 + 30 = 1930.
            return ((twoDigitYearMax / 100) - (tailYear > (twoDigitYearMax % 100) ? 1 : 0)) * 100 + tailYear;
        }
        // Years of 100 or more are taken as they are and must lie within the first era's year
        // range.
        if (year < this.minYear || year > this.maxYear) {
            throw new ArgumentOutOfRangeException("year");
        }
        return year;
    }

    static long timeOfDayToTicks(
            int hour,
            int minute,
            int second,
            int millisecond) {
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60) {
            throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadHourMinuteSecond");
        }
        if (millisecond < 0 || millisecond >= 1000)
            throw new ArgumentOutOfRangeException("millisecond");

        // One millisecond is 10,000 ticks.
        return hmsToTicks(hour, minute, second) + millisecond * ((long) 10000);
    }

    static long hmsToTicks(int hour, int minute, int second) {
        // totalSeconds is bounded by 2^31 * 2^12 + 2^31 * 2^8 + 2^31,
        // which is less than 2^44, meaning we won't overflow totalSeconds.
        long totalSeconds = hour * 3600L + minute * 60L + second;
        // 922,337,203,685 is the largest second count whose product with 10,000,000 stays below
        // Long.MAX_VALUE, so the multiplication below cannot overflow.
        if (totalSeconds > 922337203685L || totalSeconds < -922337203685L)
            throw new ArgumentOutOfRangeException("Overflow_TimeSpanTooLong");
        return totalSeconds * 10000000L;
    }

    static long dateToTicks(int year, int month, int day) {
        return dateToDays(year, month, day) * 864000000000L;
    }

    static long dateToDays(int year, int month, int day) {
        // Year must be 1–9999 and month 1–12; the day is then checked against that month's length
        // in the year's table.
        if (year < 1 || year > 9999 || month < 1 || month > 12)
            throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadYearMonthDay");
        int[] daysArray = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? CalendarTables.DAYS_TO_MONTH_366 : CalendarTables.DAYS_TO_MONTH_365;
        if (day < 1 || day > daysArray[month] - daysArray[month - 1])
            throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadYearMonthDay");
        int y = year - 1;
        // Days before the year are 365 per year plus leap days y/4 - y/100 + y/400, then the days
        // before the month, then the zero-based day. Example: 1 January 2000 gives 1999 × 365 +
        // 499 - 19 + 4 + 0 + 0 = 730,119.
        return y * 365 + (y / 4) - (y / 100) + (y / 400) + daysArray[month - 1] + day - 1;
    }

    /**
     * part selects the result: 0 year, 1 day of year, 2 month, 3 day of month; the divisors
     * 146,097, 36,524, 1,461 and 365 are the days in 400, 100, 4 and 1 Gregorian years.
     */
    int getDatePart(long ticks, int part) {
        validateTicks(ticks);
        // num = number of days since 1/1/0001
        int num = (int) (ticks / 864000000000L);
        // y400: number of whole 400-year periods since 1/1/0001
        int y400 = num / 146097;
        // num = day number within 400-year period
        num -= y400 * 146097;
        // y100: number of whole 100-year periods within 400-year period
        int y100 = num / 36524;
        // Last 100-year period has an extra day, so decrement result if 4
        if (y100 == 4) y100 = 3;

        // num = day number within 100-year period
        num -= y100 * 36524;
        // y4: number of whole 4-year periods within 100-year period
        int y4 = num / 1461;

        // num = day number within 4-year period
        num -= y4 * 1461;
        // y1: number of whole years within 4-year period
        int y1 = num / 365;
        // Last year has an extra day, so decrement result if 4
        if (y1 == 4) y1 = 3;

        if (part == 0) return y400 * 400 + y100 * 100 + y4 * 4 + y1 + 1;

        // num = day number within year
        num -= y1 * 365;
        if (part == 1) return num + 1;

        // The fourth year of a 4-year block (y1 == 3) is leap unless it closes a century (y4 ==
        // 24) other than the last century of the 400-year cycle (y100 == 3). The month search then
        // starts from num / 64, which never passes the true month since no month has 64 days, so
        // the loop only steps forward.
        int[] daysArr = y1 == 3 && (y4 != 24 || y100 == 3) ? CalendarTables.DAYS_TO_MONTH_366 : CalendarTables.DAYS_TO_MONTH_365;
        // Advance the month until we find out which month it's in
        int month = num >> 6;
        while (num >= daysArr[month]) month++;
        if (part == 2) return month;

        // 1-based day of month
        return num - daysArr[month - 1] + 1;
    }

    void validateTicks(long ticks) {
        // Delegates to CalendarTables.checkAddResult with the culture's supported minimum and
        // maximum dates.
        CalendarTables.checkAddResult(ticks, culture.getMinSupportedDateTime(), culture.getMaxSupportedDateTime());
    }
}
