/*
 * Maps a Charset to its display name and a charset name back to a Charset, passing null through
 * and treating empty text as null.
 */
package com.aspose.barcode.common.helpers;

import java.nio.charset.Charset;

public class CharsetConverter {
    public static String getCharsetName(Charset charset) {
        if (charset == null) return null;

        return charset.displayName();
    }

    public static Charset toCharset(String s){
        if(s == null || s.isEmpty() )
            return null;
        return Charset.forName(s);
    }
}
