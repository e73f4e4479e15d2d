/*
 * Turns RGB pixels into one luminance byte each, using the weights 0.299, 0.587 and 0.114 in 16.16
 * fixed point. A static table holds each weight already multiplied by every byte value. Each pixel
 * then costs three lookups, two additions and a shift. convert reads raw 3-byte pixels and toBytes
 * reads packed ints.
 */
package com.aspose.barcode.internal.color2;

import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.util.BitUtil;

public class YccTransform extends ColorTransform {
    private static final int value16 = 16;
    private static final int value1280 = 1280;
    private static final int value1792 = 1792;
    private static final int value512 = 512;
    private static final int value8388608 = 8388608;
    private static final int value1024 = 1024;
    private static final int value1536 = 1536;
    private static final int value256 = 256;
    private static final int value32768 = 32768;
    private static final int value768 = 768;
    private static final int value0 = 0;
    private static final int value2048 = 2048;
    /**
     * Eight blocks of 256 entries, indexed by block offset plus channel byte; convert and toBytes
     * read only the blocks at 0, 256 and 512.
     */
    private static final int[] LOOKUP = new int[value2048];

    static {
        // fixed-point (16.16) coefficient tables, one block of 256 entries per term
        for (int i = 0; i <= 255; i++) {
            LOOKUP[value0 + i] = toFixed(0.299) * i;
            LOOKUP[value256 + i] = toFixed(0.587) * i;
            // Adding 32768, half of 65536, once per pixel makes the final shift by 16 round to
            // nearest instead of truncating.
            LOOKUP[value512 + i] = toFixed(0.114) * i + value32768;
            LOOKUP[value768 + i] = -toFixed(0.16874) * i;
            LOOKUP[value1024 + i] = -toFixed(0.33126) * i;
            // 8388608 is 128 * 65536, an offset of 128 in fixed point, added together with the
            // rounding half minus one.
            LOOKUP[value1280 + i] = toFixed(0.5) * i + value8388608 + value32768 - 1;
            LOOKUP[value1536 + i] = -toFixed(0.41869) * i;
            LOOKUP[value1792 + i] = -toFixed(0.08131) * i;
        }
    }

    public YccTransform(RasterPainter next) {
        this.next = next;
        this.colorSpace = PixelFormat.getGrayscale();
    }

    /**
     * Scales a weight by 65536 and adds 0.5 before conversion; 0.299 scales to 19595.264 before
     * the offset.
     */
    private static int toFixed(double value) {

        return BitUtil.toInt32(value * 65536.0 + 0.5, 14);
    }

    @Override
    protected void convert(byte[] src, byte[] dst) {
        int di = 0;
        final int[] lookup = YccTransform.LOOKUP;
        for (int i = 0; i < src.length; i += 3) {
            final byte r = src[i];
            final byte g = src[i + 1];
            final byte b = src[i + 2];
            // The three weights sum to about 65536, so white (255, 255, 255) gives about 255 *
            // 65536 + 32768, which shifts down to 255; the byte cast keeps the bit pattern for
            // values above 127.
            dst[di++] = (byte) ((lookup[value0 + (r & 0xFF)] + lookup[value256 + (g & 0xFF)] + lookup[value512 +
                    (b & 0xFF)]) >> value16);
        }
    }

    @Override
    protected byte[] toBytes(final int[] sourceColors) {
        int di = 0;
        final byte[] bytes = new byte[sourceColors.length];

        final int[] lookup = YccTransform.LOOKUP;
        for (int i = 0; i < sourceColors.length; i++) {
            // Only the low 24 bits are used, so alpha has no effect on the result.
            final int color = sourceColors[i];
            final byte r = (byte) ((color >> 16) & 0xFF);
            final byte g = (byte) ((color >> 8) & 0xFF);
            final byte b = (byte) ((color) & 0xFF);
            bytes[di++] = (byte) ((lookup[value0 + (r & 0xFF)] + lookup[value256 + (g & 0xFF)] + lookup[value512 + (b & 0xFF)]) >> value16);
        }

        return bytes;
    }
}
