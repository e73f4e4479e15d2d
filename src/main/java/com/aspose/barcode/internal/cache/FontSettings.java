/*
 * Stores the parts needed to rebuild a font. fromFont reads the family, the fractional size and
 * the style. toFont creates the family at that style with size 1, then derives the float size,
 * which the int-sized Font constructor cannot take.
 */
package com.aspose.barcode.internal.cache;

import java.awt.Font;

/**
 * Font family, size in points and style of a text setting.
 */
public class FontSettings {
    private final String family;
    private final float size;
    private final int style;

    public FontSettings(String family, float size) {
        this(family, size, Font.PLAIN);
    }

    private FontSettings(String family, float size, int style) {
        this.family = family;
        this.size = size;
        this.style = style;
    }

    public static FontSettings fromFont(Font font) {
        return new FontSettings(font.getFamily(), font.getSize2D(), font.getStyle());
    }

    public static Font toFont(FontSettings settings) {
        return new Font(settings.family, settings.style, 1).deriveFont(settings.size);
    }

    public void dispose() {
    }
}
