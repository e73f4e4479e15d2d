/*
 * Encodes one row of eight big-endian 16-bit CMYK pixels, once raw and once as
 * horizontal-predictor differences. Each row gets its own one-strip PackBits TIFF, loaded through
 * TiffLoader to obtain its options, and is converted to ARGB by the pixel source PackBitsReader
 * creates. Both conversions must give the same pixels, which requires the predictor to be undone
 * on 16-bit samples.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.codec.PixelSource;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff.TiffLoader;
import com.aspose.barcode.internal.tiff3.PackBitsReader;
import com.aspose.barcode.internal.tiff8.DataOptions;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

import static org.junit.Assert.assertArrayEquals;

public class TiffRasterConverterTest {
    private static final int WIDTH = 8;

    /** One row of big-endian 16-bit CMYK samples, as differences when the predictor is on. */
    private static byte[] cmyk16Row(boolean predictor) {
        ByteBuffer raw = ByteBuffer.allocate(WIDTH * 8);
        // prev starts at zero, so the first pixel stores its own values and each later pixel
        // stores its samples minus those of the pixel before.
        int[] prev = new int[4];
        for (int x = 0; x < WIDTH; x++) {
            // At x=7 the channels are 2050, 22100, 40049 and 0; the fourth channel stays zero
            // throughout.
            int[] cmyk = {1000 + 150 * x, 20000 + 300 * x, 40000 + 7 * x, 0};
            for (int i = 0; i < 4; i++) {
                // The short cast keeps the low 16 bits, so 40000 or a negative difference is
                // stored in its two's-complement 16-bit form.
                raw.putShort((short) (predictor ? cmyk[i] - prev[i] : cmyk[i]));
                prev[i] = cmyk[i];
            }
        }
        return raw.array();
    }

    /** The options of a one-row big-endian 16-bit CMYK PackBits TIFF holding the given row. */
    private static DataOptions cmyk16Options(byte[] row, boolean predictor) {
        int[][] tags = {{256, WIDTH}, {257, 1}, {258, 0}, {259, 32773}, {262, 5}, {273, 0},
                {277, 4}, {278, 1}, {279, row.length + 1}, {317, predictor ? 2 : 1}};
        // 8+2+10*12+4=134. The four BitsPerSample shorts take bytes 134 to 141, and the strip
        // starts at 142.
        int bitsOffset = 8 + 2 + tags.length * 12 + 4;
        ByteBuffer b = ByteBuffer.allocate(bitsOffset + 8 + 1 + row.length);
        b.put((byte) 'M').put((byte) 'M').putShort((short) 42).putInt(8).putShort((short) tags.length);
        for (int[] tag : tags)
            if (tag[0] == 258)
                b.putShort((short) 258).putShort((short) 3).putInt(4).putInt(bitsOffset);
            else if (tag[0] == 273 || tag[0] == 279)
                b.putShort((short) tag[0]).putShort((short) 4).putInt(1).putInt(tag[0] == 273 ? bitsOffset + 8 : tag[1]);
            else
                b.putShort((short) tag[0]).putShort((short) 3).putInt(1).putShort((short) tag[1]).putShort((short) 0);
        // 0x0010 four times is 16 bits for each channel. The strip is a literal header of
        // row.length-1, which is 63 for the 64-byte row, followed by the row, 65 bytes in all.
        b.putInt(0).putLong(0x0010001000100010L).put((byte) (row.length - 1)).put(row);
        ByteStream stream = ByteStream.fromInputStream(new ByteArrayInputStream(b.array()));
        return ((TiffImage) new TiffLoader().create(new OffsetStream(stream), null)).getActiveFrame().getOptions();
    }

    private static int[] convertRow(boolean predictor) {
        byte[] row = cmyk16Row(predictor);
        DataOptions options = cmyk16Options(row, predictor);
        // Only the options come from the file. The row handed to readInto is the unpacked sample
        // bytes, not the PackBits strip.
        PixelSource source = new PackBitsReader(options, WIDTH, 1, null).createPixelSource(options, null, new Bounds(0, 0, WIDTH, 1), false);
        int[] pixels = new int[WIDTH];
        source.readInto(row, row.length, pixels, pixels.length, new int[]{0});
        return pixels;
    }

    @Test
    public void predicted16BitSamplesMatchUnpredicted() {
        assertArrayEquals(convertRow(false), convertRow(true));
    }
}
