/*
 * Sizes and draws a barcode's human-readable codetext in one of two modes chosen by the layout
 * options. In the plain mode measure returns the text size plus the configured space, and draw
 * places the whole text at the top or bottom of the given bounds. When the leading-zero option is
 * set, measure delegates to measureSeparate, which fills the layoutResult and codetextSize fields;
 * drawSegments then reads codetextSize to place pieces of the text in the gaps between bar
 * segments, so measure must run before drawSegments. fitFontSize and setFont let a caller shrink
 * the font until the text fits on one line and store it in the shared parameters.
 */
package com.aspose.barcode.internal.layout3;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BarcodeParameterAccessors;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameterAccessors;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.UnitConverter;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.drawing5.TextLayout2;
import com.aspose.barcode.internal.presets.LayoutOptions;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

public class CodetextRenderer {

    private final TextRenderer textMeasurer;
    private final String text;
    private final CodetextParameters parameters;
    private final LayoutOptions wrapOptions;

    /**
     * Set only by measureSeparate; drawSegments takes its text-row height and vertical offset from
     * it, so measure has to fill it first.
     */
    private Dimension2 codetextSize = new Dimension2();
    /**
     * Result of the last measureSeparate call; the plain path of measure returns a fresh result
     * instead.
     */
    private LayoutResult layoutResult;

    public CodetextRenderer(TextRenderer textMeasurer, String text, CodetextParameters parameters, LayoutOptions wrapOptions) {
        this.textMeasurer = textMeasurer;
        this.text = text;
        this.parameters = parameters;
        this.wrapOptions = wrapOptions;
    }

    /**
        Lay out the element
        
        @param maxWidth  maximum allowed width
        
        @return layout size
     */
    public LayoutResult measure(int maxWidth, FontUnit font) {

        // Leading-zero layouts are measured piece by piece for drawSegments instead of as one text
        // block.
        if (wrapOptions.getWithLeadingZero()) {
            return measureSeparate(maxWidth, font);
        }

        Dimension2 size = new Dimension2(0,0);
        // No location or null or empty text leaves the size at 0x0; otherwise the height includes
        // the getSpace gap, e.g. text 120x14 with 4 px space gives 120x18.
        if (parameters.getLocation() != CodeLocation.NONE && !StringUtil.isNullOrEmpty(this.text)) {
            Dimension2 textSize = measureText(this.text, maxWidth, FontUnitFactory.toInternalFont(font)).copy();
            size = new Dimension2(textSize.getWidth(), textSize.getHeight() + UnitConverter.getPixelValue(parameters.getSpace()));
        }
        // Only the size is set here; the result's separate width and height fields keep their zero
        // defaults.
        LayoutResult res = new LayoutResult();
        res.setSize(size.copy());
        return res;
    }

    private LayoutResult measureSeparate(int maxWidth, FontUnit font) {
        layoutResult = new LayoutResult();
        layoutResult.setSize(new Dimension2(0,0));

        if (parameters.getLocation() == CodeLocation.NONE || StringUtil.isNullOrEmpty(this.text))
        {
            return layoutResult;
        }

        // With a checksum the first character is set apart, and the result's width field carries
        // that character's measured width.
        if (wrapOptions.getWithChecksum())
        {
            Dimension2 textSize = measureText(this.text.substring(0,1), maxWidth, FontUnitFactory.toInternalFont(font));
            layoutResult.setWidth(textSize.getWidth());
        }
        // With an add-on, the result's height field carries the measured width of the codetext
        // value taken from the parameters.
        if (wrapOptions.getWithAddOn())
        {
            Dimension2 textSize = measureText(BarcodeParameterAccessors.getCodetextValue(parameters), maxWidth, FontUnitFactory.toInternalFont(font));
            layoutResult.setHeight(textSize.getWidth());
        }
        // codetextSize keeps the full text height for drawing, while the reported size uses 70% of
        // it, e.g. height 20 gives 14.
        codetextSize = measureText(this.text, maxWidth, FontUnitFactory.toInternalFont(font));
        layoutResult.setSize(new Dimension2(codetextSize.getWidth(), MathUtil.round(codetextSize.getHeight() * 0.7f)));
        return layoutResult;
    }

    /**
        Draw the element at specified location.

        @param graphics  Graphics to draw with.
        @param bounds     layout bounds.
     */
    public void draw(Graphics2 graphics, Bounds bounds) {

        // No location or null or empty text returns before any brush is created.
        if (parameters.getLocation() == CodeLocation.NONE || StringUtil.isNullOrEmpty(this.text)) {
            return;
        }

        // Text color.
        Surface textBrush;
        // A text fill, when set, overrides the plain colour.
        if (CodetextParameterAccessors.getTextFill(parameters) != null) {
            textBrush = graphics.createSurface(CodetextParameterAccessors.getTextFill(parameters));
        }
        else {
            textBrush = graphics.createSurface(ArgbColor.fromColor(parameters.getColor()));
        }

        TextLayout2.drawText(
                this.text,
                FontUnitFactory.toInternalFont(parameters.getFont()),
                textBrush,
                RectF.fromBounds(computeTextBounds(bounds)),
                graphics, textMeasurer);
        // The brush is created for each call and disposed once the text is drawn.
        textBrush.dispose();
    }

    
    /**
     * segments hold bar ranges whose lower and upper edges are offsets from bounds.getLeft(); gap
     * widths are taken as segments[i+1].getLower() - segments[i].getUpper(), so they must be in
     * left-to-right order. The checksum and add-on options read segments[0] and the last element,
     * so those options need a non-empty array.
     */
    public void drawSegments(Graphics2 graphics, Bounds bounds, IntRange[] segments) {
        
        if (parameters.getLocation() == CodeLocation.NONE || StringUtil.isNullOrEmpty(text)) {
            return;
        }

        Surface textBrush;
        if (CodetextParameterAccessors.getTextFill(parameters) != null) {
            textBrush = graphics.createSurface(CodetextParameterAccessors.getTextFill(parameters));
        }
        else {
            textBrush = graphics.createSurface(ArgbColor.fromColor(parameters.getColor()));
        }

        // This brush paints a rectangle behind each text piece; a background fill overrides the
        // background colour.
        Surface transparentBrush;
        if (CodetextParameterAccessors.getBackgroundFill(parameters) != null) {
            transparentBrush = graphics.createSurface(CodetextParameterAccessors.getBackgroundFill(parameters));
        }
        else {
            transparentBrush = graphics.createSurface(ArgbColor.fromColor(CodetextParameterAccessors.getBackgroundColor(parameters)));
        }

        int bx = bounds.getLeft();
        int by = bounds.getY();
        // ABOVE keeps the text row at the top of the bounds; BELOW and every other location put it
        // at the bottom, using the height stored by measureSeparate.
        switch (parameters.getLocation())
        {
            case ABOVE:
                break;
            case BELOW:
                by += bounds.getHeight() - codetextSize.getHeight();
                break;
            default:
                by += bounds.getHeight() - codetextSize.getHeight();
                break;
        }

        String codeText = this.text;
        // The first character goes to the left of the first segment in a box ending at
        // segments[0].getLower(), nudged 1 px left and down, and is then removed from the
        // remaining text.
        if (wrapOptions.getWithChecksum())
        {
            Dimension2 textSize = measureText(StringUtil.substring(this.text, 0, 1), Integer.MAX_VALUE, FontUnitFactory.toInternalFont(parameters.getFont())).copy();
            graphics.drawRectangle(transparentBrush, new Bounds(bx + segments[0].getLower() - textSize.getWidth(), by, textSize.getWidth(), codetextSize.getHeight()));
            TextLayout2.drawText(StringUtil.substring(this.text,0,1), FontUnitFactory.toInternalFont(parameters.getFont()), textBrush,
                    RectF.fromBounds(computeBoundsFor(StringUtil.substring(this.text,0,1), new Bounds(bx + segments[0].getLower() - textSize.getWidth() - 1, by + 1, textSize.getWidth() + 1, codetextSize.getHeight()))).copy(),
                    graphics, textMeasurer);
            codeText = StringUtil.substringFrom(this.text,1);
        }

        // Two segments give one gap, from the first segment's upper edge to the second's lower
        // edge, which holds all the remaining text; with any other count besides three, no middle
        // text is drawn, only the checksum and add-on pieces.
        if (segments.length == 2)
        {
            graphics.drawRectangle(transparentBrush, new Bounds(bx + segments[0].getUpper(), by, (segments[1].getLower() - segments[0].getUpper()), codetextSize.getHeight()));
            TextLayout2.drawText(codeText, FontUnitFactory.toInternalFont(parameters.getFont()), textBrush,
                    RectF.fromBounds(computeBoundsFor(codeText, new Bounds(bx + segments[0].getUpper(), by, (segments[1].getLower() - segments[0].getUpper()), codetextSize.getHeight()))).copy(),
                    graphics, textMeasurer);
        }
        else if (segments.length == 3){
            // Three segments give two gaps, each with its own background rectangle, and the text
            // is split at length / 2, so "1234567" becomes "123" and "4567".
            graphics.drawRectangle(transparentBrush, new Bounds(bx + segments[0].getUpper(), by, (segments[1].getLower() - segments[0].getUpper()), codetextSize.getHeight()));
            graphics.drawRectangle(transparentBrush, new Bounds(bx  + segments[1].getUpper(), by, (segments[2].getLower() - segments[1].getUpper()), codetextSize.getHeight()));
            String code1 = StringUtil.substring(codeText, 0, codeText.length() / 2);
            // Each half's box starts 8 px left of its gap, is 12 px wider than the gap and sits 1
            // px below the row.
            TextLayout2.drawText(code1, FontUnitFactory.toInternalFont(parameters.getFont()), textBrush,
                    RectF.fromBounds(computeBoundsFor(code1, new Bounds(bx + segments[0].getUpper() - 8, by + 1, (segments[1].getLower() - segments[0].getUpper()) + 12, codetextSize.getHeight()))).copy(),
                    graphics, textMeasurer);
            String code2 = StringUtil.substringFrom(codeText, codeText.length() / 2);
            TextLayout2.drawText(code2, FontUnitFactory.toInternalFont(parameters.getFont()), textBrush,
                    RectF.fromBounds(computeBoundsFor(code2, new Bounds(bx + segments[1].getUpper() - 8, by + 1, (segments[2].getLower() - segments[1].getUpper()) + 12, codetextSize.getHeight()))).copy(),
                    graphics, textMeasurer);
        }

        // The add-on value is measured on an unbounded line and drawn just right of the last
        // segment's upper edge.
        if (wrapOptions.getWithAddOn())
        {
            Dimension2 textSize = measureText(BarcodeParameterAccessors.getCodetextValue(parameters), Integer.MAX_VALUE, FontUnitFactory.toInternalFont(parameters.getFont())).copy();
            graphics.drawRectangle(transparentBrush, new Bounds(bx + segments[segments.length - 1].getUpper(), by, textSize.getWidth(), codetextSize.getHeight()));
            TextLayout2.drawText(BarcodeParameterAccessors.getCodetextValue(parameters), FontUnitFactory.toInternalFont(parameters.getFont()), textBrush,
                    RectF.fromBounds(computeBoundsFor(BarcodeParameterAccessors.getCodetextValue(parameters), new Bounds(bx + segments[segments.length - 1].getUpper(), by + 1, textSize.getWidth(), codetextSize.getHeight()))).copy(),
                    graphics, textMeasurer);
        }

        // Both brushes are released after every piece has been drawn.
        textBrush.dispose();
        transparentBrush.dispose();
    }
    
    /**
     * Same rule as the caption: no-wrap measures one unbounded line and clips the width to
     * maxSize; otherwise the measurer wraps at maxSize and the width is rounded up.
     */
    private Dimension2 measureText(String text, float maxSize, FontInfo font) {
      if (parameters.getNoWrap()) {
        // Do not wrap text.
        SizeF metrics = textMeasurer.measure(text, Float.MAX_VALUE, font);
        float width = Math.min(maxSize, metrics.getWidth());
        return new Dimension2(MathUtil.round(width), MathUtil.round(metrics.getHeight()));
      }
      SizeF metrics = textMeasurer.measure(text, maxSize, font);
      return new Dimension2((int) MathUtil.ceil(metrics.getWidth()), MathUtil.round(metrics.getHeight()));
    }

    /**
     * Ignores the no-wrap setting, so fitFontSize can compare a width-limited measurement with an
     * unlimited one.
     */
    private Dimension2 measureTextUnwrapped(String text, float maxSize, FontInfo font) {
        SizeF metrics = textMeasurer.measure(text, maxSize, font);
        return new Dimension2(MathUtil.round(metrics.getWidth()), MathUtil.round(metrics.getHeight()));
    }

    private Bounds computeTextBounds(Bounds bounds) {
        Dimension2 textSize = measureText(this.text, bounds.getWidth(), FontUnitFactory.toInternalFont(parameters.getFont())).copy();
        // The space is only checked here and not added to the position: text height plus space
        // taller than the bounds throws BarCodeException.
        if (textSize.getHeight() + UnitConverter.getPixelValue(parameters.getSpace()) > bounds.getHeight()) {
            throw new BarCodeException(StringUtil.format("Can't render codetext '{0}': not enough space", new Object[]{this.text}));
        
        }
        int x = bounds.getX();
        // LEFT and any other alignment keep x at bounds.getX().
        switch (parameters.getAlignment())   {
            case CENTER:
                x += (bounds.getWidth() - textSize.getWidth()) / 2;
                break;
            case RIGHT:
                x += bounds.getWidth() - textSize.getWidth();
                break;
        }

        int y = bounds.getY();
        // ABOVE aligns the text to the top of the bounds; BELOW and all other locations align it
        // to the bottom.
        switch (parameters.getLocation())
        {
            case ABOVE:
                break;
            case BELOW:
                y += bounds.getHeight() - textSize.getHeight();
                break;
            default:
                y += bounds.getHeight() - textSize.getHeight();
                break;
        }

        return new Bounds(x, y, textSize.getWidth(), textSize.getHeight());
    }
    
    /**
     * Same horizontal alignment as computeTextBounds, but with no height check, and y stays at
     * bounds.getY().
     */
    private Bounds computeBoundsFor(String text, Bounds bounds) {
        Dimension2 textSize = measureText(text, bounds.getWidth(), FontUnitFactory.toInternalFont(parameters.getFont())).copy();

        int x = bounds.getX();
        switch (parameters.getAlignment()) {
            case CENTER:
                x += (bounds.getWidth() - textSize.getWidth()) / 2;
                break;
            case RIGHT:
                x += bounds.getWidth() - textSize.getWidth();
                break;
        }

        return new Bounds(x, bounds.getY(), textSize.getWidth(), textSize.getHeight());
    }
    
    /**
     * Changes the shared parameters, so later draws that read parameters.getFont() use this font,
     * while measure uses only its font argument.
     */
    public void setFont(FontUnit font){
        parameters.setFont(font);
    }

    /**
     * Works on a copy of the font, so the parameters are unchanged until setFont is called. Text
     * fits when its height at calculateWidth equals its unwrapped height, meaning it did not wrap.
     */
    public int fitFontSize(int calculateWidth, int pixels) {
        FontUnit font = FontUnitFactory.copyFontUnit(parameters.getFont());
        font.getSize().setPixels(pixels);
        int heightNoWrap = measureTextUnwrapped(text, Integer.MAX_VALUE, FontUnitFactory.toInternalFont(font)).getHeight();
        int height = measureTextUnwrapped(text, calculateWidth, FontUnitFactory.toInternalFont(font)).getHeight();
        // Shrink the font until the text fits on one line at the given width
        while (height > heightNoWrap && font.getSize().getPixels() > 3) {
            // Steps down by 3 px while the text still wraps and the size is above 3; from 20 the
            // sizes tried are 17, 14, 11, 8, 5 and then 2, where the loop stops.
            font.getSize().setPixels(font.getSize().getPixels() - 3);
            heightNoWrap = measureTextUnwrapped(text, Integer.MAX_VALUE, FontUnitFactory.toInternalFont(font)).getHeight();
            height = measureTextUnwrapped(text, calculateWidth, FontUnitFactory.toInternalFont(font)).getHeight();
        }
        // Returns the final size in pixels even if the text still wraps at the smallest size
        // reached.
        return UnitConverter.getPixelValue(font.getSize());
    }
}
