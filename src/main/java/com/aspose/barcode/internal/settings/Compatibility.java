package com.aspose.barcode.internal.settings;

/**
 * Global switches that relax checks for compatibility.
 */
public final class Compatibility {
    /**
     * One process-wide flag, false until a caller sets it.
     */
    public static boolean skipFontStyleCheck;

    private Compatibility() {
    }
}
