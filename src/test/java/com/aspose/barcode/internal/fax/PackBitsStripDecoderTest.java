/*
 * Builds a small grayscale TIFF in memory whose one strip is PackBits-compressed, decodes it
 * through ImageLoader and compares the decoded pixels as ARGB ints. The helper writes the 8-byte
 * header, one directory of nine entries, a zero next-directory offset and then the strip bytes, so
 * the strip offset can be computed ahead of time.
 */
package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.loader.ImageLoader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff7.TiffImage;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertArrayEquals;

public class PackBitsStripDecoderTest {
    /** A little-endian 8-bit grayscale TIFF, PackBits compressed, in one strip. */
    private static byte[] grayPackBitsTiff(int width, int height, byte[] strip) {
        // The strip offset 8 + 2 + 9 * 12 + 4 = 122 is the header, the entry count, nine 12-byte
        // entries and the 4-byte next offset, so the literal 9 must stay equal to the number of
        // tags.
        int[][] tags = {{256, width}, {257, height}, {258, 8}, {259, 32773}, {262, 1},
                {273, 8 + 2 + 9 * 12 + 4}, {277, 1}, {278, height}, {279, strip.length}};
        ByteBuffer b = ByteBuffer.allocate(8 + 2 + tags.length * 12 + 4 + strip.length).order(ByteOrder.LITTLE_ENDIAN);
        // "II" marks little-endian byte order, 42 is the TIFF signature, 8 points at the directory
        // written right after, followed by its entry count.
        b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) tags.length);
        // The strip offset and byte count go out as 32-bit values (type 4); every other tag is a
        // 16-bit value (type 3) padded with a zero short to fill the 4-byte value field.
        for (int[] tag : tags)
            if (tag[0] == 273 || tag[0] == 279)
                b.putShort((short) tag[0]).putShort((short) 4).putInt(1).putInt(tag[1]);
            else
                b.putShort((short) tag[0]).putShort((short) 3).putInt(1).putShort((short) tag[1]).putShort((short) 0);
        // A zero next-directory offset ends the directory chain, and the strip follows at offset
        // 122.
        b.putInt(0).put(strip);
        return b.array();
    }

    @Test
    public void noOpHeaderSkipsNoDataByte() {
        // -128 is a no-op header, then a literal run of 4 bytes
        byte[] strip = {(byte) 0x80, 3, 0x10, 0x20, 0x30, 0x40, 0, 0};
        TiffImage image = ImageLoader.decode(ByteStream.fromInputStream(new ByteArrayInputStream(grayPackBitsTiff(4, 1, strip))));
        // Each gray byte g comes back as opaque 0xFFgggggg, so 0x10 becomes 0xFF101010.
        assertArrayEquals(new int[]{0xFF101010, 0xFF202020, 0xFF303030, 0xFF404040}, image.getPixels(image.getBounds()));
    }
}
