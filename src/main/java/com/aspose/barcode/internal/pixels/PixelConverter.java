package com.aspose.barcode.internal.pixels;

import java.awt.image.BufferedImage;

/**
 * Moves pixels between a BufferedImage and packed ARGB int arrays, row-major.
 */
public final class PixelConverter {
    private PixelConverter() {
    }

    /**
     * Returns a new width * height array of default-sRGB ARGB values.
     */
    public static int[] toArgb(BufferedImage image) {
        int width = image.getWidth();
        return image.getRGB(0, 0, width, image.getHeight(), null, 0, width);
    }

    /**
     * pixels needs at least width * height entries.
     */
    public static void setArgbPixels(int[] pixels, BufferedImage image) {
        int width = image.getWidth();
        image.setRGB(0, 0, width, image.getHeight(), pixels, 0, width);
    }

    /**
     * Reads one row as ARGB into rowPixels, or into a new array when rowPixels is null.
     */
    public static int[] readRow(BufferedImage image, int row, int[] rowPixels) {
        // row must lie in 0..height-1, and a given rowPixels needs at least width entries.
        int width = image.getWidth();
        return image.getRGB(0, row, width, 1, rowPixels, 0, width);
    }
}
