/*
 * Round-trips sample data through the TIFF strip codecs. LzwEncoder writes codes to an in-memory
 * sink and BitmapLzwDecoder reads them back, and a zlib stream from java.util.zip.Deflater is
 * inflated by ZlibInflater. Each decoder pulls its input from a supplier that returns one
 * ChunkData whose index is set to the byte count. The test checks the returned ImageOptions'
 * enabled flag, using label as the failure message.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkData;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.Deflater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TiffLzwTest {
    private static byte[] sample() {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            // Blocks of 7 bytes follow a cycle of five: the first block holds the low byte of i
            // and the other four hold 0xFF. The long runs of 0xFF make the data compressible.
            data[i] = (byte) ((i / 7) % 5 == 0 ? i : 0xFF);
        }
        return data;
    }

    private static ChunkData chunk(byte[] bytes) {
        ChunkData chunk = new ChunkData();
        chunk.bytes = bytes;
        chunk.index = bytes.length;
        return chunk;
    }

    @Test
    public void lzwStripRoundTrip() {
        byte[] data = sample();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The sink copies the first length bytes of each write; flush and setCapacity do nothing
        // for an in-memory buffer.
        LzwEncoder encoder = new LzwEncoder(new FlushableSink() {
            public void write(byte[] bytes, int length) { out.write(bytes, 0, length); }
            public void flush() { }
            public void setCapacity(int value) { }
        }, 8);
        encoder.start();
        encoder.encode(data, data.length);
        encoder.finish(1);

        final byte[] coded = out.toByteArray();
        // The output must be shorter than the 5000 input bytes, which shows the codes actually
        // compress the data.
        assertTrue(coded.length < data.length);
        BitmapLzwDecoder decoder = new BitmapLzwDecoder(() -> chunk(coded), 8);
        byte[] decoded = new byte[data.length];
        ImageOptions result = decoder.decode(decoded, decoded.length);
        assertTrue(result.label, result.enabled);
        // level must equal the full 5000 decoded bytes.
        assertEquals(data.length, result.level);
        assertArrayEquals(data, decoded);
    }

    @Test
    public void zlibStripIsInflated() {
        byte[] data = sample();
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] coded = new byte[data.length];
        // deflate fills the buffer and returns the number of bytes written, which copyOf then
        // trims to.
        int length = deflater.deflate(coded);
        final byte[] zlib = Arrays.copyOf(coded, length);

        ZlibInflater inflater = new ZlibInflater(() -> chunk(zlib), true);
        byte[] decoded = new byte[data.length];
        ImageOptions result = inflater.decode(decoded, 0, decoded.length);
        assertTrue(result.label, result.enabled);
        assertArrayEquals(data, decoded);
    }
}
