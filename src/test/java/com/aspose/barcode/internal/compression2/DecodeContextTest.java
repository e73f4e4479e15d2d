/*
 * Deflates 3000 bytes with java.util.zip.Deflater and feeds the whole zlib stream to DecodeContext
 * as a single EncodeSettings chunk. The decoder must inflate it back, report success through its
 * OptionSet, and count every byte.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.imaging.EncodeSettings;
import com.aspose.barcode.internal.imaging.OptionSet;
import org.junit.Test;

import java.util.Arrays;
import java.util.zip.Deflater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DecodeContextTest {
    @Test
    public void deflateStripIsInflatedAndChecked() {
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            // Every 13th byte is zero and the rest are the low byte of i, so the data repeats and
            // compresses well.
            data[i] = (byte) (i % 13 == 0 ? 0 : i);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        // The buffer has 64 bytes beyond the input size; a single deflate call writes into it and
        // returns the count, which copyOf trims to.
        byte[] coded = new byte[data.length + 64];
        final int length = deflater.deflate(coded);
        final byte[] zlib = Arrays.copyOf(coded, length);

        DecodeContext context = new DecodeContext(() -> {
            EncodeSettings chunk = new EncodeSettings();
            chunk.data = zlib;
            chunk.width = zlib.length;
            return chunk;
        }, true);
        byte[] decoded = new byte[data.length];
        OptionSet result = context.decode(decoded, 0, decoded.length);
        assertTrue(result.title, result.enabled);
        // limit must equal all 3000 input bytes.
        assertEquals(data.length, result.limit);
        assertArrayEquals(data, decoded);
    }
}
