/*
 * Builds an ImageCodecWriter over a 4x16 frame whose options give 8 rows per strip. For
 * compression 5, 32773 and 8, it checks that the writer's encoder is of the expected codec class
 * and reports the 8 rows per strip from the options.
 */
package com.aspose.barcode.internal.tiffframe;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.tiff3.CodecTileReader;
import com.aspose.barcode.internal.tiff3.Fax3Codec;
import com.aspose.barcode.internal.tiff3.PackBitsReader;
import com.aspose.barcode.internal.tiff8.DataOptions;
import org.junit.Test;

public class ImageCodecWriterTest {
    // A 4x16 RGB frame in two strips of 8 rows, the first strip at byte 1000.
    private static ImageCodecWriter writer(int compression) {
        DataOptions options = new DataOptions(2);
        options.setCompression(compression);
        options.setImageWidth(4);
        options.setImageLength(16);
        // 16 rows at 8 per strip make two strips, matching the two offsets and byte counts set
        // next.
        options.setRowsPerStrip(8);
        options.setStripOffsets(new long[]{1000, 1100});
        options.setStripByteCounts(new long[]{100, 100});
        return new ImageCodecWriter(options, 4, 16, new ByteBuffer2(), null);
    }

    @Test
    public void lzwCodecTakesRowsPerStripFromTheTag() {
        assertEquals(8, ((Fax3Codec) writer(5).getEncoder()).getRowsPerStrip());
    }

    @Test
    public void packBitsCodecTakesRowsPerStripFromTheTag() {
        assertEquals(8, ((PackBitsReader) writer(32773).getEncoder()).getRowsPerStrip());
    }

    @Test
    public void deflateCodecTakesRowsPerStripFromTheTag() {
        assertEquals(8, ((CodecTileReader) writer(8).getEncoder()).getRowsPerStrip());
    }
}
