package com.aspose.barcode.internal.values;

import com.aspose.barcode.internal.arrays.Clock;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DateStringValueTest
{
    @Test
    public void dateAndTimeOfDayAfterSeparatorAreParsed()
    {
        // "2020-01T10:30" matches no exact format and no general parse; the date part and the time
        // of day after 'T' are parsed apart
        Clock dt = new DateStringValue("2020-01T10:30").getDateTime();
        assertEquals(2020, dt.getYear());
        assertEquals(1, dt.getMonth());
        assertEquals(1, dt.getDay());
        assertEquals(10, dt.getHour());
        assertEquals(30, dt.getMinute());
    }
}
