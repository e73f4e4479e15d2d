/*
 * Builds a new decoder per GDI charset number on each forCharset call. GraphicsRenderer.charsetOf
 * picks the Java Charset. The values 128, 129, 134 and 136 get two bytes per character; every
 * other value gets one.
 */
package com.aspose.barcode.internal.bbi;

import com.aspose.barcode.internal.awt.HintKey;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.RenderingHints;
import java.nio.charset.Charset;

/**
 * Decoders of metafile text by GDI character set. DEFAULT is the default table; a graphics may name
 * another one under the hint HINT_KEY.
 */
public class CharsetTable {
    public static final RenderingHints.Key HINT_KEY = new HintKey(2, "");
    public static final CharsetTable DEFAULT = new CharsetTable();

    public CharsetDecoder forCharset(int charset) {
        boolean doubleByte = charset == 128 || charset == 129 || charset == 134 || charset == 136;
        return new CharsetDecoder(GraphicsRenderer.charsetOf(charset), doubleByte ? 2 : 1);
    }

    /**
     * One character set: the text of a byte string, up to its first zero byte, and the most bytes
     * a character takes.
     */
    public static class CharsetDecoder {
        private final Charset charset;
        private final int bytesPerChar;

        CharsetDecoder(Charset charset, int bytesPerChar) {
            this.charset = charset;
            this.bytesPerChar = bytesPerChar;
        }

        public String decode(byte[] data) {
            int length = 0;
            // Stops at the first zero byte, or at the array's end if there is none. A four-byte
            // array whose third byte is zero decodes only the first two bytes.
            while (length < data.length && data[length] != 0) {
                length++;
            }
            return new String(data, 0, length, charset);
        }

        public int getBytesPerChar() {
            return bytesPerChar;
        }
    }
}
