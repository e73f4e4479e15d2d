package com.aspose.barcode.internal.gdi;

/**
 * Reads the parts of a GDI+ pixel format value: its bits per pixel sit in the second byte and
 * bit 16 marks a palette-indexed format.
 */
public final class PixelFormatUtil {
    private PixelFormatUtil() {
    }

    public static int getBitsPerPixel(int pixelFormat) {
        // For 0x00030803 the second byte is 0x08, so 8 bits per pixel.
        return (pixelFormat >> 8) & 0xFF;
    }

    public static boolean isIndexed(int pixelFormat) {
        return (pixelFormat & 0x00010000) != 0;
    }
}
