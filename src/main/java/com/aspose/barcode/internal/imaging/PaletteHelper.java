package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.DefaultPalettes;

/**
 * Palettes for indexed frames: the 256-colour palette for 8-bit indexes and the 16 standard VGA
 * colours otherwise.
 */
public final class PaletteHelper {
    private static final int[] VGA_COLORS = {
            0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000, 0xFF000080, 0xFF800080, 0xFF008080, 0xFFC0C0C0,
            0xFF808080, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00, 0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF
    };

    private PaletteHelper() {
    }

    /**
     * A new palette object is made on each call.
     */
    public static ArgbPalette getEightBitPalette() {
        return new ArgbPalette(DefaultPalettes.getDefaultPalette().getValues());
    }

    public static ArgbPalette getDefaultPalette() {
        // Cloned so that every palette gets its own array and the shared table keeps its values.
        return new ArgbPalette(VGA_COLORS.clone());
    }
}
