package com.aspose.barcode.internal.emfplus;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.filters.ReservedFieldFilter;
import com.aspose.barcode.internal.filters.TimedDelayFilter;
import com.aspose.barcode.internal.filters.ValidatedHeaderFilter;
import org.junit.Test;

public class RecordHandlersTest {
    @Test
    public void headerAndEndOfFileHaveTheirParsers() {
        // 0x4001 and 0x4002 are the EMF+ Header and EndOfFile record types, and each has its own
        // handler class.
        assertEquals(ValidatedHeaderFilter.class, RecordHandlers.forType((short) 0x4001).getClass());
        assertEquals(ReservedFieldFilter.class, RecordHandlers.forType((short) 0x4002).getClass());
    }

    @Test
    public void unregisteredTypeFallsBack() {
        // A type with no registered handler, such as 0x4037, gets a TimedDelayFilter.
        assertEquals(TimedDelayFilter.class, RecordHandlers.forType((short) 0x4037).getClass());
    }
}
