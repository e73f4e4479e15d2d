/*
 * Converts between ArgbColor and text or packed integers. Text is either "#RRGGBB", "#RGB" or the
 * name LightGray. Integers are packed with red in the low byte and blue in bits 16 to 23.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static ArgbColor parseColor(String s) {
        // The result starts as a copy of the empty color, so null, "" or unrecognised text returns
        // an empty color.
        ArgbColor color = ArgbColor.EMPTY.copy();
        if (s != null && s.length() != 0) {
            // Only a leading '#' followed by exactly 6 or 3 characters goes down the hex path;
            // "#12345" skips it.
            if (s.charAt(0) == '#' && (s.length() == 7 || s.length() == 4)) {
                if (s.length() == 7) {
                    // The two-digit channels start at characters 1, 3 and 5, and each is parsed as
                    // base 16; "#1A2B3C" gives red 26, green 43 and blue 60.
                    ArgbColor.fromRgb(ObjectConverter.toInt32(StringUtil.substring(s, 1, 2), 16),
                                      ObjectConverter.toInt32(StringUtil.substring(s, 3, 2), 16),
                                      ObjectConverter.toInt32(StringUtil.substring(s, 5, 2), 16)).copyTo(color);
                }
                else {
                    // In the short form each digit is doubled before parsing, so "#abc" becomes
                    // "aa", "bb", "cc", which gives 170, 187 and 204.
                    String red = CharUtils.charToString(s.charAt(1));
                    String green = CharUtils.charToString(s.charAt(2));
                    String blue = CharUtils.charToString(s.charAt(3));
                    ArgbColor.fromRgb(ObjectConverter.toInt32(StringUtil.concat(red, red), 16),
                                      ObjectConverter.toInt32(StringUtil.concat(green, green), 16),
                                      ObjectConverter.toInt32(StringUtil.concat(blue, blue), 16)).copyTo(color);
                }
            }

            // The name test runs only when the hex path left the color empty, so hex input takes
            // precedence.
            if (color.isEmpty() && StringUtil.equalsComparison(s, "LightGray", (short)5)) {
                ArgbColor.getLightGray().copyTo(color);
            }

            if (color.isEmpty()) {
            }
        }

        return color;
    }

    public static String toColorString(ArgbColor color) {
        String result = StringUtil.EMPTY;

        if (!color.isEmpty()) {
            if (color.isNamedColor()) {
                if (ArgbColor.equalColors(color, ArgbColor.getLightGray())) {
                    result = "LightGray";
                }
                else {
                    result = color.getName();
                }
            }
            else {
                // For an unnamed color, bits 16 to 23, 8 to 15 and 0 to 7 are red, green and blue,
                // and alpha is dropped; 0x801A2B3C gives "#1A2B3C".
                int argbValue = color.getArgb();
                result = StringUtil.concat("#",
                                           Int32Utils.formatInt((argbValue >> 16) & 0xFF, "X2", null),
                                           Int32Utils.formatInt((argbValue >> 8) & 0xFF, "X2", null),
                                           Int32Utils.formatInt(argbValue & 0xFF, "X2", null));
            }
        }

        return result;
    }

    public static ArgbColor fromBgr(int color) {
        // The low byte becomes red and the third byte becomes blue: 0x00332211 gives red 0x11,
        // green 0x22 and blue 0x33.
        return ArgbColor.fromRgb((byte)((color) & 0xff) & 0xFF,
                                 (byte)((color >> 8) & 0xff) & 0xFF,
                                 (byte)((color >> 16) & 0xff) & 0xFF);
    }

    public static int getBgrInt(ArgbColor color) {
        return packBgr(color.copy());  
    }

    public static ArgbColor fromBgrInt(int value) {
    	return fromBgr(value);
    }

    public static int packBgr(ArgbColor color) {
        int tmp = color.getArgb();
        // This is the inverse of fromBgr: red moves to the low byte and blue to bits 16 to 23, and
        // alpha is discarded.
        return ((tmp >> 16) & 0xff) | (((tmp >> 8) & 0xff) << 8) | ((tmp & 0xff) << 16);
    }
}
