/*
 * Converts between color names, packed integers and CSS strings, all built on ArgbColor.
 * parseColor looks a name up in a fixed alias table and falls back to ColorConverter; toCssName
 * goes the other way, choosing a system keyword, a color name or a "#RRGGBB" string. The integer
 * helpers treat the lowest byte as red and bits 16 to 23 as blue, and fromArgb swaps in a matching
 * known color when Segment finds one.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.util.AttributeNameTable;

public final class ColorConverter2
{

    /**
     * Each name's position in this table is its case label in parseColor, so reordering or
     * inserting names changes which color a name maps to.
     */
    private static final AttributeNameTable NAMED_COLORS
            = new AttributeNameTable
            ("buttonface", "threedface", "buttonhighlight", "threedlightshadow",
                    "buttonshadow", "captiontext", "threeddarkshadow", "threedhighlight",
                    "background", "buttontext", "infobackground", "lightgrey");

    private ColorConverter2()
    {
    }

    /**
     * Null or empty input yields a copy of ArgbColor.EMPTY rather than an exception. Some names
     * share a result: "threedface" gives the same color as "buttonface", and "threedlightshadow"
     * the same as "buttonhighlight".
     */
    public static ArgbColor parseColor(String value)
    {
        if (value == null || value.length() == 0)
        {
            return ArgbColor.EMPTY.copy();
        }

        // Lowercasing first makes the alias lookup case-insensitive, so "ButtonFace" and
        // "BUTTONFACE" both hit case 0.
        switch (NAMED_COLORS.indexOf(StringUtil.toLower(value)))
        {
            case 0:
            case 1:
                return SystemColors.getButtonFace();
            case 2:
            case 3:
                return SystemColors.getButtonHighlight();
            case 4:
                return SystemColors.getButtonShadow();
            case 5:
                return SystemColors.getCaptionText();
            case 6:
                return SystemColors.getThreeDDarkShadow();
            case 7:
                return SystemColors.getThreeDHighlight();
            case 8:
                return SystemColors.getBackground();
            case 9:
                return SystemColors.getButtonText();
            case 10:
                return SystemColors.getInfoBackground();
            case 11:
                return ArgbColor.getLightGray();
            default:
                ColorConverter converter = new ColorConverter();
                // Any other text, including hex strings and ordinary color names, is parsed by
                // ColorConverter with the invariant culture, so the result does not depend on the
                // current locale.
                return (ArgbColor) converter.convertFrom(FormatProvider.getInvariantCulture(), value);
        }
    }

    /**
     * Reads red from bits 0 to 7, green from bits 8 to 15 and blue from bits 16 to 23, and ignores
     * the top byte; alpha is always 255. For example, 0x0000FF gives pure red.
     */
    static ArgbColor fromArgb(int argb)
    {
        int r = argb & 255;
        int g = argb >> 8 & 255;
        int b = argb >> 16 & 255;
        ArgbColor xColor = ArgbColor.fromArgb(255, r, g, b).copy();
        // If Segment maps the RGB value to a known color, that color is returned; otherwise the
        // plain opaque color is kept.
        ArgbColor systemColor = Segment.toKnownColor(xColor.copy())
                .copy();
        return systemColor.isEmpty() ? xColor : systemColor;
    }

    public static ArgbColor fromBgr(int value)
    {
        return fromArgb(value);
    }

    public static ArgbColor fromBgrValue(int value)
    {
        return fromArgb(value);
    }

    /**
     * Empty colors give "". Known system colors with the listed indices use Segment's name in
     * lowercase, and other listed indices use fixed lowercase keywords. Any other system index
     * also gives "".
     */
    public static String toCssName(ArgbColor color)
    {
        if (color.isEmpty())
        {
            return "";
        }

        String result;
        if (color.isSystemColor())
        {
            int index = color.toKnownColor();
            switch (index)
            {
                case 1:
                case 2:
                case 4:
                case 12:
                case 13:
                case 14:
                case 16:
                case 17:
                case 18:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                    result = StringUtil.toLowerWith(Segment.getName(index)
                            , FormatProvider.getInvariantCulture());
                    break;
                case 3:
                    result = "captiontext";
                    break;
                case 5:
                    result = "buttonface";
                    break;
                case 6:
                    result = "buttonshadow";
                    break;
                case 7:
                    result = "threeddarkshadow";
                    break;
                case 8:
                    result = "buttonface";
                    break;
                case 9:
                    result = "buttonhighlight";
                    break;
                case 10:
                    result = "buttontext";
                    break;
                case 11:
                    result = "background";
                    break;
                case 15:
                    result = "highlight";
                    break;
                case 19:
                    result = "infobackground";
                    break;
                default:
                    result = "";
            }
        }
        else if (color.isNamedColor())
        {
            // Light gray is written as "LightGrey", the same spelling parseColor accepts through
            // its alias table.
            if (ArgbColor.areEqual(color, ArgbColor.getLightGray()))
            {
                result = "LightGrey";
            }
            else
            {
                result = color.getName();
            }
        }
        else
        {
            // Masking with 255 keeps each channel in 0..255 even if the getters return a signed
            // byte.
            int r = color.getR() & 255;
            int g = color.getG() & 255;
            int b = color.getB() & 255;
            result = toHexString(r, g, b);
        }

        return result;
    }

    /**
     * Only valid for 0..15. Values above 9 map from 55 + n, so 10 gives 65 ('A') and 15 gives 70
     * ('F'), which is uppercase hex.
     */
    static char toHexDigit(int n)
    {
        return ((char) (n > 9
                ? 55 + n
                : 48 + n));
    }

    /**
     * Writes two uppercase hex digits per channel, high nibble first. For example, r=255, g=128,
     * b=0 gives "#FF8000".
     */
    static String toHexString(int r, int g, int b)
    {
        char[] chars = new char[7];
        chars[0] = '#';
        chars[1] = toHexDigit(r >> 4 & 15);
        chars[2] = toHexDigit(r & 15);
        chars[3] = toHexDigit(g >> 4 & 15);
        chars[4] = toHexDigit(g & 15);
        chars[5] = toHexDigit(b >> 4 & 15);
        chars[6] = toHexDigit(b & 15);
        return new String(chars);
    }

    /**
     * Packs in the same low-red layout that fromArgb reads, so fromArgb(toRgbInt(c)) gives back
     * c's RGB with alpha 255. For example, red (255,0,0) gives 0x0000FF.
     */
    public static int toRgbInt(ArgbColor color)
    {
        return (color.getB() & 255) << 16 | (color.getG() & 255) << 8 | color.getR() & 255;
    }

    /**
     * Uses the same packing as toRgbInt: blue in bits 16 to 23, green in bits 8 to 15, red in bits
     * 0 to 7, and no alpha byte.
     */
    public static int toArgbInt(ArgbColor color)
    {
        return (color.getB() & 255) << 16 | (color.getG() & 255) << 8 | color.getR() & 255;
    }

}
