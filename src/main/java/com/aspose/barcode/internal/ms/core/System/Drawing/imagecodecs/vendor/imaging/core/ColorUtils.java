/*
 * Static helpers for ARGB colours and pixel buffers: allocateBlock returns an int pixel array for
 * a rectangle, shrinking the rectangle whenever the JVM runs out of memory. The other methods
 * convert between java.awt.Color and packed 0xAARRGGBB ints. The static maxPixels value is shared
 * by every allocateBlock call.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.arrayutil.IntArrays;

import java.awt.Color;

public class ColorUtils {
    /**
     * Upper bound on width*height for allocateBlock; zero or negative turns the check off.
     */
    private static int maxPixels;

    public static int getMaxPixels() {
        return maxPixels;
    }

    public static void setMaxPixels(int value) {
        maxPixels = value;
    }

    /**
     * On each OutOfMemoryError the given rectangle is shrunk in place, so the block may cover less
     * than was asked. Height is divided first by a divisor that doubles each time, then width once
     * height is 1. Example: 100x800 tries heights 400, 100, 12 and 1, then widths 50, 12 and so
     * on. An error at 1x1 is rethrown.
     */
    public static PixelBlock allocateBlock(Rectangle2 rect) {
        int[] d = null;
        int rd = 2;

        while (d == null) {
            try {
                int requiredPixels = rect.getWidth() * rect.getHeight();
                if (getMaxPixels() > 0 && requiredPixels > getMaxPixels()) {
                    throw new InsufficientMemoryException();
                }
                d = IntArrays.newIntArray(requiredPixels);
            } catch (OutOfMemoryError ex) {
                if (rect.getHeight() > 1) {
                    rect.setHeight(rect.getHeight() / rd);
                    if (rect.getHeight() <= 1) {
                        rect.setHeight(1);
                        rd = 1;
                    }
                } else if (rect.getWidth() > 1) {
                    rect.setWidth(rect.getWidth() / rd);
                    if (rect.getWidth() < 1) {
                        rect.setWidth(1);
                    }
                } else {
                    throw ex;
                }
                rd = rd << 1;
            }
        }

        return new PixelBlock(rect.copy(), d);
    }

    public static Color copyColor(Color color) {
        // getRGB with hasalpha true keeps the alpha byte, so translucency survives the copy.
        return new Color(color.getRGB(), true);
    }

    public static Color fromArgb(int alpha, int red, int green, int blue) {
        return new Color(red, green, blue, alpha);
    }

    public static Color fromRgb(int red, int green, int blue) {
        return fromArgb(0xFF, red, green, blue);
    }

    public static Color fromInt(int colorValue) {
        // Masking keeps every component in 0..255, so any int is accepted; 0x80FF0000 gives red
        // with alpha 128.
        return fromArgb((colorValue >>> 24) & 0xFF, (colorValue >>> 16) & 0xFF, (colorValue >>> 8) & 0xFF, colorValue & 0xFF);
    }

    public static int toInt(Color color) {
        return color.getRGB();
    }

    public static int packArgb(int a, int r, int g, int b) {
        // Only the low 8 bits of each argument are kept, so packArgb(0x1FF, 1, 2, 3) yields
        // 0xFF010203.
        int a8 = ((a & 0xFF) << 24);
        int r8 = ((r & 0xFF) << 16);
        int g8 = ((g & 0xFF) << 8);
        int b8 = ((b & 0xFF) << 0);
        return a8 | r8 | g8 | b8;
    }

    public static int packRgb(int r, int g, int b) {
        return packArgb(0xFF, r, g, b);
    }

    public static byte alphaOf(int argb) {
        // Java bytes are signed, so a component above 127 comes back negative (alphaOf(0xFF000000)
        // is -1); mask it with 0xFF to get 0..255.
        return (byte) ((argb >>> 24) & 0xFF);
    }

    public static byte redOf(int argb) {
        return (byte) ((argb >>> 16) & 0xFF);
    }

    public static byte greenOf(int argb) {
        return (byte) ((argb >>> 8) & 0xFF);
    }

    public static byte blueOf(int argb) {
        return (byte) ((argb >>> 0) & 0xFF);
    }
}
