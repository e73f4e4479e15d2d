/*
 * Builds opaque grey palettes with 16 or 256 evenly spaced levels.
 */
package com.aspose.barcode.internal.imaging;

/**
 * Grey ramps from black to white; inverted ramps run from white to black.
 */
public final class GrayscalePalettes {
    private GrayscalePalettes() {
    }

    public static ArgbPalette create4Bit(boolean inverted) {
        return create(16, inverted);
    }

    public static ArgbPalette create8Bit(boolean inverted) {
        return create(256, inverted);
    }

    private static ArgbPalette create(int count, boolean inverted) {
        int[] entries = new int[count];
        for (int i = 0; i < count; i++) {
            // Levels are spread over 0..255. With 16 entries the step is 255 / 15 = 17, so index 1
            // is 17 and index 15 is 255; when inverted, index 0 is 255.
            int v = (inverted ? count - 1 - i : i) * 255 / (count - 1);
            entries[i] = 0xFF000000 | v << 16 | v << 8 | v;
        }
        return new ArgbPalette(entries);
    }
}
