/*
 * Builds a two-row, eight-pixel big-endian 16-bit CMYK TIFF compressed as a single Deflate strip,
 * with and without the horizontal predictor. Both files are decoded through ImageLoader and must
 * give identical pixels, which holds only if the full decode path reverses the predictor correctly
 * for 16-bit samples.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.loader.ImageLoader;
import com.aspose.barcode.internal.nnt.ByteStream;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.zip.Deflater;

import static org.junit.Assert.assertArrayEquals;

public class PixelDecoderTest {
    /** A big-endian 16-bit CMYK TIFF in one Deflate strip, optionally with the horizontal predictor. */
    private static byte[] cmyk16Tiff(int width, int height, boolean predictor) {
        ByteBuffer raw = ByteBuffer.allocate(width * height * 8);
        for (int y = 0; y < height; y++) {
            // prev is reset for each row because predictor differences restart at each row's first
            // pixel.
            int[] prev = new int[4];
            for (int x = 0; x < width; x++) {
                // The first channel also grows by 5000 per row so the two rows differ; at x=0, row
                // 1 starts at 6000.
                int[] cmyk = {1000 + 150 * x + 5000 * y, 20000 + 300 * x, 40000 + 7 * x, 0};
                for (int i = 0; i < 4; i++) {
                    raw.putShort((short) (predictor ? cmyk[i] - prev[i] : cmyk[i]));
                    prev[i] = cmyk[i];
                }
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.array());
        deflater.finish();
        // deflate writes at most strip.length bytes and returns how many it wrote. The 64 extra
        // bytes leave room beyond the raw size of 8*2*8=128 bytes.
        byte[] strip = new byte[raw.capacity() + 64];
        int length = deflater.deflate(strip);

        int[][] tags = {{256, width}, {257, height}, {258, 0}, {259, 8}, {262, 5}, {273, 0},
                {277, 4}, {278, height}, {279, length}, {317, predictor ? 2 : 1}};
        // Same layout as the header math elsewhere: 8+2+10*12+4=134, with the strip at
        // bitsOffset+8, after the four BitsPerSample shorts.
        int bitsOffset = 8 + 2 + tags.length * 12 + 4;
        ByteBuffer b = ByteBuffer.allocate(bitsOffset + 8 + length);
        b.put((byte) 'M').put((byte) 'M').putShort((short) 42).putInt(8).putShort((short) tags.length);
        for (int[] tag : tags)
            if (tag[0] == 258)
                b.putShort((short) 258).putShort((short) 3).putInt(4).putInt(bitsOffset);
            else if (tag[0] == 273 || tag[0] == 279)
                b.putShort((short) tag[0]).putShort((short) 4).putInt(1).putInt(tag[0] == 273 ? bitsOffset + 8 : tag[1]);
            else
                b.putShort((short) tag[0]).putShort((short) 3).putInt(1).putShort((short) tag[1]).putShort((short) 0);
        // 0x0010 four times gives 16 bits for each of the four channels, followed by only the
        // length bytes deflate produced.
        b.putInt(0).putLong(0x0010001000100010L).put(strip, 0, length);
        return b.array();
    }

    private static int[] readPixels(byte[] tiff) {
        TiffImage image = ImageLoader.decode(ByteStream.fromInputStream(new ByteArrayInputStream(tiff)));
        return image.getPixels(image.getBounds());
    }

    @Test
    public void predicted16BitSamplesMatchUnpredicted() {
        assertArrayEquals(readPixels(cmyk16Tiff(8, 2, false)), readPixels(cmyk16Tiff(8, 2, true)));
    }
}
