package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Provides utility methods for Symbol and TrueType font handling.
 */
public class SymbolFontHelper {

    /**
     * Determines whether a font is a Symbol font by its name.
     *
     * @param fontName the font name to check
     * @return {@code true} if the font is Symbol, Wingdings or another symbol-type font
     */
    public static boolean isSymbolFont(String fontName) {
        // Plain substring tests, so any name containing "Symbol" or the other fragments matches;
        // case follows StringUtil.indexOf.
        return 0 <= StringUtil.indexOf(fontName, "Symbol") ||
                0 <= StringUtil.indexOf(fontName, "Webdings") ||
                0 <= StringUtil.indexOf(fontName, "Wingdings") ||
                0 <= StringUtil.indexOf(fontName, "Dingbats");
    }

    /**
     * Normalizes legacy font names to standard TrueType font names.
     *
     * @param fontName the font name to normalize
     * @return the normalized font name
     */
    public static String normalizeFontName(String fontName) {
        // Exact matches only, so differing case or spacing returns the name unchanged.
        if ("Helv".equals(fontName)) {
            return "Arial";
        } else if ("Tms Rmn".equals(fontName)) {
            return "Times New Roman";
        } else if ("MS Serif".equals(fontName)) {
            return "Times New Roman";
        } else if ("MS Sans Serif".equals(fontName)) {
            return "Microsoft Sans Serif";
        } else if ("Courier".equals(fontName)) {
            return "Courier New";
        } else {
            return fontName;
        }
    }

    /**
     * Decodes a symbol character within the U+F020 - U+F0FF range to its ASCII equivalent.
     *
     * @param c the character to decode
     * @return the decoded character, or the original if not in symbol range
     */
    public static char decodeSymbolChar(char c) {
        if (isSymbolCharRange(c)) {
            // For example U+F041 becomes U+0041, 'A'.
            return (char) (c - 0XF000);
        }
        return c;
    }

    /**
     * Decodes a string by converting all symbol characters to their ASCII equivalents.
     *
     * @param input the string to decode
     * @return the decoded string
     */
    public static String decodeSymbolString(String input) {
        // Throws on null input, since length is read first.
        StringBuilder sb = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            sb.append(decodeSymbolChar(input.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * Checks whether a character falls within the symbol U+F020 - U+F0FF range.
     *
     * @param c the character to check
     * @return {@code true} if the character is in the symbol range
     */
    public static boolean isSymbolCharRange(char c) {
        // Lower bound 0xF020 leaves out U+F000 to U+F01F, so those are never decoded.
        return (c >= 0XF020 && c <= 0XF0FF);
    }

    /**
     * Encodes a character into the symbol U+F020 - U+F0FF range.
     *
     * @param c the character to encode
     * @return the encoded character in symbol range
     */
    public static char encodeSymbolChar(char c) {
        // Applies no range check, so inputs below 0x20 or above 0xFF give results that
        // decodeSymbolChar does not reverse.
        return (char) ('\uf000' + (int) c);
    }
}
