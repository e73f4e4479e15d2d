/*
 * Holds one font entry read from a font source: its family name, the key FontRegistry indexes it
 * under, the source it came from, and whether it may replace an earlier entry with the same key.
 */
package com.aspose.barcode.internal.font;

public class FontDescriptor {
    private String family;

    public final String getFamily() {
        return family;
    }

    public final void setFamily(String value) {
        family = value;
    }

    private String key;

    public final String getKey() {
        return key;
    }

    public final void setKey(String value) {
        key = value;
    }

    private FontSource source;

    public final FontSource getSource() {
        return source;
    }

    public final void setSource(FontSource value) {
        source = value;
    }

    private boolean preferred;

    public final boolean isPreferred() {
        return preferred;
    }

    public final void setPreferred(boolean value) {
        preferred = value;
    }

    /**
     * Sets only the family and key, so the source stays null and preferred stays false until their
     * setters are called.
     */
    public FontDescriptor(String family, String key) {
        this.family = family;
        this.key = key;
    }
}
