/*
 * Writes a font as its AWT name and size joined by ", " with a pt suffix, and parses such text
 * back into a plain FontInfo, returning null otherwise.
 */
package com.aspose.barcode.internal.drawing3;

public class FontNameFormatter {

    public String format(FontInfo font) {
        return String.format("%s, %spt", font.getFont().getName(), font.getFont().getSize());
    }

    public FontInfo parse(String name) {
        String[] parse = name.split(", ");
        if (parse.length == 2) {
            return FontInfo.fromFont(new java.awt.Font(parse[0], java.awt.Font.PLAIN, Integer.valueOf(parse[1].replace("pt", ""))));
        } else return null;
    }
}
