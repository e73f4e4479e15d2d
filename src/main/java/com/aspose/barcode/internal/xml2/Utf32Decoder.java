/*
 * Each four-byte unit is assembled, range-checked and written as one char or a surrogate pair; the
 * return value counts chars written.
 */
package com.aspose.barcode.internal.xml2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Decodes little-endian UTF-32 bytes into chars.
 */
public class Utf32Decoder extends CharDecoder {

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        int byteEnd = byteIndex + byteCount;
        int charStart = charIndex;
        // A trailing group of one to three bytes is left undecoded without error: a byteCount of 6
        // yields one code point.
        while (byteIndex + 3 < byteEnd) {
            long v =
                    (((int) bytes[byteIndex + 3] & 255) << 24) +
                            (((int) bytes[byteIndex + 2] & 255) << 16) +
                            (((int) bytes[byteIndex + 1] & 255) << 8) +
                            ((int) bytes[byteIndex] & 255);
            // The mask reads the unit as unsigned, so a high byte of 0x80 or more gives a value
            // above 0x10FFFF and throws.
            if ((v & 0xffffffffl) > (0x10ffff)) {
                throw new ArgumentException(
                        StringUtil.format("Invalid byte was found at index {0}.", byteIndex), (String) null);
            }
            if ((v & 0xffffffffl) <= 0xffff) {
                if (XmlChars.isInvalidChar((int) (v & 0xffffffffl))) {
                    throw new com.aspose.barcode.internal.exceptions3.XmlException(
                            "Invalid character in the given encoding.", StringUtil.empty);
                }
                chars[charIndex++] = (char) v;
            } else {
                // a code point above 0xFFFF takes two chars
                writeSurrogatePair(v, chars, charIndex++);
                charIndex++;
            }
            byteIndex += 4;
        }
        return charIndex - charStart;
    }
}
