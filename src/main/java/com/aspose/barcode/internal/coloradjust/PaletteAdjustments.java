/*
 * Changes ARGB palette entries in place. Brightness adds an offset to each channel, contrast
 * scales each channel's distance from mid-grey, and gamma raises each channel to the power
 * 1/gamma. computeThreshold picks an Otsu split of luminance. Every channel result is clamped to
 * 0..255, and the top byte of each entry is copied unchanged.
 */
package com.aspose.barcode.internal.coloradjust;

/**
 * Colour adjustments applied in place to ARGB palette entries; alpha is kept.
 */
public final class PaletteAdjustments {
    private PaletteAdjustments() {
    }

    /**
     * Otsu threshold of the entries' luminance.
     */
    public static byte computeThreshold(int[] values) {
        int[] histogram = new int[256];
        for (int v : values) {
            // Luminance uses the Rec. 709 weights and is clamped, so it always indexes inside the
            // 256 bins.
            histogram[luminance(v)]++;
        }
        long sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += (long) i * histogram[i];
        }
        long sumBack = 0;
        int countBack = 0;
        double best = -1;
        int threshold = 0;
        for (int i = 0; i < 256; i++) {
            countBack += histogram[i];
            // Empty leading bins are skipped; once every entry is background there is no split
            // left, hence the break below.
            if (countBack == 0) {
                continue;
            }
            int countFore = values.length - countBack;
            if (countFore == 0) {
                break;
            }
            sumBack += (long) i * histogram[i];
            double meanBack = (double) sumBack / countBack;
            double meanFore = (double) (sum - sumBack) / countFore;
            // Between-class variance; the strict comparison keeps the lowest bin on ties. For two
            // entries with luminance 0 and 255, bin 0 scores 1*1*255^2 and the loop then stops,
            // giving threshold 0.
            double between = (double) countBack * countFore * (meanBack - meanFore) * (meanBack - meanFore);
            if (between > best) {
                best = between;
                threshold = i;
            }
        }
        // Values from 128 to 255 read back negative from the byte unless they are masked.
        return (byte) threshold;
    }

    public static void adjustBrightness(int[] values, int brightness) {
        for (int i = 0; i < values.length; i++) {
            int v = values[i];
            values[i] = v & 0xFF000000 | clamp((v >> 16 & 0xFF) + brightness) << 16
                    | clamp((v >> 8 & 0xFF) + brightness) << 8 | clamp((v & 0xFF) + brightness);
        }
    }

    /**
     * Contrast from -100 to 100.
     */
    public static void adjustContrast(int[] values, float contrast) {
        double factor = (100.0 + contrast) / 100.0;
        // The factor is squared: contrast 50 gives 2.25, and contrast -100 gives 0, which maps
        // every channel to round(127.5) = 128.
        factor *= factor;
        for (int i = 0; i < values.length; i++) {
            int v = values[i];
            values[i] = v & 0xFF000000 | contrast(v >> 16 & 0xFF, factor) << 16
                    | contrast(v >> 8 & 0xFF, factor) << 8 | contrast(v & 0xFF, factor);
        }
    }

    public static void adjustGamma(int[] values, float red, float green, float blue) {
        for (int i = 0; i < values.length; i++) {
            int v = values[i];
            values[i] = v & 0xFF000000 | gamma(v >> 16 & 0xFF, red) << 16
                    | gamma(v >> 8 & 0xFF, green) << 8 | gamma(v & 0xFF, blue);
        }
    }

    private static int luminance(int argb) {
        return clamp((int) Math.round(0.2126 * (argb >> 16 & 0xFF) + 0.7152 * (argb >> 8 & 0xFF) + 0.0722 * (argb & 0xFF)));
    }

    private static int contrast(int channel, double factor) {
        return clamp((int) Math.round(((channel / 255.0 - 0.5) * factor + 0.5) * 255.0));
    }

    private static int gamma(int channel, float gamma) {
        // A gamma above 1 brightens; for example, gamma 2 maps 64 to round(255 * sqrt(64/255)) =
        // 128.
        return clamp((int) Math.round(255.0 * Math.pow(channel / 255.0, 1.0 / gamma)));
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
