/*
 * Passes RGB through unchanged as three bytes per pixel, tagging output with the RGB pixel format
 * chosen in the constructor.
 */
package com.aspose.barcode.internal.colorconv;

import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.jpeg11.ScanEncoder;
import com.aspose.barcode.internal.rendering3.RasterPainter;

/**
 * RGB passthrough converter.
 * Used when no color transformation is needed (RGB to RGB).
 */
public class RgbPassthroughConverter extends ScanEncoder {
    /**
     * Creates a new RGB passthrough converter.
     */
    public RgbPassthroughConverter(RasterPainter output) {
        this.output = output;
        this.format = PixelFormat.getRgb24BppAlt();
    }

    /**
     * Copies exactly src.length bytes, so dst must be at least as long as src.
     */
    @Override
    protected void encodeBlock(byte[] src, byte[] dst) {
        // Straight copy
        System.arraycopy(src, 0, dst, 0, src.length);
    }

    @Override
    protected byte[] prepareSamples(int[] src) {
        int len = src.length;
        byte[] dst = new byte[len * 3];
        int index = 0;

        // Example: 0xFF336699 becomes 0x33, 0x66, 0x99, and the top byte is dropped.
        for (int i = 0; i < len; i++) {
            int val = src[i];
            dst[index++] = (byte) ((val >> 16) & 0xff);
            dst[index++] = (byte) ((val >> 8) & 0xff);
            dst[index++] = (byte) (val & 0xff);
        }

        return dst;
    }
}
