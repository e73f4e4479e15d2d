/*
 * Reads TrueType font data from a stream into an AWT Font.
 */
package com.aspose.barcode.internal.awtfonts;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

public final class FontLoader {
    public static Font loadFont(InputStream fontInputStream) throws FontFormatException, IOException {
        // 0 is Font.TRUETYPE_FONT; invalid data raises FontFormatException.
        return Font.createFont(0, fontInputStream);
    }
}
