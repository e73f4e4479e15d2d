package com.aspose.barcode.internal.bbi;

import com.aspose.barcode.internal.awt.HintKey;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.RenderingHints;
import java.nio.charset.Charset;

/**
 * Decoders of metafile text by GDI character set. H is the default table; a graphics may name
 * another one under the hint u.
 */
public class rr {
    public static final RenderingHints.Key u = new HintKey(2, "");
    public static final rr H = new rr();

    public qq a(int charset) {
        // These four codes allow up to two bytes per character, and every other code allows one.
        boolean doubleByte = charset == 128 || charset == 129 || charset == 134 || charset == 136;
        return new qq(GraphicsRenderer.charsetOf(charset), doubleByte ? 2 : 1);
    }

    /**
     * One character set: the text of a byte string, up to its first zero byte, and the most bytes
     * a character takes.
     */
    public static class qq {
        private final Charset a;
        private final int b;

        qq(Charset charset, int bytesPerChar) {
            this.a = charset;
            this.b = bytesPerChar;
        }

        public String a(byte[] data) {
            int length = 0;
            // Stops at the first zero byte or at the end of the array, so a leading zero gives an
            // empty string.
            while (length < data.length && data[length] != 0) {
                length++;
            }
            return new String(data, 0, length, a);
        }

        public int a() {
            return b;
        }
    }
}
