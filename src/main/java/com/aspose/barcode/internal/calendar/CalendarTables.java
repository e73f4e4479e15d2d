package com.aspose.barcode.internal.calendar;

import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Day counts and era tables shared by the calendars. Era tables are ordered newest first.
 */
public final class CalendarTables
{
    /**
     * Days before the start of each month, with index 12 holding the year length. Month m (1 to
     * 12) reads index m - 1.
     */
    public static final int[] DAYS_TO_MONTH_365 = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365 };
    public static final int[] DAYS_TO_MONTH_366 = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366 };

    private CalendarTables()
    {
    }

    /**
     * Builds a new array on each call, so a caller can change it without affecting others.
     */
    public static EraInfo[] getGregorianEraInfo()
    {
        return new EraInfo[] { new EraInfo(1, 1, 1, 1, 0, 1, 9999) };
    }

    /**
     * Heisei, Showa, Taisho and Meiji.
     */
    public static EraInfo[] getJapaneseEraInfo()
    {
        // Newest first, as the class requires, so a new era goes at the front.
        return new EraInfo[] {
                new EraInfo(4, 1989, 1, 8, 1988, 1, 9999 - 1988),
                new EraInfo(3, 1926, 12, 25, 1925, 1, 64),
                new EraInfo(2, 1912, 7, 30, 1911, 1, 15),
                new EraInfo(1, 1868, 1, 1, 1867, 1, 45) };
    }

    /**
     * The Buddhist era: year 544 is 1 A.D.
     */
    public static EraInfo[] getThaiBuddhistEraInfo()
    {
        return new EraInfo[] { new EraInfo(1, 1, 1, 1, -543, 544, 9999 + 543) };
    }

    /**
     * Days from January 1 of year 1 to the given Gregorian date.
     */
    public static long getAbsoluteDays(int year, int month, int day)
    {
        // Gregorian leap rule: a year divisible by 4 is a leap year, except centuries not
        // divisible by 400.
        int[] days = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
        int y = year - 1;
        // Example: 1 March 2000 gives 1999 * 365 + 499 - 19 + 4 + 60 + 0 = 730179, and 1 January
        // of year 1 gives 0. A month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return y * 365L + y / 4 - y / 100 + y / 400 + days[month - 1] + day - 1;
    }

    public static void checkAddResult(long ticks, Clock minValue, Clock maxValue)
    {
        // Both limits are inclusive.
        if (ticks < minValue.getTicks() || ticks > maxValue.getTicks())
        {
            throw new ArgumentException("The result is out of the supported range for this calendar.");
        }
    }
}
