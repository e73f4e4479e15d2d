package com.aspose.barcode.internal.font;

/**
 * Configured font settings: the font sources added beside the system fonts.
 */
public class FontSettings {
    /**
     * One collection per settings object; it starts empty.
     */
    private final FontSourceCollection fontSources = new FontSourceCollection();

    public FontSourceCollection getFontSources() {
        return fontSources;
    }
}
