/*
 * Writes a minimal little-endian, single-strip PackBits grayscale TIFF in memory, loads it through
 * TiffLoader and reads every pixel back as ARGB. The strip opens with a -128 header, and the check
 * is that this header is skipped without consuming the byte after it.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff.TiffLoader;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertArrayEquals;

public class PackBitsReaderTest {
    /** A little-endian 8-bit grayscale TIFF, PackBits compressed, in one strip. */
    private static byte[] grayPackBitsTiff(int width, int height, byte[] strip) {
        // Each entry pairs a tag with its value. The strip offset 8+2+9*12+4=122 covers the
        // header, the entry count, nine 12-byte entries and the next-directory offset, so the
        // strip starts right after the directory.
        int[][] tags = {{256, width}, {257, height}, {258, 8}, {259, 32773}, {262, 1},
                {273, 8 + 2 + 9 * 12 + 4}, {277, 1}, {278, height}, {279, strip.length}};
        ByteBuffer b = ByteBuffer.allocate(8 + 2 + tags.length * 12 + 4 + strip.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) tags.length);
        // Strip offset and byte count are written as type 4 longs. Every other tag is a type 3
        // short, left-aligned in the four-byte value field and padded with a zero short.
        for (int[] tag : tags)
            if (tag[0] == 273 || tag[0] == 279)
                b.putShort((short) tag[0]).putShort((short) 4).putInt(1).putInt(tag[1]);
            else
                b.putShort((short) tag[0]).putShort((short) 3).putInt(1).putShort((short) tag[1]).putShort((short) 0);
        // The zero ends the directory chain just before the strip bytes.
        b.putInt(0).put(strip);
        return b.array();
    }

    private static int[] readPixels(byte[] tiff) {
        ByteStream stream = ByteStream.fromInputStream(new ByteArrayInputStream(tiff));
        RasterImage2 image = (RasterImage2) new TiffLoader().create(new OffsetStream(stream), null);
        return image.readRegionPixels(new Bounds(0, 0, image.getWidth(), image.getHeight()));
    }

    @Test
    public void noOpHeaderSkipsNoDataByte() {
        // -128 is a no-op header, then a literal run of 4 and a run repeating 0x50 four times
        byte[] strip = {(byte) 0x80, 3, 0x00, 0x10, 0x20, 0x30, (byte) 0xFD, 0x50, 0, 0, 0, 0};
        // Gray level g becomes opaque 0xFFgggggg. The literal run fills the first row with 00 10
        // 20 30 and the repeat run fills the second with 50s, and the four trailing zeros lie past
        // the eight pixels a 4x2 image needs.
        int[] expected = {0xFF000000, 0xFF101010, 0xFF202020, 0xFF303030,
                0xFF505050, 0xFF505050, 0xFF505050, 0xFF505050};
        assertArrayEquals(expected, readPixels(grayPackBitsTiff(4, 2, strip)));
    }
}
