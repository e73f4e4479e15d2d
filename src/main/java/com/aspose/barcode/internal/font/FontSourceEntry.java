/*
 * Holds one font source, set once by the constructor and returned unchanged.
 */
package com.aspose.barcode.internal.font;

/**
 * One configured font source.
 */
public class FontSourceEntry {
    private final FontSource source;

    public FontSourceEntry(FontSource source) {
        this.source = source;
    }

    public FontSource getSource() {
        return source;
    }
}
