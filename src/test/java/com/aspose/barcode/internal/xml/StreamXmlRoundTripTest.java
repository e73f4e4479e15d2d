/*
 * Checks that ByteBuffer2 works as a seekable byte stream that grows as it is written, and that
 * XML written into it by XmlWriter can be read back by XmlReader from the same buffer. In the
 * second test the writer fills the buffer, the position is rewound to 0, and then the reader
 * parses the same bytes.
 */
package com.aspose.barcode.internal.xml;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StreamXmlRoundTripTest {
    @Test
    public void streamWrittenIsReadBack() {
        ByteBuffer2 stream = new ByteBuffer2();
        stream.write2(new byte[]{1, 2, 3, 4}, 0, 4);
        stream.writeByte((byte) 0xFF);
        assertEquals(5, stream.getLength());
        // seek(1, 0) puts the position at index 1, as the read that follows shows: it gives 2, 3,
        // 4 and not 1, 2, 3.
        stream.seek(1, 0);
        byte[] part = new byte[3];
        assertEquals(3, stream.read(part, 0, 3));
        assertArrayEquals(new byte[]{2, 3, 4}, part);
        // readByte returns the byte as an unsigned value, so 0xFF comes back as 255, and it
        // returns -1 once no byte is left.
        assertEquals(255, stream.readByte());
        assertEquals(-1, stream.readByte());
        assertArrayEquals(new byte[]{1, 2, 3, 4, (byte) 0xFF}, stream.toArray());
        // The array constructor takes an offset and a count: offset 1 and count 2 over {1, 2, 3,
        // 4, 0xFF} give {2, 3}.
        assertArrayEquals(new byte[]{2, 3}, new ByteBuffer2(stream.toArray(), 1, 2).toArray());
    }

    @Test
    public void xmlWrittenIsReadBack() {
        ByteBuffer2 stream = new ByteBuffer2();
        XmlWriterSettings settings = new XmlWriterSettings();
        settings.setIndent(true);
        XmlWriter writer = XmlWriter.create(stream, settings);
        writer.writeStartDocument();
        writer.writeStartElement("Root");
        writer.writeAttribute("Name", "a<b & c");
        writer.writeElementString("First", "1");
        writer.writeStartElement("Skipped");
        writer.writeElementString("Inner", "x");
        writer.writeEndElement();
        writer.writeElementString("Empty", null);
        writer.writeElementString("Last", "2");
        writer.close();

        // Rewind so that the reader starts at the first byte the writer put in.
        stream.setPosition(0);
        XmlReader reader = XmlReader.create(stream);
        // moveToContent returns the type of the node it stops on; 1 is the element type, here
        // Root, and 15 in the loop below is the end-element type.
        assertEquals(1, reader.moveToContent());
        assertEquals("Root", reader.getName());
        assertTrue(reader.moveToNextAttribute());
        assertEquals("Name", reader.getName());
        assertEquals("a<b & c", reader.getValue());
        assertFalse(reader.moveToNextAttribute());
        assertTrue(reader.moveToElement());

        StringBuilder seen = new StringBuilder();
        // The loop ends on Root's end element or at end of input; skip passes over Skipped
        // together with its Inner child, so Inner never reaches the result.
        while (reader.read() && !reader.isEof() && reader.getNodeType() != 15) {
            if (reader.getNodeType() == 1) {
                if ("Skipped".equals(reader.getName())) {
                    reader.skip();
                } else {
                    seen.append(reader.getName()).append('=').append(reader.readElementString()).append(';');
                }
            }
        }
        // Empty, written with a null value, reads back as an empty string.
        assertEquals("First=1;Empty=;Last=2;", seen.toString());
        assertEquals("Root", reader.getName());
    }
}
