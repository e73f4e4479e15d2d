/*
 * Mutable holder for a culture's calendar and date/time formatting values, such as patterns,
 * designators, separators, era data and year limits, exposed as public fields with no methods or
 * checks; arrays and strings start null and numbers zero until a caller fills them.
 */
package com.aspose.barcode.internal.calendar;

// Localized culture data
public final class CultureData {
    public int calendarType;

    // Era information
    public int eraOffsets[];
    public int firstDayOfWeek;
    public int weekRule;
    public String shortDatePattern;
    public String longDatePattern;
    public String[] monthNames;

    public String monthGenitiveNames;

    public String abbreviatedMonthNames;

    public int twoDigitYearMax;


    public int minYear;
    public int maxYear;

    public String yearPattern;
    public int firstWeekRule;
    public String yearMonthPattern;
    public String monthDayPattern;

    public int calendarRank;

    public String amDesignator;
    public String pmDesignator;
    public String shortTimePattern;
    public String longTimePattern;
    public String timeSeparator;

    public String dateSeparator;

    public String englishName;
    public int[] eraRanges;
    public int[] optionalCalendars;
}
