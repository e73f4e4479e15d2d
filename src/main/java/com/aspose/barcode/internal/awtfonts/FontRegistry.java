/*
 * Maps normalized family names to four style variants and holds the fallback families and the font
 * provider used for lookups. A caller supplies both through init, and lookupFace and lookup only
 * delegate to that provider.
 */
package com.aspose.barcode.internal.awtfonts;

import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.font.FontFace;
import com.aspose.barcode.internal.font.FontProvider;

import java.awt.Font;
import java.util.Locale;
import java.util.Map;

public final class FontRegistry {
    /**
     * This is the map passed to the constructor, not a copy, so for a registry built from
     * SystemFonts the calls to register and clear change that shared map.
     */
    private final Map<String, Font[]> fontsByFamily;

    private FontFamily[] fallbackFonts;

    private FontProvider provider;

    public FontRegistry(Map<String, Font[]> fontsByFamily) {
        this.fontsByFamily = fontsByFamily;
    }

    /**
     * Valid only after init has set the provider; before that, and after clear, the provider is
     * null.
     */
    public FontFace lookupFace(String family, int style) {
        return this.provider.findFontByName(family, style);
    }

    public com.aspose.barcode.internal.font.FontFamily lookup(String family) {
        return this.provider.findFontFile(family);
    }

    public Font[] getFonts(String family) {
        if (family == null) {
            return null;
        }
        // Keys are stored in normalized form, so the lookup normalizes the name the same way.
        String key = FontUtils.normalizeFamily(family);
        return this.fontsByFamily.get(key);
    }

    public Map<String, Font[]> getFontMap() {
        return this.fontsByFamily;
    }

    public FontFamily[] getFallbacks() {
        return this.fallbackFonts;
    }

    public FontProvider getProvider() {
        return this.provider;
    }

    public void register(Font font) {
        String family = FontUtils.normalizeFamily(font.getFamily(Locale.ROOT));
        // Replaces any existing entry for the family, and the variants are rebuilt from the family
        // name rather than taken from the given font object.
        this.fontsByFamily.put(family, FontUtils.createVariants(family));
    }

    public void init(FontFamily[] fallbacks, FontProvider provider) {
        this.provider = provider;
        this.fallbackFonts = fallbacks;
    }

    public void clear() {
        this.fallbackFonts = null;
        this.provider = null;
        this.fontsByFamily.clear();
    }
}
