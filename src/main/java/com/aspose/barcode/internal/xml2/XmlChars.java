package com.aspose.barcode.internal.xml2;

/**
 * The characters XML allows: tab, line feed, carriage return, U+0020 to U+D7FF, U+E000 to U+FFFD,
 * and code points above U+FFFF as surrogate pairs.
 */
public final class XmlChars {
    private static final XmlChars INSTANCE = new XmlChars();

    private XmlChars() {
    }

    public static XmlChars getInstance() {
        return INSTANCE;
    }

    /**
     * True for a char that may not stand alone in XML text, lone surrogates included.
     */
    public static boolean isInvalidChar(int c) {
        // Surrogates, U+FFFE, U+FFFF and controls below 0x20 other than tab, LF and CR are
        // invalid. Any value above 0xFFFF also counts as invalid, so pairs have to be checked as
        // isValid does.
        return !(c == 0x9 || c == 0xA || c == 0xD || c >= 0x20 && c <= 0xD7FF || c >= 0xE000 && c <= 0xFFFD);
    }

    public boolean isValid(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A high surrogate followed by a low one is a valid pair and both chars are passed
            // over. A lone or reversed surrogate fails through isInvalidChar.
            if (Character.isHighSurrogate(c) && i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1))) {
                i++;
            } else if (isInvalidChar(c)) {
                return false;
            }
        }
        return true;
    }
}
