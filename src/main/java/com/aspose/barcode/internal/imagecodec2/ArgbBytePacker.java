/*
 * Packs ARGB integer pixels into a byte buffer for a ColorModeEncoder, writing four bytes per
 * pixel in alpha, red, green, blue order.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.jpeg6.ColorModeEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

class ArgbBytePacker extends ColorModeEncoder {
    public ArgbBytePacker(TileProcessor encoder, PixelFormat pixelFormat) {
        this.encoder = encoder;
        this.pixelFormat = pixelFormat;
    }

    @Override
    protected void packPixels(int[] pixels, byte[] bw) {
        byte a, r, g, b;
        // s moves ahead four bytes per pixel, so bw must hold at least 4 * pixels.length bytes;
        // for example, 0x80FF0010 is written as 0x80, 0xFF, 0x00, 0x10.
        for (int s = 0, t = 0; t < pixels.length; ++t) {
            a = (byte) (pixels[t] >> 24 & 0xFF);
            r = (byte) (pixels[t] >> 16 & 0xFF);
            g = (byte) (pixels[t] >> 8 & 0xFF);
            b = (byte) (pixels[t] & 0xFF);
            bw[s++] = a;
            bw[s++] = r;
            bw[s++] = g;
            bw[s++] = b;
        }
    }
}
