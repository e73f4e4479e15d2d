package com.aspose.barcode.internal.awtfonts;

import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.fonts.FontSourceBase;
import com.aspose.barcode.internal.arrays.StringComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemEnvironment;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.support.Diagnostics;

import java.awt.Font;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Font-related helpers used while collecting {@link Font} metadata.
 */
public final class FontUtils {
    /**
     * Cache of names to the family Java reports; every access is under its monitor.
     */
    private static final HashMap<String, String> familyAliases = new HashMap<String, String>();

    /**
     * Family Java substitutes for an unknown name, used to tell a real alias from a failed lookup.
     */
    private static final String defaultFamily = new Font("", Font.PLAIN, 1).getFamily(Locale.ROOT);

    public static FontFamily[] createFontFamilies(Map<String, Font[]> systemFonts, FontSourceBase fontSource) {
        ObjectList fontList = new ObjectList();
        // Keys are copied first so the loop index lines up with a fixed snapshot.
        String[] keys = systemFonts.keySet().toArray(new String[systemFonts.size()]);
        for (int i = 0; i < systemFonts.size(); i++) {
            try {
                fontList.add(new FontFamily(keys[i], fontSource));
            } catch (RuntimeException e) {
                Diagnostics.traceMessage(
                        "Unable to crate FontFamily for :" + keys[i] + SystemEnvironment.lineSeparator + e.getMessage());
            }
        }

        return (FontFamily[]) fontList.toArray(new FontFamily[0]);
    }

    /** Build a map keyed by family names and containing the four standard styles. */
    public static Map<String, Font[]> buildFontMap(String[] available) {
        // Case-insensitive, culture-ordered map, so names differing only in case share an entry.
        TreeMap<String, Font[]> map = newFontMap();
        for (String name : available) {
            map.put(name, createVariants(name));
        }
        return map;
    }

    /** Create an empty {@link TreeMap} ordered by the current culture, ignoring case. */
    public static TreeMap<String, Font[]> newFontMap() {
        return new TreeMap<String, Font[]>(StringComparer.getCurrentCultureIgnoreCase());
    }

    /**
     * Generate the four style variants (plain, bold, italic, bold italic) for a family name.
     */
    static Font[] createVariants(String family) {
        // Style index 0 to 3 is the AWT style bit mask: plain, bold, italic, bold italic.
        Font[] variants = new Font[4];
        int i;
        for (i = 0; i <= 3; i++) {
            variants[i] = new Font(family, i, 1);
        }
        Font reference = null;
        // The first variant whose reported family matches the requested name serves as reference.
        for (i = 0; i <= 3; i++) {
            if (family.equals(variants[i].getFamily(Locale.ROOT))) {
                reference = variants[i];
                break;
            }
        }

        // If no variant resolved to the family, the substituted fonts are returned as they are.
        if (reference == null) {
            return variants;
        }

        // Variants that resolved to another family are rebuilt from the reference with that style.
        for (i = 0; i <= 3; i++) {
            if (!family.equals(variants[i].getFamily(Locale.ROOT))) {
                variants[i] = reference.deriveFont(i);
            }

        }
        return variants;
    }

    /**
     * Append the suffix describing the font style.
     *
     * @param name family name.
     * @param style bit mask describing style.
     * @return formatted name.
     */
    private static String appendStyle(String name, int style) {
        StringBuilder sb = new StringBuilder(name);
        sb.append(styleSuffix(style));
        return sb.toString();
    }

    /**
     * Return the style suffix (" Bold", " Italic", " Bold Italic") for the provided style bit mask.
     *
     * @param style bit mask describing font style.
     * @return suffix or an empty string for a plain style.
     */
    private static String styleSuffix(int style) {
        // Only the bold and italic bits are used, so the default branch cannot be reached.
        switch ((style & 3)) {
            case 0:
                return StringUtil.EMPTY;
            case 1:
                return " Bold";
            case 2:
                return " Italic";
            case 3:
                return " Bold Italic";
            default:
                return null;
        }
    }

    /**
     * Resolves a family name to the family name Java reports for it. Resolved aliases are cached; a name
     * that resolves to itself or to the default family is returned unchanged.
     *
     * @param familyName familyName to be resolved.
     * @return resolved name
     */
    public static String normalizeFamily(String familyName) {
        synchronized (familyAliases) {
            String family = familyAliases.get(familyName);
            // Cache miss: ask AWT what family a plain 1-point font of that name reports.
            if (family == null) {
                family = new Font(familyName, Font.PLAIN, 1).getFamily(Locale.ROOT);
            }
            // Unchanged or default-family results are not cached, so they are recomputed on each
            // call.
            if (family.equals(familyName) || family.equals(defaultFamily)) {
                return familyName;
            }
            familyAliases.put(familyName, family);
            return family;
        }
    }
}
