/*
 * Lazily fills a three-slot static map by scanning the installed font families once. Each family
 * is classified by the proportion and serif-style values of its PANOSE data, and the first family
 * that fits each slot is kept. getFamily starts the scan only when the key is absent. After any
 * scan, keys 0, 1 and 2 are all present, though some may hold null, so later lookups of those keys
 * do not rescan.
 */
package com.aspose.barcode.internal.fontfamily;

import com.aspose.barcode.internal.font.FontFace;
import com.aspose.barcode.internal.fonts.SystemFontLoader;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.panose.PanoseInfo;

import java.util.HashMap;

public class FontFamilyCache {

    private static HashMap<Integer, FontFamily> familyCache = new HashMap<Integer, FontFamily>(3);

    public static FontFamily getFamily(Integer stype)
    {
        if (!familyCache.containsKey(stype))
        {
            populateCache();
        }

        return familyCache.get(stype);
    }

    private static void populateCache()
    {
        SystemFontLoader fontLoader = new SystemFontLoader();
        int foundCount = 0;

        for (FontFamily family : fontLoader.getFonts()) {
            // Only the face at index 0 of each family is classified, and a family without such a
            // face is skipped.
            FontFace font = fontLoader.getCollection().lookupFace(family.getName(), 0);
            if (font != null) {
                PanoseInfo pan = new PanoseInfo(font.getPanoseBytes());

                // Slot 2 takes the first family whose proportion value is 9.
                if (pan.getProportion() == 9 && !familyCache.containsKey(2))
                {
                    familyCache.put(2, family);
                    foundCount++;
                }

                // A serif style of 11, 12 or 13 claims slot 1, and any other style except 1 claims
                // slot 0, so one family can fill slot 2 and one of the other slots at the same
                // time.
                if (pan.getSerifStyle() == 11 || pan.getSerifStyle() == 12 || pan.getSerifStyle() == 13)
                {
                    if (!familyCache.containsKey(1))
                    {
                        familyCache.put(1, family);
                        foundCount++;
                    }
                }
                else if (pan.getSerifStyle() != 1 && !familyCache.containsKey(0))
                {
                    familyCache.put(0, family);
                    foundCount++;
                }
            }

            // Three hits means every slot is filled, because the counter only rises when a new key
            // is put.
            if (foundCount >= 3)
            {
                break;
            }
        }

        // if did not populate all, need to fill in the missing ones
        if (foundCount < 3)
        {
            // Missing slots are stored as null so that containsKey succeeds and getFamily does not
            // rescan for them.
            if (!familyCache.containsKey(2))
            {
                familyCache.put(2, null);
            }
            if (!familyCache.containsKey(1))
            {
                familyCache.put(1, null);
            }
            if (!familyCache.containsKey(0))
            {
                familyCache.put(0, null);
            }
        }
    }
}
