package com.aspose.barcode.internal.datetime;

/**
 * Calendar description; CalendarEntry only holds its kind.
 */
public final class CalendarInfo {
    /**
     * Has no constants, so a Kind variable can only hold null.
     */
    public enum Kind {
    }
}
