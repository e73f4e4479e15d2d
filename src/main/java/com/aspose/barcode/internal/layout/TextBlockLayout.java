/*
 * Lays out a string as a block of lines inside a width-by-height box and answers metric questions
 * about it. The constructor does all the work. It reads ascent, descent, leading and line spacing
 * from the active font and builds glyph measurers over the text. It then fills a LineContext,
 * picks one of four LineBreaker types by whether tabs apply and wrapping is off, and builds every
 * line until the text is used up or no further line fits. nextLine then hands out the stored lines
 * in order, while margins, spacing and line-height scaling follow separate rules for
 * generic-typographic options.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.SystemEnvironment;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.fontmetrics.FontMeasurements;
import com.aspose.barcode.internal.glyphs.TextLayoutRun;
import com.aspose.barcode.internal.graphics.FontUtils;
import com.aspose.barcode.internal.layout2.LayoutItem;
import com.aspose.barcode.internal.layout2.TextRun;
import com.aspose.barcode.internal.linebreak.CharBreaker;
import com.aspose.barcode.internal.linebreak.FallbackBreaker;
import com.aspose.barcode.internal.linebreak.TokenBreaker;
import com.aspose.barcode.internal.linebreak.WordBreaker;
import com.aspose.barcode.internal.platform.RuntimeFlags;
import com.aspose.barcode.internal.textmetrics.TextLayoutMeasurer;
import com.aspose.barcode.internal.textmetrics.TextMeasure;
import com.aspose.barcode.internal.textmetrics.TextMeasurerAdapter;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

public final class TextBlockLayout {
    private final boolean skipMeasurer;
    private final float width;
    private final float height;
    private final boolean usesDefaultOptions;
    private final StringFormat options;
    private final FontRenderContext renderContext;
    private final String text;
    protected final FontInfo font;
    protected final FontInfo fallbackFont;
    protected final GraphicsCanvas context;

    /**
     * Shared with the breaker; after construction lineCount holds the number of lines built and
     * lineEnd the index where layout stopped.
     */
    private LineContext lineState;
    private LineBreaker lineBreaker;

    /**
     * Both stay null for empty text; measurer also stays null when skipMeasurer is set.
     */
    private TextMeasurer measurer;
    private TextMeasure glyphLayout;

    private final boolean unbounded = false;

    private List<TextLine> lines = new ArrayList<>();
    private int lineCursor = 0;
    private float ascent;
    private float descent;
    private float leading;
    private float lineHeight;

    private static String lineSeparator;

    static {
        String systemLineSeparator = SystemEnvironment.lineSeparator;
        // Example: "\r\n" ends in '\n' and becomes "\n"; a null or empty value also falls back to
        // "\n".
        if (systemLineSeparator == null || systemLineSeparator.length() == 0 || systemLineSeparator.charAt(systemLineSeparator.length() - 1) == '\n') {
            systemLineSeparator = "\n";
        }
        lineSeparator = systemLineSeparator;
    }

    public TextBlockLayout(GraphicsCanvas context, String text, FontInfo font, FontRenderContext fontRenderContext, StringFormat options, float width, float height, boolean skipMeasure) {
        this(context, text, font, null, fontRenderContext, options, width, height, skipMeasure);
    }

    public TextBlockLayout(GraphicsCanvas graphics, String text, FontInfo font, FontInfo fallbackFont, FontRenderContext fontRenderContext, StringFormat options, float width, float height, boolean skipMeasurer) {
        if (font == null)
            throw new ArgumentNullException("Value of 'font' cannot be null");

        this.skipMeasurer = skipMeasurer;

        this.context = graphics;
        // Null text becomes empty, and U+FFFF becomes U+FFFE, since character iterators use U+FFFF
        // as their DONE marker and a literal one would read as end of text.
        this.text = (text != null) ? text.replaceAll("\uffff", "\ufffe") : "";
        this.font = font;
        this.fallbackFont = fallbackFont;
        this.renderContext = fontRenderContext;

        // Null options mean defaults; usesDefaultOptions later selects font-derived tab stops.
        this.usesDefaultOptions = (options == null);
        this.options = (options != null) ? options : new StringFormat();

        this.width = width;
        this.height = height;

        initLayout();
    }

    private void initLayout() {
        FontInfo activeFont = getActiveFont();
        int fontStyle = activeFont.getStyle();

        // Metrics come from the fallback font whenever one is given, even if it shares the primary
        // font's name.
        this.ascent = FontMeasurements.getAscent(activeFont, fontStyle);
        this.descent = FontMeasurements.getDescent(activeFont, fontStyle);
        this.leading = FontMeasurements.getLeading(activeFont, fontStyle);
        this.lineHeight = FontMeasurements.getLineSpacing(activeFont, fontStyle);

        // Empty text skips measurer setup; createNextLine then stops at once because lineEnd 0 is
        // not below length 0, so the null glyphLayout is never read.
        if (this.text.length() > 0)
            initGlyphLayout();

        lineState = createLineContext();

        if (lineState.hasTabs) {
            // Applicable tabs get TokenBreaker or WordBreaker, otherwise FallbackBreaker or
            // CharBreaker; in each pair the first is chosen when the options disable wrapping.
            lineBreaker = (options.hasNoWrap()) ? new TokenBreaker(this, lineState) : new WordBreaker(this, lineState);
        } else {
            lineBreaker = (options.hasNoWrap()) ? new FallbackBreaker(this, lineState) : new CharBreaker(this, lineState);
        }

        TextLine line = null;
        // Every line is built here; nextLine only replays this list.
        while ((line = createNextLine()) != null) {
            this.lines.add(line);
        }
    }

    public int getContextLimit() {
        if (context == null)
            return 0;

        return context.getTextContrast();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public StringFormat getOptions() {
        return options;
    }

    /**
     * Read after layout, these report where the last built line ended and how many lines were
     * built.
     */
    public int getEndIndex() {
        return lineState.lineEnd;
    }

    public int getLineCount() {
        return lineState.lineCount;
    }

    /**
     * Widest line plus getTotalMargin. Example: non-typographic, one line of width 100, margin 2:
     * 100 + 2*2 + 0.03*100 = 107.
     */
    public float getTotalWidth() {
        float lineWidth = 0;
        for (TextLine line : lines) {
            float w = line.getWidth();
            if (w > lineWidth)
                lineWidth = w;
        }

        lineWidth = lineWidth + getTotalMargin(lineWidth);
        return lineWidth;
    }

    public float getLineAdvance() {
        return (options.isGenericTypographic()) ? computeFirstLineHeight() : computeLineHeight();
    }

    private boolean hasFallbackFont() {
        return (this.fallbackFont != null && !this.font.getName().equals(this.fallbackFont.getName()));
    }

    /**
     * Generic-typographic height: a single line drops its leading only when horizontal,
     * left-to-right, without a distinct fallback and not in the one font name excluded here;
     * several lines give lineCount*lineHeight, and zero lines give 0.
     */
    private float computeFirstLineHeight() {
        if (lineState.lineCount == 1) {
            if (!options.isDirectionVertical()
                    && !options.isDirectionRightToLeft()
                    && !hasFallbackFont()
                    && !lineState.font.getName().equals("Gulim"))
                return (lineHeight - leading);
            else
                return lineHeight;
        } else {
            return lineState.lineCount * lineHeight;
        }
    }

    /**
     * Example: lineHeight 20, leading 2, three lines, non-italic: 1.08*20 + 2*20 + 2 = 63.6.
     */
    private float computeLineHeight() {
        float advance = scaleLineHeight(lineHeight);

        if (lineState.lineCount > 1) {
            advance += (lineState.lineCount - 1) * lineHeight + leading;
        }

        return advance;
    }

    /**
     * Both queries need glyphLayout, which exists only for non-empty text.
     */
    public float getRangeWidth(int start, int end) {
        return glyphLayout.getAdvance(start, end);
    }

    public int getIndexAtWidth(int start, float maxWidth) {
        return glyphLayout.getBreakIndex(start, maxWidth);
    }

    public TextLine nextLine() {
        if (this.lineCursor < this.lines.size())
            return lines.get(this.lineCursor++);
        else
            return null;
    }

    /**
     * Stops when all text is consumed, the line extent is negative, or the lines so far leave no
     * room; otherwise the new line starts where the last ended and the breaker sets its end.
     */
    private TextLine createNextLine() {
        if (this.lineState == null || this.lineState.lineEnd >= this.lineState.text.length() || this.lineState.width < 0) {
            return null;
        }

        if (!fitsLine())
            return null;

        this.lineState.lineStart = this.lineState.lineEnd;
        this.lineBreaker.advance();

        // A breaker that leaves lineEnd at lineStart ends layout here, so a stalled breaker cannot
        // loop forever.
        if (this.lineState.lineEnd <= this.lineState.lineStart)
            return null;

        this.lineState.lineText = this.lineState.text.substring(this.lineState.lineStart, this.lineState.lineEnd);

        return buildLine(this.lineState);
    }

    private TextLine buildLine(LineContext line) {
        // Cross-axis offset of this line: lines already built times lineHeight.
        float advance = this.lineHeight * line.lineCount;

        // No queued spans yields no line, and lineCount is left unchanged.
        if (line.segments.isEmpty())
            return null;

        LayoutItem result = null;
        // One span becomes a bare TextRun; several become a composite line carrying each span's
        // width. Either way the queue ends empty, through poll or clearSegments, ready for the
        // next line.
        if (line.segments.size() == 1) {
            result = createSegment(line.segments.poll(), advance);
        } else {
            com.aspose.barcode.internal.layout2.TextLine result2 = new com.aspose.barcode.internal.layout2.TextLine(this, line.lineStart, line.lineEnd, this.lineState.lineText);
            for (LineContext.Span span : line.segments) {
                result2.addRun(createSegment(span, advance), span.width);
            }

            line.clearSegments();
            result = result2;
        }

        // Counted only once a line is produced, which moves the next line's offset.
        line.lineCount++;
        return result;
    }

    private TextRun createSegment(LineContext.Span segment, float lineAdvance) {
        float segmentWidth = segment.width;
        String segmentText = this.text.substring(segment.start, segment.end);

        TextLayoutRun textRun = new TextLayoutRun(this.glyphLayout, this.measurer, segment.start, segment.end);
        return new TextRun(this, textRun, this.glyphLayout, segmentWidth, lineAdvance, segment.start, segment.end, segmentText);
    }

    private boolean fitsLine() {
        return fitsInWidth(false);
    }

    /**
     * Compares the total line advance, with temporary extra lines, against the cross-axis space; a
     * space of zero or less, or at least Integer.MAX_VALUE, counts as unbounded and always fits.
     */
    public boolean fitsInWidth(boolean reserveSpace) {
        float maxLineLength = getAvailableSpace();
        if (maxLineLength <= 0 || maxLineLength >= Integer.MAX_VALUE) {
            return true;
        }

        // With a line limit, no clipping and fit-black-box all set, one extra line is counted and
        // an exact fit passes (<=); otherwise the test is strict (<).
        boolean resetLineLimit = (lineState.options.hasLineLimit() && lineState.options.hasNoClip() && lineState.options.isFitBlackBox());

        int linesToAddForMeasurement = 0;
        if (resetLineLimit)
            linesToAddForMeasurement++;

        if (reserveSpace)
            linesToAddForMeasurement++;

        // Example: space 50, lineHeight 20, leading 2, non-italic: advances 0, 21.6 and 43.6 admit
        // three lines, then 63.6 stops layout. finally restores lineCount even if getLineAdvance
        // throws.
        try {
            lineState.lineCount += linesToAddForMeasurement;
            // Zero lines measure 0, so the first line always fits.
            float length = lineState.lineCount == 0 ? 0 : getLineAdvance();

            return resetLineLimit ? length <= maxLineLength : length < maxLineLength;
        } finally {
            lineState.lineCount -= linesToAddForMeasurement;
        }
    }

    public float getAscent() {
        return this.ascent;
    }

    public float getDescent() {
        return this.descent;
    }

    public float getLeading() {
        return this.leading;
    }

    public float getLineHeight() {
        return this.lineHeight;
    }

    private FontInfo getActiveFont() {
        return (this.fallbackFont != null) ? this.fallbackFont : this.font;
    }

    private LineContext createLineContext() {
        LineContext line = new LineContext();

        line.text = this.text;
        line.font = this.font;
        line.options = this.options;

        // For vertical text the box is swapped: lines run along the height and stack across the
        // width.
        if (this.options.isDirectionVertical()) {
            line.maxWidth = this.width;
            line.width = this.height;
        } else {
            line.width = this.width;
            line.maxWidth = this.height;
        }

        if (this.usesDefaultOptions) {
            line.firstTabOffset = 0;
            // Default options take tab stops from FontUtils.getSpaceWidths with no first-tab
            // offset; explicit options return the offset through a one-element out array.
            line.tabStops = FontUtils.getSpaceWidths(this.context, this.font);
        } else {
            float[] firsTabRef = new float[] {0};
            line.tabStops = this.options.getTabStops(firsTabRef);
            line.firstTabOffset = firsTabRef[0];
        }

        // Tabs apply only if the text has a tab and the stops are more than a lone zero. Example:
        // {0} gives false, {0, 40} gives true, and an empty array gives false.
        line.hasTabs = (this.text.contains("\t") && (line.tabStops.length > 1 || (line.tabStops.length == 1 && line.tabStops[0] != 0)));

        line.lineSeparator = lineSeparator;

        line.lineStart = 0;
        line.lineEnd = 0;

        return line;
    }

    private void initGlyphLayout() {
        FontInfo fallbackFont = null;
        // The fallback is passed on only when its name differs from the primary font's.
        if (hasFallbackFont()) {
            fallbackFont = this.fallbackFont;
        }

        StyledText styledText = new StyledText(this.text, this.font, fallbackFont, this.renderContext);

        if (!this.skipMeasurer)
            this.measurer = styledText.createMeasurer();

        // Glyph measurement uses the tracking-free TextMeasurer when needsFallbackLayout holds,
        // otherwise TextLayoutMeasurer.
        boolean useTextLayoutMeasurer = needsFallbackLayout(this.font, this.text);
        if (useTextLayoutMeasurer) {
            this.glyphLayout = new TextMeasurerAdapter(styledText.createMeasurerWithoutTracking());
        } else {
            this.glyphLayout = new TextLayoutMeasurer(this.text, this.font, fallbackFont);
        }
    }

    /**
     * True when either font's family has no face for its style, or the primary font cannot display
     * the text and either the text is longer than one character or a runtime fallback flag is set.
     */
    private boolean needsFallbackLayout(FontInfo font, String text) {
        if (this.fallbackFont != null) {
            if (this.fallbackFont.getFamily().findFont(this.fallbackFont.getStyle()) == null)
                return true;
        }

        if (font.getFamily().findFont(font.getStyle()) == null) {
            return true;
        }

        if (!FontMeasurements.canDisplay(font, text)) {
            if (text.length() > 1)
                return true;

            if (RuntimeFlags.forceLayoutFallback || RuntimeFlags.forceMeasurerFallback)
                return true;
        }

        return false;
    }

    public float getAvailableSpace() {
        // Cross-axis space: width for vertical text, height otherwise.
        float maxLineLength = (this.options.isDirectionVertical()) ? this.getWidth() : this.getHeight();
        if (!this.options.isGenericTypographic()) {
            maxLineLength = this.unbounded ? maxLineLength : maxLineLength;
        }

        return maxLineLength;
    }

    private final static float scaleFactorLarge = 1.08f;
    private final static float scaleFactorMedium = 1.11f;
    private final static float scaleFactorSmall = 1.11f;
    private final static float spacingLarge = 0.03f;
    private final static float spacingSmall = 0.003f;

    /**
     * pad does not affect the result here or in getMargin; both equal computeMargin.
     */
    public static float computeMarginScaled(GraphicsCanvas context, StringFormat options, FontInfo font, float pad) {
        return computeMargin(context, options, font);
    }

    public float getMargin(float pad) {
        return computeMargin(this.context, this.options, this.font);
    }

    /**
     * One margin plus the spacing share of pad.
     */
    public float getStartOffset(float pad) {
        return computeMargin(this.context, this.options, this.font) + getSpacing(pad);
    }

    /**
     * Two margins plus spacing: 3% of pad with at most one line built, 0.3% with several, none
     * when typographic.
     */
    public float getTotalMargin(float pad) {
        pad = getSpacing(pad);

        return 2 * (computeMargin(this.context, this.options, this.font)) + pad;
    }

    /**
     * Inverse of getTotalWidth using the single-line factor. Example: 107 with a margin of 2 gives
     * (107 - 4) / 1.03 = 100.
     */
    public float getAvailableWidth(float specifiedWidth) {
        float spacing = this.getSpacingFactor(false);
        return (specifiedWidth - 2 * computeMargin(this.context, this.options, this.font)) / (1 + spacing);
    }

    private float getSpacing(float pad) {
        return getSpacingFactor(this.lineState.lineCount > 1) * pad;
    }

    private float getSpacingFactor(boolean hasMultipleLines) {
        if (this.options.isGenericTypographic()) {
            return 0;
        } else {
            return hasMultipleLines ? spacingSmall : spacingLarge;
        }
    }

    private static float computeMargin(GraphicsCanvas context, StringFormat options, FontInfo font) {
        if (options.isGenericTypographic())
            return 0;

        // one sixth of the font size in device units
        float res = FontMeasurements.toDeviceUnits(font.getSize(), font.getUnit(), context);
        return res * 0.16666667f;
    }

    /**
     * Non-typographic first-line height: 1.11 times height with no lines built, for one vertical
     * or right-to-left line, or with zero leading; italic fonts get 1.11 times (height minus
     * leading); otherwise 1.08. Example: height 20, leading 2, italic: 19.98.
     */
    public float scaleLineHeight(float height) {
        if (getOptions().isGenericTypographic())
            return height;

        if (this.lineState.lineCount == 0) {
            return scaleFactorMedium * height;
        } else if (this.lineState.lineCount == 1 && (getOptions().isDirectionVertical() || getOptions().isDirectionRightToLeft())) {
            return scaleFactorMedium * height;
        } else if (isItalic()) {
            return scaleFactorMedium * (height - this.leading);
        } else if (this.leading == 0) {
            return scaleFactorMedium * height;
        }

        return scaleFactorLarge * height;
    }

    private boolean isItalic() {
        // Italic means the font, re-derived as PLAIN, still reports a nonzero italic angle, so
        // only a slanted face counts, not a style flag.
        return getActiveFont().getFont().deriveFont(Font.PLAIN).getItalicAngle() != 0;
    }

    public AffineTransform getBaseTransform() {
        // Vertical text rotates a quarter turn; the same static AffineTransform instance is
        // returned each time, so a change made to it carries over to every layout.
        return (getOptions().isDirectionVertical()) ? rotation : Matrix.identity.getTransform();
    }

    private final static AffineTransform rotation = AffineTransform.getRotateInstance(Math.PI / 2);

    public AffineTransform getShiftTransform() {
        // Line alignment 0 needs no shift.
        if (getOptions().getLineAlignment() == 0) {
            return null;
        }

        float available = getAvailableSpace();
        // An undefined space counts as 0, giving a negative offset equal to the block height.
        if (FloatComparer.isUndefined(available))
            available = 0;
        float offset = available - computeLineHeight();

        // A bounded space already filled or overflowed gets no shift.
        if (available > 0 && offset <= 0) {
            return null;
        }

        // Alignment 1 centres with half the leftover; other values shift by all of it, except
        // vertical right-to-left text, which gets none. Example: space 100, block 43.6, centred:
        // offset 28.2.
        if (getOptions().getLineAlignment() == 1) {
            offset /= 2;
        } else {
            if (getOptions().isDirectionVertical()) {
                if (getOptions().isDirectionRightToLeft()) {
                    return null;
                }
            }
        }

        // The shift runs along the cross axis: x for vertical text, y otherwise.
        if (getOptions().isDirectionVertical()) {
            return AffineTransform.getTranslateInstance(offset, 0);
        } else {
            return AffineTransform.getTranslateInstance(0, offset);
        }
    }
}
