package com.aspose.barcode.internal.textmetrics;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.font.FontFace;
import com.aspose.barcode.internal.font.Glyph;
import com.aspose.barcode.internal.font.GlyphMap;
import com.aspose.barcode.internal.metrics.FontUnits;

/**
 * Measures text advances from the glyph metrics of a primary and an optional replacement font.
 */
public class TextLayoutMeasurer implements TextMeasure
{
    private final String text;
    private final FontSlot primary;
    private final FontSlot fallback;
    private final float[] advances;

    /**
     * Creates a measurer with primary and fallback font cache slots.
     *
     * @param text visible text being laid out
     * @param font primary text font
     * @param replacementFont optional replacement font
     */
    public TextLayoutMeasurer(String text, FontInfo font, FontInfo replacementFont)
    {
        this.text = text;
        this.primary = new FontSlot(font);
        this.fallback = replacementFont != null ? new FontSlot(replacementFont) : null;
        // One slot more than the text length: advances[i] holds the summed width of the first i
        // characters, so advances[0] is 0.
        this.advances = new float[text.length() + 1];

        float run = 0;
        // Example: a line height of 1024 gives count = (int)(1024 / 512 * 10) = 20 font units of
        // extra width per character.
        int count = (int)(primary.lineHeight / 512.0f * 10.0f);
        String familyName = font.getName();
        // For this family the extra width is halved, so a count of 20 becomes 10.
        if (familyName.equals("Gulim"))
        {
            count /= 2;
        }

        float increment = FontUnits.scale(primary.fontSize, primary.lineHeight, count);
        for (int i = 0; i < text.length(); i++)
        {
            // This test is repeated for every character, although it does not depend on the
            // character.
            float advance = getCharAdvance(text.charAt(i));
            // bold requested on a face that is only available as regular
            if ((font.getStyle() & java.awt.Font.BOLD) == java.awt.Font.BOLD && font.getFamily().getFace(font.getStyle()).getStyleName().equals("Regular"))
            {
                advance += increment;
            }

            run += advance;
            // Prefix sums make any range width a single subtraction in getAdvance.
            advances[i + 1] = run;
        }
    }

    /**
     * Returns the width of a character range.
     *
     * @param start zero-based inclusive start index
     * @param end zero-based exclusive end index
     *
     * @return advance width of the range
     */
    @Override
    public float getAdvance(int start, int end)
    {
        // Expects 0 <= start <= end <= text length; indexes outside that range throw
        // ArrayIndexOutOfBoundsException.
        return advances[end] - advances[start];
    }

    /**
     * Finds the first character index that exceeds the supplied advance.
     *
     * @param start zero-based inclusive start index
     * @param maxAdvance maximum allowed advance
     *
     * @return break index or text length
     */
    @Override
    public int getBreakIndex(int start, float maxAdvance)
    {
        int len = text.length();
        for (int i = start; i < len; i++)
        {
            // Returns the first index whose inclusion would push the width past the limit. If that
            // is start itself, the result equals start and no character fits.
            if (advances[i + 1] - advances[start] > maxAdvance)
            {
                return i;
            }
        }

        return len;
    }

    private float getCharAdvance(char c)
    {
        // Tabs and ignorable characters take no width at all.
        if (c == '\t' || Character.isIdentifierIgnorable(c))
        {
            return 0;
        }

        FontSlot slot = null;
        // The replacement font is checked first, so its glyphs win over the primary font's.
        if (fallback != null && fallback.glyphMap != null)
        {
            Glyph glyph = fallback.glyphMap.getGlyph(c);
            if (glyph != null)
            {
                return scaleAdvance(fallback.fontSize, fallback.lineHeight, glyph);
            }
        }

        if (primary.glyphMap != null)
        {
            Glyph glyph = primary.glyphMap.getGlyph(c);
            if (glyph != null)
            {
                return scaleAdvance(primary.fontSize, primary.lineHeight, glyph);
            }
        }

        // With no glyph in either font: the replacement default width if there is a replacement
        // font, otherwise the primary default, halved for each surrogate half so that a pair adds
        // up to one default width.
        return fallback != null ? fallback.defaultAdvance : (CharUtils.isSurrogate(c) ? primary.defaultAdvance / 2 : primary.defaultAdvance);
    }

    private float scaleAdvance(float fontSize, float lineHeight, Glyph glyph)
    {
        return FontUnits.scale(fontSize, lineHeight, glyph.getAdvanceWidth());
    }

    private class FontSlot
    {
        private final float fontSize;
        private final float lineHeight;
        private final GlyphMap glyphMap;
        private final float defaultAdvance;

        public FontSlot(FontInfo font)
        {
            this.fontSize = font.getFont().getSize2D();
            FontFace cache = font.getFamily().getFace(font.getStyle());
            this.lineHeight = cache.getLineHeight();
            this.glyphMap = cache.getGlyphMap();
            // Assumes every face has a glyph map, although getCharAdvance checks glyphMap for
            // null.
            this.defaultAdvance = scaleAdvance(fontSize, lineHeight, glyphMap.getDefaultGlyph());
        }
    }
}
