package com.aspose.barcode.internal.xml2;

/**
 * Turns encoded bytes into chars.
 */
public abstract class CharDecoder {
    /**
     * Decodes byteCount bytes from byteIndex into chars from charIndex and returns the chars
     * written.
     */
    public abstract int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    /**
     * Writes a code point above 0xFFFF as its high and low surrogates at index and index + 1.
     */
    protected static void writeSurrogatePair(long codePoint, char[] chars, int index) {
        // U+1F600 gives v = 0xF600, high 0xD800 + 0x3D = 0xD83D and low 0xDC00 + 0x200 = 0xDE00.
        // The caller must leave room at index + 1.
        long v = codePoint - 0x10000;
        chars[index] = (char) (0xD800 + (v >> 10));
        chars[index + 1] = (char) (0xDC00 + (v & 0x3FF));
    }
}
