/*
 * Packs 32-bit ARGB pixels into 16-bit 1555, 555 and 565 layouts by keeping each channel's top
 * bits. It expands them back by repeating the high bits in the low ones, and lists channel masks
 * per pixel format code.
 */
package com.aspose.barcode.internal.graphics;

public class PixelConverter {
    public static int argbToArgb1555(int value) {
        // Each shift moves a channel's top bits into place; opaque red 0xFFFF0000 packs to 0xFC00,
        // the alpha bit plus five red bits. Any alpha of 128 or more sets the alpha bit.
        return (((value >> 16) & 0x8000) | ((value >> 9) & 0x7c00) | ((value >> 6) & 0x3e0) | ((value >> 3) & 0x1f));
    }

    public static int argb1555ToArgb(int value) {
        final int r = (value >> 10) & 0x1f;
        // Repeating the top bits in the low ones maps 5-bit 31 to 255 and 0 to 0, so white and
        // black survive a round trip.
        final int r2 = (r << 3) | (r >> 2);
        final int g = (value >> 5) & 0x1f;
        final int g2 = (g << 3) | (g >> 2);
        final int b = value & 0x1f;
        final int b2 = (b << 3) | (b >> 2);
        // The single alpha bit expands to fully opaque or fully transparent.
        final int a = ((value >> 15) & 1) == 1 ? 255 : 0;
        return (a << 24) | (r2 << 16) | (g2 << 8) | b2;
    }

    public static int argbToRgb555(int value) {
        return (((value >> 9) & 0x7c00) | ((value >> 6) & 0x3e0) | ((value >> 3) & 0x1f));
    }

    public static int rgb555ToArgb(int value) {
        final int r = (value >> 10) & 0x1f;
        final int r2 = (r << 3) | (r >> 2);
        final int g = (value >> 5) & 0x1f;
        final int g2 = (g << 3) | (g >> 2);
        final int b = value & 0x1f;
        final int b2 = (b << 3) | (b >> 2);
        // The 555 layout has no alpha, so the result is always opaque.
        return 0xff000000 | (r2 << 16) | (g2 << 8) | b2;
    }

    public static int argbToRgb565(int value) {
        return (((value >> 8) & 0xf800) | ((value >> 5) & 0x7e0) | ((value >> 3) & 0x1f));
    }

    public static int rgb565ToArgb(int value) {
        final int r = (value >> 11) & 0x1f;
        final int r2 = (r << 3) | (r >> 2);
        final int g = (value >> 5) & 0x3f;
        // Green has six bits here, so only two are repeated: 63 becomes 255.
        final int g2 = (g << 2) | (g >> 4);
        final int b = value & 0x1f;
        final int b2 = (b << 3) | (b >> 2);
        return 0xff000000 | (r2 << 16) | (g2 << 8) | b2;
    }

    /**
     * Channel masks for a pixel format code; unknown codes get 32bpp ARGB masks.
     */
    public static int[] getPixelMasks(int pixelFormat) {
        // Masks come in red, green, blue order, then alpha when present; one-entry arrays give a
        // single mask for the whole value.
        switch (pixelFormat) {
            case 135173:
                return new int[] { 0x7c00, 0x3e0, 0x1f };

            case 135174:
                return new int[] { 0xf800, 0x7e0, 0x1f };

            case 397319:
                return new int[] { 0x7c00, 0x3e0, 0x1f, 0x8000 };

            case 137224:
                return new int[] { 0xff0000, 0xff00, 0xff };

            case 139273:
                return new int[] { 0xff0000, 0xff00, 0xff };

            case 925707:
            case 2498570:
                return new int[] { 0xff0000, 0xff00, 0xff, 0xff000000 };

            case 1052676:
                return new int[] { 0xffff };

            case 196865:
                return new int[] { 0x1 };

            case 197634:
                return new int[] { 0xf };

            case 198659:
                return new int[] { 0xff };
        }

        return new int[] { 0xff0000, 0xff00, 0xff, 0xff000000 };
    }
}
