package com.aspose.barcode.internal.awtfonts;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;
import java.util.Map;

/**
 * Collection of system fonts.
 */
public final class SystemFonts {
    /**
     * Built once at class load from all installed families, then shared by every caller.
     */
    private static Map<String, Font[]> systemFonts = null;

    static {
        /* Load system fonts. */
        systemFonts = FontUtils.buildFontMap(
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT));
    }

    /**
     * Returns the map containing all system fonts. Each value holds {@link Font} objects for four basic
     * styles: plain, bold, italic and bold italic.
     *
     * @return map containing all system fonts
     */
    public static Map<String, Font[]> getSystemFonts() {
        return systemFonts;
    }
}
