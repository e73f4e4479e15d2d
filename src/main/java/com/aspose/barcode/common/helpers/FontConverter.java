/*
 * Converts an AWT Font to a "family; size; style=Name" string and parses such a string back into a
 * Font. parseFont accepts the four style names fontToString writes, case-insensitively, strips an
 * optional pt suffix and relies on ValueParser for emptiness checks, whitespace removal and
 * integer parsing.
 */
package com.aspose.barcode.common.helpers;

import java.awt.Font;

public class FontConverter {
    /**
     * Font convert to font string
     *
     * @param font font to convert
     * @return eg: Arial; 10; style=Bold
     */
    public static String fontToString(Font font){
        if(font == null)
            return null;

        String fontFamily = font.getFamily();
        // getSize is the integer point size, so any fractional part of the float size is not
        // written.
        String fontSize = font.getSize() + "";

        int style = font.getStyle();
        String styleName = null;

        // AWT keeps style as bit flags, PLAIN 0, BOLD 1, ITALIC 2, so 3 means both.
        switch(style) {
            case 0:
                styleName = "Plain";
                break;
            case 1:
                styleName = "Bold";
                break;
            case 2:
                styleName = "Italic";
                break;
            case 3:
                styleName = "Bold,Italic";
                break;
            default:

        }

        return fontFamily+"; " + fontSize + "; style="+styleName;
    }

    /**
     * eg: Arial; 10pt; style=Bold
     *
     * @param fontString: Arial; 10pt; style=Bold
     * @return Font
     */
    public static Font parseFont(String fontString){
        // Needs at least three parts split on semicolons, in the order name, size, style; fewer
        // throws ArrayIndexOutOfBoundsException and extra parts are ignored.
        String[] fontInfoArray = fontString.split(";");
        String name = fontInfoArray[0];
        String sizeString = fontInfoArray[1];
        String styleString = fontInfoArray[2];

        if (ValueParser.isEmpty(name) || ValueParser.isEmpty(sizeString) || ValueParser.isEmpty(styleString)){
            return null;// not set value
        }

        // Only the name is trimmed, so inner spaces survive as in Times New Roman; size and style
        // lose all whitespace.
        name = name.trim();
        styleString = ValueParser.removeWhitespace(styleString.replace("style=", ""));
        // Both "10pt" and "10" reduce to 10; text such as 10.5 makes toInteger throw
        // NumberFormatException instead of returning null.
        sizeString = ValueParser.removeWhitespace(sizeString.replace("pt", ""));

        int style = -1;
        if("Bold".equalsIgnoreCase(styleString))
            style = Font.BOLD;
        else if("Plain".equalsIgnoreCase(styleString))
            style = Font.PLAIN;
        else if("Italic".equalsIgnoreCase(styleString))
            style = Font.ITALIC;
        else if("Bold,Italic".equalsIgnoreCase(styleString))
            style = Font.BOLD|Font.ITALIC;

        Integer size = ValueParser.toInteger(sizeString);
        // An unrecognized style such as Underline yields null, as a missing part does.
        if(size == null  ||  style == -1) return null;

        return new Font(name, style, size);
    }

}
