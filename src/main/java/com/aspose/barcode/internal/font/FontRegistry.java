/*
 * Reads descriptors from the given sources into a key index that ignores case. It then lazily
 * builds a FontFamily for each requested name by reading every indexed face of that family, and
 * caches the result. findFont, getDefaultFont and getAnyFont all go through getFamily and the
 * family's non-exact face lookup, and findFont retries once under an alternative name.
 * addFontSource extends the index afterwards and evicts cached families the new entries may
 * affect. Cache loads are serialized on a private lock, while cache reads happen outside it.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.awtfonts.FontUtils;
import com.aspose.barcode.internal.arrays.StringComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.Rounder;
import com.aspose.barcode.internal.collections4.Hashtable;
import com.aspose.barcode.internal.containers.DictionaryEntry;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.HashSet;
import java.util.Iterator;

public class FontRegistry {
    private final ByteKeyMap<String, FontDescriptor> fontIndex;
    /**
     * Maps a requested family name to its loaded FontFamily. A name with no matching fonts is
     * cached as an empty family rather than as a miss.
     */
    private final Hashtable familyCache = new Hashtable();
    private final Object lock = new Object();

    public FontRegistry(FontSource[] fontSources) {
        this.fontIndex = buildFontIndex(fontSources);
    }

    /**
     * Within and across sources, the first descriptor for a key wins unless a later one is
     * preferred. A preferred entry overwrites whatever is there, including an earlier preferred
     * one. A source that throws a RuntimeException contributes nothing, and the remaining sources
     * are still read.
     */
    private static ByteKeyMap<String, FontDescriptor> buildFontIndex(FontSource[] fontSources) {
        ByteKeyMap<String, FontDescriptor> result = new ByteKeyMap<String, FontDescriptor>(StringComparer.getOrdinalIgnoreCase());

        FontReader fontReader = new FontReader();
        for (FontSource fontSource : fontSources) {
            try {
                FontDescriptor[] fonts = fontReader.readDescriptors(fontSource);
                if (fonts != null) {
                    for (FontDescriptor fontDescriptor : fonts) {
                        FontDescriptor[] d = new FontDescriptor[1];
                        result.tryGetValue(fontDescriptor.getKey(), d);
                        if (d[0] == null || fontDescriptor.isPreferred()) {
                            result.setItem(fontDescriptor.getKey(), fontDescriptor);
                        }
                    }
                }
            }
            catch (RuntimeException ignored) {
            }
        }

        return result;
    }

    /**
     * Applies the same keep-first-unless-preferred rule to the live index and records the family
     * of each descriptor actually stored. Names are removed only after enumeration ends, so the
     * cache is not modified while its enumerator is open. A RuntimeException stops the method
     * silently, possibly after some index updates and before any eviction.
     */
    void addFontSource(FontSource fontSource) {
        HashSet<String> changedFamilies = new HashSet<String>();
        HashSet<String> invalidatedFaces = new HashSet<String>();

        FontReader fontReader = new FontReader();
        try {
            FontDescriptor[] fonts = fontReader.readDescriptors(fontSource);
            if (fonts != null) {
                for (FontDescriptor fontDescriptor : fonts) {
                    FontDescriptor[] d = new FontDescriptor[1];
                    fontIndex.tryGetValue(fontDescriptor.getKey(), d);
                    if (d[0] == null || fontDescriptor.isPreferred()) {
                        fontIndex.setItem(fontDescriptor.getKey(), fontDescriptor);
                        changedFamilies.add(fontDescriptor.getFamily());
                    }
                }
            }

            Iterator cacheIter = familyCache.getDictEnumerator();
            while (cacheIter.hasNext()) {
                DictionaryEntry cacheEntry = (DictionaryEntry)cacheIter.next();
                for (String family : changedFamilies) {
                    String faceName = (String)cacheEntry.getKey();
                    if (StringUtil.areEqual(faceName, family)) {
                        invalidatedFaces.add(family);
                        continue;
                    }

                    FontFamily fontFamily = (FontFamily)cacheEntry.getValue();
                    if (fontFamily.faceCount() == 0)
                        continue;

                    // Weight 0 with a non-exact lookup returns only a face stored under style 0,
                    // so families without one are skipped here.
                    FontFace fontFace = fontFamily.getFace(0, false);
                    if (fontFace == null)
                        continue;

                    for (String name : fontFace.getNames()) {
                        if (StringUtil.areEqual(faceName, name))
                            invalidatedFaces.add(name);
                    }
                }
            }

            for (String name : invalidatedFaces)
                familyCache.remove(name);
        }
        catch (RuntimeException ex) {
        }
    }

    public static final String DEFAULT_FAMILY = "Times New Roman";

    /**
     * If the named family yields no face, a second lookup runs under a substitute. For example,
     * "Helvetica" falls back to "Arial", and names outside the substitutes table fall back to the
     * normalized family name from FontUtils. The second lookup runs only when that alternative
     * passes Rounder.hasText.
     */
    public final FontFace findFont(String name, int weight) {
        FontFace face = findFontInFamily(name, weight);
        if (face == null) {
            String altName;
            // The case numbers follow the order of the five names in substitutes, so the two lists
            // must change together.
            switch (substitutes.indexOf(name)) {
                case 0:
                    altName = "Arial";
                    break;
                case 1:
                    altName = "Khmer UI";
                    break;
                case 2:
                    altName = "Lao UI";
                    break;
                case 3:
                    altName = "Meiryo UI";
                    break;
                case 4:
                    altName = "Segoe UI";
                    break;
                default:
                    String[] outAltName = new String[] { null };
                    resolveFamilyName(name, outAltName);
                    altName = outAltName[0];
                    break;
            }

            if (Rounder.hasText(altName)) {
                face = findFontInFamily(altName, weight);
            }
        }

        return face;
    }

    private static final AttributeNameTable substitutes = new AttributeNameTable(
            "Helvetica",
            "Khmer",
            "Lao",
            "Meiryo",
            "Segoe");

    /**
     * Reports failure through a null name and false rather than throwing. findFont ignores the
     * boolean and relies on the null name instead.
     */
    private static boolean resolveFamilyName(String familyName, String[] name) {
        try {
            name[0] = FontUtils.normalizeFamily(familyName);
            return true;
        }
        catch (RuntimeException ex) {
            name[0] = null;
            return false;
        }
    }

    public final FontFace getDefaultFont(int weight) {
        return findFontInFamily(DEFAULT_FAMILY, weight);
    }

    /**
     * Returns the first family, in index iteration order, that has a face stored under style 0. It
     * returns null when none has one. The iterator is disposed on every path, including an early
     * return.
     */
    public final FontFace getAnyFont() {
        Iterator<FontDescriptor> it = fontIndex.getValues().getIterator();
        try {
            while (it.hasNext()) {
                FontDescriptor fontDescriptor = it.next();
                FontFace fontFace = findFontInFamily(fontDescriptor.getFamily(), 0);
                if (fontFace != null)
                    return fontFace;
            }
        }
        finally {
            if (BitUtil.isInstance(it, CloseableIterator.class))
                ((CloseableIterator)it).dispose();
        }
        return null;
    }

    private FontFace findFontInFamily(String familyName, int weight) {
        FontFamily fontFamily = getFamily(familyName);
        return fontFamily == null ? null : fontFamily.getFace(weight, false);
    }

    /**
     * Uses double-checked lookup: the first get runs without the lock, and a second get under the
     * lock keeps two threads from loading the same family. If loading throws, nothing is cached
     * and null is returned, so a later call tries again.
     */
    public FontFamily getFamily(String name) {
        FontFamily f = (FontFamily)familyCache.get(name);
        if (f == null) {
            synchronized (lock) {
                f = (FontFamily)familyCache.get(name);
                if (f == null) {
                    try {
                        f = loadFamily(name);
                        familyCache.setItem(name, f);
                    }
                    catch (RuntimeException ex) {
                    }
                }
            }
        }

        return f;
    }

    /**
     * Scans every descriptor whose family matches the name, ignoring case, and reads its face with
     * a fresh FontReader. A face is added only if it also reports matching the requested name. A
     * failure reading any face aborts the whole load.
     */
    private FontFamily loadFamily(String familyName) {
        FontFamily family = new FontFamily(familyName);

        Iterator<FontDescriptor> it = fontIndex.getValues().getIterator();
        try {
            while (it.hasNext()) {
                FontDescriptor f = it.next();
                if (!familyName.equalsIgnoreCase(f.getFamily())) {
                    continue;
                }

                FontFace face = new FontReader().readFace(f.getSource(), f.getKey());
                if (face.matchesFamily(familyName)) {
                    family.addFace(face);
                }
            }
        }
        finally {
            if (BitUtil.isInstance(it, CloseableIterator.class))
                ((CloseableIterator)it).dispose();
        }

        return family;
    }

    public ByteKeyMap<String, FontDescriptor> getFontIndex() {
        return fontIndex;
    }
}
