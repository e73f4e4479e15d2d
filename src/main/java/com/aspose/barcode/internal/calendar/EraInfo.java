/*
 * Describes one era: its id, the offset from era years to absolute years, its era-year range, and
 * its start date converted once to ticks.
 */
package com.aspose.barcode.internal.calendar;

import com.aspose.barcode.internal.arrays.Clock;

public final class EraInfo {
    public int eraId;
    public int yearOffset;
    public int startYear;
    public long startTicks;
    public int endYear;

    EraInfo(int era, int startYear, int startMonth, int startDay, int yearOffset,
            int startEraYear, int endEraYear) {
        this.eraId = era;
        this.yearOffset = yearOffset;
        // startYear and endYear keep era-relative years; the startYear parameter is the Gregorian
        // start date and only feeds startTicks.
        this.startYear = startEraYear;
        this.endYear = endEraYear;
        startTicks = new Clock(startYear, startMonth, startDay)
                .getTicks();
    }
}
