package com.aspose.barcode.internal.bbi;

import com.aspose.barcode.internal.awt.HintKey;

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
        String name;
        switch (charset) {
            case 128: name = "MS932"; break;
            case 129: name = "x-windows-949"; break;
            case 134: name = "GBK"; break;
            case 136: name = "Big5"; break;
            case 161: name = "windows-1253"; break;
            case 162: name = "windows-1254"; break;
            case 177: name = "windows-1255"; break;
            case 178: name = "windows-1256"; break;
            case 186: name = "windows-1257"; break;
            case 204: name = "windows-1251"; break;
            case 222: name = "x-windows-874"; break;
            case 238: name = "windows-1250"; break;
            default: name = "windows-1252";
        }
        boolean doubleByte = charset == 128 || charset == 129 || charset == 134 || charset == 136;
        return new qq(Charset.isSupported(name) ? Charset.forName(name) : Charset.forName("ISO-8859-1"),
                doubleByte ? 2 : 1);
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
