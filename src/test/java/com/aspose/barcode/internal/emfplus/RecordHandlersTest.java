/*
 * Checks how record types map to handlers and that the record reader rejects negative counts. The
 * first two tests look up a handler by 16-bit type through RecordHandlers.forType and compare its
 * class. The others build one little-endian record by hand, wrap its bytes in a ByteBuffer2 and
 * run RecordReader.readRecords over the whole buffer, expecting IllegalArgumentException.
 */
package com.aspose.barcode.internal.emfplus;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.filters.ReservedFieldFilter;
import com.aspose.barcode.internal.filters.TimedDelayFilter;
import com.aspose.barcode.internal.filters.ValidatedHeaderFilter;
import com.aspose.barcode.internal.imaging4.ImageContext;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class RecordHandlersTest {
    @Test
    public void headerAndEndOfFileHaveTheirParsers() {
        assertEquals(ValidatedHeaderFilter.class, RecordHandlers.forType((short) 0x4001).getClass());
        assertEquals(ReservedFieldFilter.class, RecordHandlers.forType((short) 0x4002).getClass());
    }

    @Test
    public void unregisteredTypeFallsBack() {
        // Type 0x4037 has no parser of its own here, so the lookup is expected to return the
        // fallback handler class.
        assertEquals(TimedDelayFilter.class, RecordHandlers.forType((short) 0x4037).getClass());
    }

    @Test(expected = IllegalArgumentException.class)
    public void fillRectsWithNegativeCountIsRejected() {
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        // Twenty bytes: two 16-bit values, then four 32-bit ints; the int 20 equals both the
        // buffer size and the length given to readRecords, and the trailing -1 is the only
        // negative field.
        b.putShort((short) 0x400A).putShort((short) 0x4000).putInt(20).putInt(8).putInt(0).putInt(-1);
        new RecordReader(new ImageContext(), new ByteBuffer2(b.array())).readRecords(20);
    }

    @Test(expected = IllegalArgumentException.class)
    public void drawBeziersWithNegativeCountIsRejected() {
        ByteBuffer b = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        // Sixteen bytes: two 16-bit values and three ints, with 16 matching the buffer and read
        // length and -1 last.
        b.putShort((short) 0x4019).putShort((short) 0x4000).putInt(16).putInt(4).putInt(-1);
        new RecordReader(new ImageContext(), new ByteBuffer2(b.array())).readRecords(16);
    }

    @Test(expected = IllegalArgumentException.class)
    public void fillClosedCurveWithNegativeCountIsRejected() {
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        // Same shape as the rectangle case, but a float 0.5 sits between the 8 and the negative
        // count.
        b.putShort((short) 0x4017).putShort((short) 0x4000).putInt(20).putInt(8).putFloat(0.5f).putInt(-1);
        new RecordReader(new ImageContext(), new ByteBuffer2(b.array())).readRecords(20);
    }
}
