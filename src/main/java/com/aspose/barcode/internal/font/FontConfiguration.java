package com.aspose.barcode.internal.font;

/**
 * Font configuration: its section holds the font settings, with no extra sources by default.
 */
public class FontConfiguration {
    /**
     * Created once per configuration, so every call returns the same settings object.
     */
    private final Object section = new FontSettings();

    public Object getSection() {
        return section;
    }
}
