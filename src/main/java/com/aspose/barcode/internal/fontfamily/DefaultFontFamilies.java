/*
 * Maps a small integer key to a font family, resolving a fixed family name through FontResolver
 * and caching the result in a static map so that repeat lookups of a key skip the resolver.
 */
package com.aspose.barcode.internal.fontfamily;

import com.aspose.barcode.internal.fonts.FontResolver;
import com.aspose.barcode.internal.drawing3.FontFamily;

import java.util.HashMap;

public class DefaultFontFamilies {

    private static HashMap<Integer, FontFamily> familyCache = new HashMap<Integer, FontFamily>(3);

    public static FontFamily getDefaultFont(int stype)
    {
        // The check uses containsKey rather than a null test, so a null family from the resolver
        // is cached too and is not looked up again.
        if (!familyCache.containsKey(stype))
        {
            FontFamily family = loadDefaultFont(stype);
            familyCache.put(stype, family);
        }

        return familyCache.get(stype);
    }

    private static FontFamily loadDefaultFont(int pantype)
    {
        FontFamily family;

        switch (pantype)
        {
            case 0:
                family = FontResolver.findFamily("Times New Roman");
                break;
            case 1:
                family = FontResolver.findFamily("Microsoft Sans Serif");
                break;
            case 2:
            // Key 2 and every key other than 0 or 1 resolve to the same name.
            default:
                family = FontResolver.findFamily("Courier New");
                break;
        }

        return family;
    }
}
