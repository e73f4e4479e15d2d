/*
 * Checks that setPosition on a stream wrapping a BufferedInputStream moves to the requested
 * absolute offset.
 */
package com.aspose.barcode.internal.streams;

import static org.junit.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import org.junit.Test;

public class SeekableInputStreamTest {
    @Test
    public void seekOnBufferedStreamReadsFromTheRequestedOffset() {
        byte[] data = new byte[40000];
        // Each byte holds its offset / 256, so offset 30000 holds 117 and a seek that lands in
        // another 256-byte block reads a different value.
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i / 256);
        SeekableInputStream s = new SeekableInputStream(new BufferedInputStream(new ByteArrayInputStream(data)));
        s.setPosition(30000);
        byte[] b = new byte[1];
        assertEquals(1, s.read(b, 0, 1));
        assertEquals(data[30000], b[0]);
        assertEquals(30001, s.getPosition());
    }
}
