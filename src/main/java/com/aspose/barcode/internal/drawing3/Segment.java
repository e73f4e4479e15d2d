package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.ms.System.Drawing.KnownColors;

/**
 * Known colors by number: lookup of a color's known color from its ARGB value, and of names.
 */
final class Segment {
    private Segment() {
    }

    static ArgbColor fromKnownColor(int knownColor) {
        return ArgbColor.ofNamedColor(knownColor);
    }

    /**
     * The first non-system known color with the same ARGB value, or the empty color.
     */
    static ArgbColor toKnownColor(ArgbColor color) {
        int argb = color.toArgb();
        // Numbers are scanned upward from 1, and the first number whose name is empty ends the
        // scan.
        for (int i = 1; !KnownColors.getKnownColorName(i).isEmpty(); i++) {
            // System colours are skipped, so a match is always a plain named colour with the same
            // ARGB.
            if (!KnownColors.isSystemColor(i) && KnownColors.getArgb(i) == argb) {
                return ArgbColor.ofNamedColor(i);
            }
        }
        // With no match, the result is the empty colour.
        return ArgbColor.EMPTY.copy();
    }

    static ArgbColor toNamedColor(ArgbColor color) {
        return toKnownColor(color);
    }

    static String getName(int knownColor) {
        return KnownColors.getKnownColorName(knownColor);
    }
}
