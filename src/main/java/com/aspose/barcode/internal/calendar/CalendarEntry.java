/*
 * Plain data holder for one calendar entry with public fields and no behavior; options and
 * settings start as new empty instances, while every other reference field starts null.
 */
package com.aspose.barcode.internal.calendar;

import com.aspose.barcode.internal.datetime.Calendar;
import com.aspose.barcode.internal.datetime.CalendarInfo;

import java.util.List;

/**
 * Holds the data of a single calendar entry.
 */
public final class CalendarEntry {
    public String name;
    public int level;
    public Calendar primary;
    public List<Calendar> children;
    public CalendarOptions options = new CalendarOptions();
    public boolean enabled;
    public CalendarInfo.Kind kind;
    public CultureData settings = new CultureData();
    public String description;
}
