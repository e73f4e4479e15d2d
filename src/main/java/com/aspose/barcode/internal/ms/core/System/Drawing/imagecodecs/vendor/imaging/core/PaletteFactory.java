/*
 * Each call creates a new palette. The 4-bit and 8-bit variants are grey ramps of 16 and 256
 * entries, and monochrome is opaque black followed by white.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Default palettes of indexed images: black and white, and grey ramps from black to white
 * (inverted ones run from white to black).
 */
public final class PaletteFactory {
    private PaletteFactory() {
    }

    public static GeometryInfo createMonochrome() {
        return new Palette(new int[]{0xFF000000, 0xFFFFFFFF});
    }

    public static GeometryInfo create4Bit(boolean inverted) {
        return createGray4(inverted);
    }

    public static GeometryInfo create8Bit(boolean inverted) {
        return createGray8(inverted);
    }

    public static GeometryInfo createGray4(boolean inverted) {
        return createGray(16, inverted);
    }

    public static GeometryInfo createGray8(boolean inverted) {
        return createGray(256, inverted);
    }

    private static GeometryInfo createGray(int count, boolean inverted) {
        int[] entries = new int[count];
        for (int i = 0; i < count; i++) {
            // Spreads count levels evenly over 0..255 by integer division: for 16 entries the step
            // is 255/15 = 17, so entry 1 is 17; inverted reverses the index, so entry 0 is white.
            int v = (inverted ? count - 1 - i : i) * 255 / (count - 1);
            entries[i] = 0xFF000000 | v << 16 | v << 8 | v;
        }
        return new Palette(entries);
    }
}
