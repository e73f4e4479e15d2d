/*
 * Static font helpers for text drawing, sharing no state. They tune tracking for particular fonts,
 * turn style bit flags into AWT text attributes, and build an AWT font from a font source, falling
 * back to a system family, via deriveSizedFont and applyStyleFlags. They also rescale a FontInfo
 * into a canvas's page unit and read the canvas's FontMetrics to size spaces. getSpaceWidths asks
 * isMonospaced, which relies on measureMonospaceWidth.
 */
package com.aspose.barcode.internal.graphics;

import com.aspose.barcode.internal.drawing3.FontUnit2;
import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.fonts.FontSourceBase;
import com.aspose.barcode.internal.fonts.SystemFontLoader;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class FontUtils {

    /**
     * Returns the font unchanged unless a case below applies, and each case derives a new FontInfo
     * from a map holding only tracking and sometimes a transform. The bold face of one named font
     * always gets tight tracking plus a horizontal scale just under 1; only fontSize 0 with a
     * generic-typographic format uses the slightly smaller factor. Any other font gets tracking
     * 0.014, and only when fontSize is 2, 3 or 4 without a generic-typographic format.
     */
    public static FontInfo adjustTracking(FontInfo font, StringFormat stringFormat, int fontSize) {

        String fontName = font.getName();
        FontInfo newFont = font;
        Map attributes = new HashMap();

        if (fontName.equalsIgnoreCase("SimSun") && ((font.getStyle() & Font.BOLD) != 0)) {
            if (fontSize == 0 && (stringFormat == null || stringFormat.isGenericTypographic() != true)) {
                attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                // The matrix scales x alone (y scale 1, no shear or offset), narrowing glyphs by
                // under one percent.
                attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0f, 0f, 1f, 0f, 0f))));
                newFont = FontInfo.derive(font, attributes);
            } else if (fontSize == 0 && stringFormat != null && stringFormat.isGenericTypographic()) {
                attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99214f, 0f, 0f, 1f, 0f, 0f))));
                newFont = FontInfo.derive(font, attributes);
            } else if (fontSize == 4 && (stringFormat == null || stringFormat.isGenericTypographic() != true)) {
                attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0f, 0f, 1f, 0f, 0f))));
                newFont = FontInfo.derive(font, attributes);
            } else {
                attributes.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
                attributes.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix.unwrap(new Matrix(0.99216f, 0f, 0f, 1f, 0f, 0f))));
                newFont = FontInfo.derive(font, attributes);
            }
        } else if (stringFormat == null || stringFormat.isGenericTypographic() != true) {
            if (fontSize == 4 || fontSize == 2 || fontSize == 3) {
                Float tracking = 0.014f;
                attributes.put(TextAttribute.TRACKING, tracking);
                newFont = FontInfo.derive(font, attributes);
            }
        }

        return newFont;
    }

    /**
     * Style bits map as 1 bold, 2 italic, 4 underline, 8 strikethrough. Every flag either sets its
     * attribute or resets or removes it, so stale values from an earlier style never survive. With
     * clone false the caller's map is changed and returned. Example: style 5 sets bold weight,
     * regular posture and underline, and removes strikethrough.
     */
    public static Map applyStyleFlags(Map attributes, int style, boolean clone) {
        Map retVal;
        if (clone) {
            retVal = new Hashtable(attributes.size());
            Iterator iter = attributes.keySet().iterator();
            while (iter.hasNext()) {
                Object attr = iter.next();
                Object val = attributes.get(attr);
                // Null values are skipped because Hashtable rejects them.
                if (val != null) {
                    retVal.put(attr, val);
                }
            }
        } else {
            retVal = attributes;
        }

        if ((style & Font.BOLD) == Font.BOLD) {
            retVal.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        } else {
            retVal.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        }

        if ((style & Font.ITALIC) == Font.ITALIC) {
            retVal.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        } else {
            retVal.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }

        if ((style & 4) == 4) {
            retVal.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        } else {
            retVal.remove(TextAttribute.UNDERLINE);
        }

        if ((style & 8) == 8) {
            retVal.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        } else {
            retVal.remove(TextAttribute.STRIKETHROUGH);
        }

        return retVal;
    }

    /**
     * Takes the first font the source lists under name. If none is found, the system family with
     * id 1 replaces both the font and the name. The result is derived at the given size with plain
     * style and unit code 3; deriveSizedFont fills one-element arrays, and only the font is
     * returned.
     */
    public static Font createFont(String name, float size, FontSourceBase fontSource) {
        Font font = null;

        Font[] fonts = fontSource.getCollection().getFonts(name);
        if (fonts != null) {
            font = fonts[0];
        }

        if (font == null) {
            final String userFontName = FontFamily.fromId(1).getName();
            Font[] systemFonts = new SystemFontLoader().getCollection().getFonts(userFontName);

            int count = systemFonts.length;

            for (int i = 0; i < count; ++i) {
                Font fontDesc = systemFonts[i];
                font = fontDesc;
            }

            name = userFontName;
        }

        int[] unit = {3};
        byte[] quality = {1};
        boolean[] hinting = {false};
        Map<TextAttribute, Object>[] atributes = new Map[]{null};
        float[] sizeInPoints = new float[]{size};
        Font[] fAr = new Font[]{null};
        deriveSizedFont(name, font, size, 0, unit[0], quality[0], hinting[0], unit, quality, hinting, atributes, sizeInPoints, fAr, new String[]{name});
        return fAr[0];
    }

    /**
     * Rejects NaN, infinite or non-positive sizes and the display unit. It builds a fresh map with
     * family, regular posture and weight, and the size converted to pixels unless the unit already
     * is pixels. Results go out through one-element arrays.
     */
    private static void deriveSizedFont(String name, Font f, float emSize, final int style, int unit, byte quality, boolean hinting, int[] unit3, byte[] quality3, boolean[] hinting3, Map<TextAttribute, Object>[] atributes, float[] sizeInPoints, Font[] fAr2, String[] name2) {
        if (Float.isNaN(emSize) || Float.isInfinite(emSize) || emSize <= 0f) {
            throw new ArgumentException("Parameter 'emSize' is invalid");
        }
        if (unit == FontUnit2.DISPLAY) {
            throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");
        }
        unit3[0] = unit;
        quality3[0] = quality;
        hinting3[0] = hinting;
        atributes[0] = new HashMap<TextAttribute, Object>();
        atributes[0].put(TextAttribute.FAMILY, name);
        atributes[0].put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        atributes[0].put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        sizeInPoints[0] = emSize;
        double size = sizeInPoints[0];
        if (unit3[0] != FontUnit2.PIXEL) {
            size = UnitConversion.convert(unit3[0], FontUnit2.PIXEL, (double) sizeInPoints[0]);
        }
        atributes[0].put(TextAttribute.SIZE, new Float(size));
        {
            applyStyleFlags(atributes[0], style, false);
            fAr2[0] = f.deriveFont(atributes[0]);
            // String.matches treats name as a regular expression that must cover the whole family
            // name. On a mismatch the family attribute is dropped and the size is applied to f
            // directly, so f's own face is kept.
            if (!fAr2[0].getFamily().matches(name)) {
                atributes[0].remove(TextAttribute.FAMILY);
                fAr2[0] = f.deriveFont(new Float(size).floatValue()).deriveFont(atributes[0]);
            }
        }
        name2[0] = fAr2[0].getName();
    }

    /**
     * A world-unit font keeps its size on a world-unit page, and otherwise it is scaled by canvas
     * DPI over default DPI, so at twice the default DPI size 10 becomes 20. Other fonts are first
     * divided by the page scale, taken as 1 on a display-unit page, then converted into the page
     * unit. The copy always carries the page unit.
     */
    public static FontInfo scaleFontSize(GraphicsCanvas graphics, FontInfo font) {
        double fontSize;
        if (UnitConversion.isWorldUnit(font.getUnit())) {
            if (UnitConversion.isWorldUnit(graphics.getPageUnit())) {
                fontSize = font.getSize();
            } else {
                fontSize = font.getSize() * (graphics.getDpiX() / UnitConversion.getDefaultDpi());
            }
        } else {
            float dpi = graphics.getPageScale();

            if (graphics.getPageUnit() == GraphicsUnit2.DISPLAY) {
                dpi = 1.0f;
            }

            fontSize = font.getSize() / dpi * (graphics.getDpiX() / UnitConversion.getDefaultDpi());
            fontSize = UnitConversion.convert(font.getUnit(), graphics.getPageUnit(), (double) (float) fontSize);
        }
        return FontInfo.withSizeAndUnit(font, (float) fontSize, graphics.getPageUnit());
    }

    /**
     * Without a canvas a single zero width is returned. Otherwise the space width is scaled by
     * font size; with space width 3 and size 10, a proportional font gives 3 × (9.5 + 4) = 40.5, a
     * monospaced one 3 × (5.5 + 1) = 19.5.
     */
    public static float[] getSpaceWidths(GraphicsCanvas g, FontInfo font) {
        if (g == null) {
            return new float[]{0f};
        }

        FontMetrics fm = GraphicsCanvas.getGraphics2(g).getFontMetrics(FontInfo.toFont(font));
        float spaceWidth = fm.charWidth(' ');


        if (!isMonospaced(g, font)) {
            // proportional fonts
            return new float[]{spaceWidth * (9.5f + font.getSize() * 0.4f)};
        } else {
            // monospace fonts
            return new float[]{spaceWidth * (5.5f + font.getSize() * 0.1f)};
        }
    }

    public static boolean isMonospaced(GraphicsCanvas g, FontInfo font) {
        float pitch = measureMonospaceWidth(g, font);
        return pitch != -1.0f;
    }

    /**
     * The pitch of the monospace font or -1 if the font is proportional.
     */
    private static float measureMonospaceWidth(GraphicsCanvas g, FontInfo font) {
        FontMetrics fm = GraphicsCanvas.getGraphics2(g).getFontMetrics(FontInfo.toFont(font));
        int fmWidths[] = fm.getWidths();
        int[] indexSample;
        // getWidths gives the advance widths of the first 256 characters, sampled at five indices
        // only when there are more than 8. The first non-zero width becomes the reference, and any
        // later differing sample, zero included, means proportional.
        if (fmWidths.length > 8) {
            indexSample = new int[]{0, 1, 2, 5, 8};
        } else {
            indexSample = new int[0];
        }
        char charSample[] = new char[]{' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@'};
        int charWidth = 0;

        for (int index : indexSample) {
            if ((charWidth == 0) && (fmWidths[index] != 0)) {
                charWidth = fmWidths[index];
            }

            if ((charWidth != 0) && (fmWidths[index] != charWidth)) {
                return -1.0f;
            }
        }

        // If every table sample was zero, the space width seeds the reference. When all samples
        // are zero the result is 0, which isMonospaced counts as monospaced.
        if (charWidth == 0) {
            charWidth = fm.charWidth(charSample[0]);
        }
        for (char ch : charSample) {
            int w = fm.charWidth(ch);
            if ((charWidth == 0) && (w != 0)) {
                charWidth = w;
            }

            if ((charWidth != 0) && (w != charWidth)) {
                return -1.0f;
            }
        }

        return charWidth;
    }

    /**
     * Null rather than false signals that the version could not be read.
     */
    private static Boolean matchesJavaVersion(String version) {
        try {
            // May fail if access to System.getProperty is denied
            return Boolean.valueOf(version.equalsIgnoreCase(System.getProperty("java.version")));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean needsCalibriWorkaround(FontInfo fontInfo) {
        if (!"Calibri".equalsIgnoreCase(fontInfo.getName())) {
            return false;
        }

        // true when either version matches or the version cannot be read
        Boolean sunJavaVersionMatch16 = matchesJavaVersion("1.6.0_45");
        Boolean sunJavaVersionMatch17 = matchesJavaVersion("1.7.0_21");

        return (sunJavaVersionMatch16 == null && sunJavaVersionMatch17 == null)
                || (sunJavaVersionMatch16 != null && sunJavaVersionMatch16.booleanValue())
                || (sunJavaVersionMatch17 != null && sunJavaVersionMatch17.booleanValue());
    }

    /**
     * Strips only trailing spaces, tabs, carriage returns and line feeds. Null or empty input is
     * returned as given, as is the same instance when nothing trails.
     */
    public static String trimTrailingWhitespace(String str) {
        if ((str == null) || (str.length() == 0)) {
            return str;
        }


        int len = str.length();
        int st = len;

        // st marks where the trailing run starts: for "ab \n" it moves 4, 3, 2 and stops at 'b',
        // giving "ab"; all-whitespace input ends at 0 and yields "".
        while ((len-- > 0) && ((str.charAt(len) == ' ')
                || (str.charAt(len) == '\t')
                || (str.charAt(len) == '\r')
                || (str.charAt(len) == '\n'))) {
            st = len;
        }

        if (st == str.length()) {
            return str;
        }

        return str.substring(0, st);
    }


}
