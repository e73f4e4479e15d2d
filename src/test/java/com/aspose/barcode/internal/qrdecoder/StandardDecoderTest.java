/*
 * Checks that the standard QR segment decoder reads a numeric segment from a bit stream. It also
 * checks that BitStream reads most significant bits first and reports a read past the end with -1.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StandardDecoderTest {
    // 0001 0000001000 0000001100 0101011001 1000011 0000, padded to whole bytes
    private static final byte[] NUMERIC = {(byte) 0x10, (byte) 0x20, (byte) 0x0C, (byte) 0x56, (byte) 0x61, (byte) 0x80, (byte) 0x00};

    @Test
    public void decodesNumericSegment() {
        assertEquals("01234567", new StandardDecoder(1).decode(new BitStream(NUMERIC, false)).toString());
    }

    @Test
    public void readPastEndReturnsMinusOne() {
        BitStream bits = new BitStream(new byte[] {(byte) 0xA5}, false);
        assertEquals(0xA, bits.readBits(4));
        // Only four bits remain, so asking for five returns -1 and consumes nothing, leaving four
        // available.
        assertEquals(-1, bits.readBits(5));
        assertEquals(4, bits.getAvailableBits());
    }
}
