/*
 * Caches one FontFamily per lower-cased name in a static concurrent map, so lookups of the same
 * name in any case share one instance.
 */
package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.drawing3.FontFamily;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The font families in use, one instance per family name (names compare case-insensitively).
 */
public final class FontFamilies {

    private static final ConcurrentHashMap<String, FontFamily> families = new ConcurrentHashMap<String, FontFamily>();

    private FontFamilies() {
    }

    public static FontFamily getFamily(String name) {
        FontFamily family = families.get(name.toLowerCase());
        if (family == null) {
            // When two callers race, putIfAbsent keeps the first FontFamily and the get returns it
            // to both; the winner's spelling stays as the family name.
            families.putIfAbsent(name.toLowerCase(), new FontFamily(name));
            family = families.get(name.toLowerCase());
        }
        return family;
    }

    public static FontFamily fromName(String name) {
        return getFamily(name);
    }
}
