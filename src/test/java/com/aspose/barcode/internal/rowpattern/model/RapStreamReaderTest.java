/*
 * Checks that RapReaderFactory picks the byte order from the TIFF signature: 0x4D4D ("MM") gives
 * big-endian and 0x4949 ("II") little-endian. The order holds for both writing and reading 16- and
 * 32-bit unsigned values.
 */
package com.aspose.barcode.internal.rowpattern.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import org.junit.Test;

public class RapStreamReaderTest {
    @Test
    public void byteOrderFollowsTheTiffSignature() {
        RapStreamReader motorola = RapReaderFactory.create(new ByteBuffer2(), 0x4D4D);
        motorola.writeUInt32(0x0102A0B0L);
        motorola.writeUInt16(0x2A);
        assertArrayEquals(new byte[]{1, 2, (byte) 0xA0, (byte) 0xB0, 0, 0x2A}, motorola.toArray());
        // Seeking back to 0 reads the same four bytes as one big-endian value.
        motorola.seek(0, 0);
        assertEquals(0x0102A0B0L, motorola.readUInt32());

        RapStreamReader intel = RapReaderFactory.create(new ByteBuffer2(), 0x4949);
        intel.writeUInt16(0x2A);
        intel.writeUInts(new long[]{0xFFFFFFFEL});
        assertArrayEquals(new byte[]{0x2A, 0, (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, intel.toArray());
        // Offset 2 skips the 16-bit value written first.
        intel.seek(2, 0);
        assertEquals(0xFFFFFFFEL, intel.readUInt32());
    }
}
