/*
 * Builds the default 256-entry palette once, on first request, and returns the same object
 * afterwards; synchronized keeps two threads from building it twice.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Built-in palettes.
 */
public final class DefaultPalettes {
    private static Palette defaultPalette;

    private DefaultPalettes() {
    }

    /**
     * The 256-colour palette: the 216 web-safe colours followed by 40 grey levels.
     */
    public static synchronized GeometryInfo getDefaultPalette() {
        if (defaultPalette == null) {
            int[] entries = new int[256];
            int n = 0;
            for (int r = 0; r < 6; r++) {
                for (int g = 0; g < 6; g++) {
                    for (int b = 0; b < 6; b++) {
                        // Each channel takes six steps of 51 (0 to 255), giving 6*6*6 = 216 opaque
                        // colours with blue varying fastest.
                        entries[n++] = 0xFF000000 | r * 51 << 16 | g * 51 << 8 | b * 51;
                    }
                }
            }
            for (int i = 0; n < 256; i++) {
                // The remaining 40 entries are greys (i+1)*255/41 for i from 0 to 39, running from
                // 6 up to 248.
                int v = (i + 1) * 255 / 41;
                entries[n++] = 0xFF000000 | v << 16 | v << 8 | v;
            }
            defaultPalette = new Palette(entries);
        }
        return defaultPalette;
    }
}
