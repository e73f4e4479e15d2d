/*
 * Computes a zone's UTC offset at a clock's instant as a TimeSpan, using the milliseconds from
 * java.util.TimeZone.getOffset.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.runtime.HelperClass;

import java.util.TimeZone;

@HelperClass
public final class TimeZoneHelper
{
    public static TimeSpan getOffset(java.util.TimeZone zone, Clock clock)
    {
        if (zone == null)
        {
            throw new NullReferenceException();
        }

        int offset = 0;
        // A clock whose kind is 1 gets a zero offset; otherwise a zone one hour ahead yields
        // 3600000 ms, which is a one-hour TimeSpan.
        if (clock.getKind() != 1) {
            offset = zone.getOffset(clock.getMillis());
        }
        return TimeSpan.fromMilliseconds(offset);
    }

}
