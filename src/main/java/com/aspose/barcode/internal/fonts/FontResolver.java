package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.awtfonts.FontUtils;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.drawing3.FontInfo;

import java.awt.Font;

/**
 * Fits text to the fonts that draw it: symbol fonts take their single-byte characters in the
 * 0xF000 range, and text a font cannot show is drawn with a family that can.
 */
public final class FontResolver {

    /**
     * Each entry is compared case-insensitively against the whole family name.
     */
    private static final String[] SYMBOL_FAMILIES = {"symbol", "wingdings", "wingdings 2", "wingdings 3", "webdings", "marlett"};

    private FontResolver() {
    }

    public static FontFamily findFamily(String name) {
        return FontFamilies.getFamily(FontUtils.normalizeFamily(name));
    }

    /**
     * For a symbol family the text moves to the 0xF000 range, e.g. "A" becomes U+F041.
     */
    public static String resolveFamilyName(String familyName, String text) {
        for (String symbol : SYMBOL_FAMILIES) {
            if (symbol.equalsIgnoreCase(familyName)) {
                // Only characters below U+0100 move. For example, "A" (U+0041) becomes U+F041,
                // while U+0410 stays as it is.
                return shift(text, 0xf000);
            }
        }
        return text;
    }

    /**
     * Symbol characters the font has no glyph for go back to their single-byte codes.
     */
    public static String applyFamily(FontInfo font, String text) {
        Font awtFont = font.getFont();
        // Characters in U+F000..U+F0FF drop to U+0000..U+00FF. Text with none of them comes back
        // equal.
        String low = shift(text, 0);
        // The low form is used only when it differs, the original has a character the font cannot
        // show, and the low form shows completely.
        return !low.equals(text) && awtFont.canDisplayUpTo(text) != -1 && awtFont.canDisplayUpTo(low) == -1 ? low : text;
    }

    /**
     * The font itself when it shows the whole text, else the same font in the dialog family, whose
     * fallback fonts cover more scripts.
     */
    public static FontInfo deriveFont(FontInfo font, String text) {
        // A logical family is never replaced, even when it misses characters.
        if (font.getFont().canDisplayUpTo(text) == -1 || isFallbackFamily(font.getFamily())) {
            return font;
        }
        FontInfo fallback = new FontInfo(Font.DIALOG, font.getSize(), font.getStyle(), font.getUnit());
        // If the dialog font also misses a character, the original font is kept.
        return fallback.getFont().canDisplayUpTo(text) == -1 ? fallback : font;
    }

    /**
     * Flag 1 resolves the font against the text again; without it the font is kept.
     */
    public static FontInfo applyFamilyWithFlag(FontInfo font, String text, int flag) {
        return (flag & 1) != 0 ? deriveFont(font, text) : font;
    }

    /**
     * The logical families, whose faces AWT composes itself.
     */
    public static boolean isFallbackFamily(FontFamily family) {
        String name = family.getName();
        return Font.DIALOG.equalsIgnoreCase(name) || Font.DIALOG_INPUT.equalsIgnoreCase(name) || Font.SANS_SERIF.equalsIgnoreCase(name)
                || Font.SERIF.equalsIgnoreCase(name) || Font.MONOSPACED.equalsIgnoreCase(name);
    }

    private static String shift(String text, int high) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // high 0 selects characters in U+F000..U+F0FF; any other high selects those below
            // U+0100. Only the low byte is kept, with high added on top.
            if ((chars[i] & 0xff00) == (high == 0 ? 0xf000 : 0)) {
                chars[i] = (char) ((chars[i] & 0xff) | high);
            }
        }
        return new String(chars);
    }
}
