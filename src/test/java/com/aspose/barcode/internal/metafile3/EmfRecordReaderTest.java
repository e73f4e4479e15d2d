/*
 * Feeds hand-built little-endian byte arrays to EmfRecordReader and checks the type and size it
 * reports, or writes the parsed record back and compares bytes. Each record starts with a 4-byte
 * type and a 4-byte size that counts those 8 bytes too; writeTo emits only what follows them, so
 * the last test writes type and size itself before reading its output again.
 */
package com.aspose.barcode.internal.metafile3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.metafile4.EmfHeaderRecord;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import org.junit.Test;

public class EmfRecordReaderTest {
    /**
     * Reads one record from the start of the array; any bytes after it are left unread.
     */
    private static BinaryRecord read(byte[] data) {
        EmfRecordReader reader = new EmfRecordReader();
        reader.setStream(new ByteArrayInputStream(data));
        return reader.readRecord();
    }

    @Test
    public void readsPolygon16WithItsSize() {
        ByteBuffer b = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        // 8 header bytes, four 4-byte bound values, a count of 3 and three points of two 2-byte
        // coordinates: 8 + 16 + 4 + 12 = 40.
        b.putInt(86).putInt(40).putInt(0).putInt(0).putInt(10).putInt(10).putInt(3);
        b.putShort((short) 0).putShort((short) 0).putShort((short) 10).putShort((short) 0).putShort((short) 5).putShort((short) 10);
        BinaryRecord record = read(b.array());
        assertEquals(86, record.getType());
        assertEquals(40, record.getSize());
    }

    @Test
    public void readsChordAsArcRecord() {
        ByteBuffer b = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        // Ten 4-byte fields fill exactly the 40 bytes given as the size.
        b.putInt(46).putInt(40).putInt(0).putInt(0).putInt(10).putInt(10).putInt(10).putInt(5).putInt(0).putInt(5);
        BinaryRecord record = read(b.array());
        assertEquals(46, record.getType());
        assertEquals(40, record.getSize());
    }

    @Test
    public void readsEofRecordWithAPaletteEntry() {
        ByteBuffer b = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(14).putInt(24).putInt(1).putInt(16).putInt(0x00112233).putInt(24);
        BinaryRecord record = read(b.array());
        byte[] body = new byte[16];
        record.writeTo(body, 0);
        // The body written back must equal bytes 8..23 of the input, the 16 bytes after type and
        // size.
        assertArrayEquals(Arrays.copyOfRange(b.array(), 8, 24), body);
    }

    @Test
    public void headerWithExtensionKeepsItsDescriptionWhenWritten() {
        ByteBuffer b = ByteBuffer.allocate(104).order(ByteOrder.LITTLE_ENDIAN);
        // Ten 4-byte fields here, eight on the next line, then seven more plus two UTF-16
        // characters give 40 + 32 + 28 + 4 = 104 bytes.
        b.putInt(1).putInt(104).putInt(0).putInt(0).putInt(10).putInt(10).putInt(0).putInt(0).putInt(100).putInt(100);
        b.putInt(0x464D4520).putInt(0x10000).putInt(104).putInt(1).putInt(1).putInt(2).putInt(100).putInt(0);
        b.putInt(1280).putInt(1024).putInt(333).putInt(266).putInt(0).putInt(0).putInt(0).putShort((short) 'A').putShort((short) 'B');
        BinaryRecord record = read(b.array());
        byte[] out = new byte[104];
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(record.getSize());
        record.writeTo(out, 8);
        // The description "AB" must survive a read, a write and a second read.
        assertEquals("AB", ((EmfHeaderRecord) read(out)).description);
    }
}
