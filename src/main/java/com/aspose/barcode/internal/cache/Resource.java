package com.aspose.barcode.internal.cache;

import java.awt.Font;

/**
 * Names of the fonts the library falls back on.
 */
public final class Resource {
    private Resource() {
    }

    public static String getSansSerif() {
        // This is the Java logical font name, which the runtime maps to an installed font.
        return Font.SANS_SERIF;
    }
}
