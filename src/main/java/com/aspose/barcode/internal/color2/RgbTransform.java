/*
 * Pipeline stage producing 3-byte RGB output: packed ints are split into red, green and blue
 * bytes, and raw pixel buffers are copied through unchanged.
 */
package com.aspose.barcode.internal.color2;

import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.rendering3.RasterPainter;

public class RgbTransform extends ColorTransform {
    public RgbTransform(RasterPainter next) {
        this.next = next;
        this.colorSpace = PixelFormat.getRgb24BppAlt();
    }

    @Override
    protected void convert(byte[] src, byte[] dst) {
        // Copies src.length bytes, so dst, which ColorTransform.paint sizes from the channel
        // count, must be at least as long as src.
        System.arraycopy(src, 0, dst, 0, src.length);
    }

    @Override
    protected byte[] toBytes(final int[] sourceColors) {
        int di = 0;
        final byte[] bytes = new byte[sourceColors.length * 3];

        for (int i = 0; i < sourceColors.length; i++) {
            final int color = sourceColors[i];
            final byte r = (byte) ((color >> 16) & 0xFF);
            final byte g = (byte) ((color >> 8) & 0xFF);
            final byte b = (byte) ((color) & 0xFF);
            bytes[di++] = r;
            bytes[di++] = g;
            bytes[di++] = b;
        }

        return bytes;
    }
}
