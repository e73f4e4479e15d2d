/*
 * Converts RGB to YCbCr with integer arithmetic. A lookup table holds each channel value times a
 * coefficient in 16-bit fixed point, so each output component is three table reads summed and
 * shifted right by 16. The table is built once for the class and shared, and the offsets select
 * one of eight 256-entry blocks. Rounding and the 128 chroma offset are folded into the Y-from-B
 * block and the shared Cb-from-B/Cr-from-R block, so no per-pixel additions are needed. Both
 * convert and toBytes write three bytes per pixel.
 */
package com.aspose.barcode.internal.color2;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.jpeg5.JpegException;
import com.aspose.barcode.internal.rendering3.RasterPainter;

public class YCbCrConverter extends ColorTransform {
    /**
     * Sixteen fractional bits: a coefficient of 1.0 is 65536, so 0.299 becomes about 19595.
     */
    private static final int SHIFT_BITS = 16;
    private static final int CR_FROM_R_OFFSET = 256 * 5;
    private static final int CR_FROM_B_OFFSET = 256 * 7;
    private static final int Y_FROM_B_OFFSET = 256 * 2;
    /**
     * 128 in fixed point. It centres Cb and Cr on 128, so negative chroma still fits in 0..255.
     */
    private static final int CHROMA_BIAS = 128 << 16;
    private static final int CB_FROM_G_OFFSET = 256 * 4;
    private static final int CR_FROM_G_OFFSET = 256 * 6;
    private static final int Y_FROM_G_OFFSET = 256 * 1;
    /**
     * Half of 65536. Added once into each sum, it makes >> 16 round to nearest instead of
     * truncating.
     */
    private static final int ROUNDING_BIAS = 128 << 8;
    private static final int CB_FROM_R_OFFSET = 256 * 3;
    private static final int CB_FROM_B_OFFSET = 256 * 5;
    private static final int Y_FROM_R_OFFSET = 256 * 0;
    /**
     * Eight blocks of 256 entries, but the Cr-from-R and Cb-from-B offsets are the same block.
     */
    private static final int TABLE_SIZE = 256 * 8;

    /**
     * Built once in static initialisation and read-only afterwards, so all instances share it.
     */
    protected static final int[] TABLE = buildTable();

    public YCbCrConverter(RasterPainter next) {
        this.next = next;
        this.colorSpace = PixelFormat.getYCbCr();
    }

    /**
     * Fills every block with i times its coefficient. The shared Cb-from-B block adds the chroma
     * bias plus one less than the rounding bias. If 0.5 maps to 32768, then B = 255 with R = G = 0
     * sums to 8355840 + 8388608 + 32767 = 16777215, which shifts to 255 rather than 256.
     */
    private static int[] buildTable() {
        int[] table = new int[TABLE_SIZE];
        for (int i = 0; i <= 255; i++) {
            table[i + Y_FROM_R_OFFSET] = toFixedPoint(0.299) * i;
            table[i + Y_FROM_G_OFFSET] = toFixedPoint(0.587) * i;
            table[i + Y_FROM_B_OFFSET] = toFixedPoint(0.114) * i + ROUNDING_BIAS;

            table[i + CB_FROM_R_OFFSET] = -toFixedPoint(0.16874) * i;
            table[i + CB_FROM_G_OFFSET] = -toFixedPoint(0.33126) * i;
            // also serves as the Cr-from-R entries, which share this offset
            table[i + CB_FROM_B_OFFSET] = toFixedPoint(0.5) * i + CHROMA_BIAS + ROUNDING_BIAS - 1;

            table[i + CR_FROM_G_OFFSET] = -toFixedPoint(0.41869) * i;
            table[i + CR_FROM_B_OFFSET] = -toFixedPoint(0.08131) * i;
        }

        return table;
    }

    /**
     * Scales the coefficient by 2^16 and adds 0.5 before BitUtil.roundShift turns it into an int.
     * Negative coefficients are negated by the callers after conversion.
     */
    private static int toFixedPoint(double element) {
        return BitUtil.roundShift(element * (1 << SHIFT_BITS) + 0.5, 14);
    }

    @Override
    protected void convert(byte[] source, byte[] dest) {
        // Each RGB triple becomes one YCbCr triple at the same offset, so both arrays must have
        // equal length. A length that is not a multiple of three reads past the end.
        if (source.length != dest.length)
            throw new JpegException("Cannot convert colors.");

        int destPos = 0;

        for (int i = 0; i < source.length; i += 3) {
            int r = source[i] & 0xFF;
            int g = source[i + 1] & 0xFF;
            int b = source[i + 2] & 0xFF;

            // Arithmetic >> 16 followed by the byte cast keeps the low 8 bits. E.g. black (0,0,0)
            // gives Y = 32768 >> 16 = 0 and Cb = (8388608 + 32767) >> 16 = 128.
            dest[destPos++] = (byte) ((TABLE[r + Y_FROM_R_OFFSET] + TABLE[g + Y_FROM_G_OFFSET] + TABLE[b + Y_FROM_B_OFFSET]) >> SHIFT_BITS);
            dest[destPos++] = (byte) ((TABLE[r + CB_FROM_R_OFFSET] + TABLE[g + CB_FROM_G_OFFSET] + TABLE[b + CB_FROM_B_OFFSET]) >> SHIFT_BITS);
            dest[destPos++] = (byte) ((TABLE[r + CR_FROM_R_OFFSET] + TABLE[g + CR_FROM_G_OFFSET] + TABLE[b + CR_FROM_B_OFFSET]) >> SHIFT_BITS);
        }
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        byte[] bytes = new byte[pixels.length * 3];
        int destPos = 0;

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];

            // Alpha is ignored; only bits 0-23 of each pixel are read.
            byte r = (byte) ((pixel >> 16) & 0xFF);
            byte g = (byte) ((pixel >> 8) & 0xFF);
            byte b = (byte) (pixel & 0xFF);

            bytes[destPos++] = (byte) ((TABLE[(r & 0xFF) + Y_FROM_R_OFFSET] + TABLE[(g & 0xFF) + Y_FROM_G_OFFSET] + TABLE[(b & 0xFF) + Y_FROM_B_OFFSET]) >> SHIFT_BITS);
            bytes[destPos++] = (byte) ((TABLE[(r & 0xFF) + CB_FROM_R_OFFSET] + TABLE[(g & 0xFF) + CB_FROM_G_OFFSET] + TABLE[(b & 0xFF) + CB_FROM_B_OFFSET]) >> SHIFT_BITS);
            bytes[destPos++] = (byte) ((TABLE[(r & 0xFF) + CR_FROM_R_OFFSET] + TABLE[(g & 0xFF) + CR_FROM_G_OFFSET] + TABLE[(b & 0xFF) + CR_FROM_B_OFFSET]) >> SHIFT_BITS);
        }

        return bytes;
    }
}
