package com.aspose.barcode.internal.calendar;

/**
 * The options of a calendar entry; CalendarEntry only creates them.
 */
public final class CalendarOptions {
}
