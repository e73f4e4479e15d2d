/*
 * Pipeline stage that unpacks 32-bit ARGB ints into four bytes per color in A, R, G, B order, with
 * the output color space chosen by the caller.
 */
package com.aspose.barcode.internal.color2;

import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.rendering3.RasterPainter;

public class PackedArgbTransform extends ColorTransform {
    public PackedArgbTransform(RasterPainter next, PixelFormat colorSpace) {
        this.next = next;
        this.colorSpace = colorSpace;
    }

    @Override
    protected void convert(byte[] src, byte[] dst) {
    }

    @Override
    protected byte[] toBytes(final int[] sourceColors) {
        int di = 0;
        final byte[] bytes = new byte[sourceColors.length * 4];

        for (int i = 0; i < sourceColors.length; i++) {
            final int color = sourceColors[i];
            final byte a = (byte) ((color >> 24) & 0xFF);
            final byte r = (byte) ((color >> 16) & 0xFF);
            final byte g = (byte) ((color >> 8) & 0xFF);
            final byte b = (byte) ((color) & 0xFF);

            bytes[di++] = a;
            bytes[di++] = r;
            bytes[di++] = g;
            bytes[di++] = b;
        }

        return bytes;
    }
}
