/*
 * Builds an AttributedString over the text with a full set of font attributes and wraps it in a
 * java.awt TextMeasurer for measuring lines. Without a fallback font, one attribute map covers the
 * whole text. With one, the text is split into runs: the fallback font where it can display the
 * characters and the primary font elsewhere. The tracking-free variant also sets letter tracking
 * to zero and measures with an anti-aliased, fractional-metrics render context.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.drawing3.FontInfo;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextMeasurer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

public class StyledText {
    private final String text;
    private final FontInfo font;
    private final FontInfo fallbackFont;
    private final FontRenderContext fontRenderContext;

    public StyledText(String text, FontInfo font, FontInfo fallbackFont, FontRenderContext fontRenderContext) {
        this.text = text;
        this.font = font;
        this.fallbackFont = fallbackFont;
        this.fontRenderContext = fontRenderContext;
    }

    public TextMeasurer createMeasurer() {
        AttributedString textToMeasure = buildAttributedString(false);
        AttributedCharacterIterator characterIterator = textToMeasure.getIterator();
        return new TextMeasurer(characterIterator, fontRenderContext);
    }

    public TextMeasurer createMeasurerWithoutTracking() {
        AttributedString textToMeasure = buildAttributedString(true);
        AttributedCharacterIterator characterIterator = textToMeasure.getIterator();
        // Keeps the caller's transform but turns on anti-aliasing and fractional metrics, so
        // advances are not rounded to whole pixels.
        return new TextMeasurer(characterIterator, new FontRenderContext(this.fontRenderContext.getTransform(), true, true));
    }

    private AttributedString buildAttributedString(boolean skipTracking) {
        AttributedString attributedString = new AttributedString(text);
        // Empty text gets no attributes, because AttributedString rejects non-empty attributes on
        // a zero-length range.
        if (text.length() == 0)
            return attributedString;

        Font font = FontInfo.toFont(this.font);
        if (skipTracking) {
            // Copies the font's attributes, forces TRACKING to 0 and derives a new font from them,
            // so only tracking changes.
            Map attributeMap = font.getAttributes();
            attributeMap.put(TextAttribute.TRACKING, 0.0f);
            font = font.deriveFont(attributeMap);
        }

        if (fallbackFont == null) {
            Map<TextAttribute, Object> fontAttributes = buildAttributes(font);
            attributedString.addAttributes(fontAttributes, 0, text.length());
        } else {
            // Splits the text into alternating runs: the fallback font up to the first character
            // it cannot display, then the primary font up to the next one it can display.
            int prevTextIndex = 0;
            int textIndex = 0;

            boolean currentFonts = false;
            Font alternateFont = FontInfo.toFont(fallbackFont);

            // Counts consecutive passes that made no progress; more than two in a row throws
            // IllegalStateException instead of spinning forever.
            int noProgress = 0;
            while (textIndex < text.length()) {
                if (noProgress > 2)
                    throw new IllegalStateException();

                prevTextIndex = textIndex;
                // With currentFonts false, this scans the run the fallback can display; with true,
                // the run it cannot. Example: a fallback showing 'a' but not 'b' turns "ab" into
                // [0,1) in the fallback font, then [1,2) in the primary font.
                textIndex = (currentFonts) ? findDisplayableStart(text, textIndex, alternateFont) :
                        findUndisplayableEnd(text, textIndex, alternateFont);

                // Flipped before styling, so true now means the run just scanned belongs to the
                // fallback font.
                currentFonts = !currentFonts;

                // An empty run, such as text starting with a character the fallback cannot show,
                // adds no attributes, since a zero-length range would throw.
                if (textIndex == prevTextIndex) {
                    noProgress++;
                } else {
                    noProgress = 0;
                    attributedString.addAttributes(buildAttributes(currentFonts ? alternateFont : font), prevTextIndex, textIndex);
                }
            }
        }

        return attributedString;
    }

    /**
     * Style flags are always read from the primary font, so fallback runs keep its underline,
     * strikethrough, slant and weight, while FONT, FAMILY and SIZE come from the font passed in.
     */
    private Map<TextAttribute, Object> buildAttributes(Font font) {
        Map<TextAttribute, Object> map = new HashMap<>();
        map.put(TextAttribute.FONT, font);

        // style bits: 1 bold, 2 italic, 4 underline, 8 strikeout
        if ((this.font.getStyle() & 4) != 0) {
            map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }
        if ((this.font.getStyle() & 8) != 0)
            map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);

        if ((this.font.getStyle() & 2) != 0) {
            map.put(TextAttribute.POSTURE, this.font.getFont().getItalicAngle());
        } else {
            map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }

        if ((this.font.getStyle() & 1) != 0) {
            map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        }
        map.put(TextAttribute.CHAR_REPLACEMENT, null);
        map.put(TextAttribute.FAMILY, font.getFamily());
        map.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
        map.put(TextAttribute.SIZE, font.getSize2D());

        map.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
        map.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);

        map.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
        map.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

        return map;
    }

    /**
     * Returns the first index the font cannot display, or the length if it can display all of
     * them. A high surrogate that fails the single-unit test is rechecked as a full code point; if
     * that displays, its low surrogate is skipped too.
     */
    private int findUndisplayableEnd(String text, int startIndex, Font font) {
        int len = text.length();
        for (int i = startIndex; i < len; i++) {
            char codeUnit = text.charAt(i);
            if (!font.canDisplay(codeUnit)) {
                if (Character.isHighSurrogate(codeUnit)) {
                    int codePoint = text.codePointAt(i);
                    if (!font.canDisplay(codePoint)) return i;
                    i++;
                } else {
                    return i;
                }
            }
        }
        return len;
    }

    /**
     * Returns the first index whose single code unit the font can display, or the length;
     * surrogate pairs are tested one unit at a time.
     */
    private int findDisplayableStart(String text, int startIndex, Font font) {
        int len = text.length();
        for (int i = startIndex; i < len; i++) {
            char codeUnit = text.charAt(i);
            if (font.canDisplay(codeUnit)) return i;
        }
        return len;
    }
}
