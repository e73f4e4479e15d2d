package com.aspose.mw.barcode.util;

import java.awt.Color;

/**
 * Converts colors to and from hex text: "#RRGGBB", or "#AARRGGBB" when the color is not opaque.
 */
public class MwAssist {
    public static String colorToHex(Color color) {
        // Example: opaque red gives "#FF0000"; red with alpha 128 gives "#80FF0000".
        if (color.getAlpha() == 255)
            return String.format("#%06X", color.getRGB() & 0xFFFFFF);
        return String.format("#%08X", color.getRGB());
    }

    /**
     * Returns null when the text is not six or eight hex digits.
     */
    public static Color hexToColor(String hex) {
        if (!HexValidator.validate(hex))
            return null;
        String digits = hex.startsWith("#") ? hex.substring(1) : hex;
        // Parsed as a long because eight digits such as FF000000 overflow an int; the cast keeps
        // the low 32 bits.
        long value = Long.parseLong(digits, 16);
        return digits.length() == 6 ? new Color((int) value) : new Color((int) value, true);
    }
}
