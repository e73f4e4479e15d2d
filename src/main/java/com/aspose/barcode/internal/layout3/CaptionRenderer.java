/*
 * Sizes and draws a caption text block surrounded by padding, with each padding value converted to
 * pixels by UnitConverter. measure takes the padding out of the available width, measures the text
 * in what remains and adds the padding back on all sides. draw repeats the measurement against the
 * width of the bounds it receives, places the text box by alignment and vertical centering, and
 * paints it with the text fill or else the text colour. A hidden caption or null or empty text
 * measures as zero and draws nothing.
 */
package com.aspose.barcode.internal.layout3;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.CaptionParameterAccessors;
import com.aspose.barcode.generation.CaptionParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.TextAlignment;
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
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

public class CaptionRenderer implements LayoutElement {

    private final TextRenderer measurer;
    private final CaptionParameters captionParameters;

    /**
     * Last result of measure, reset on each call; draw does not read it and re-measures from its
     * bounds instead.
     */
    private Dimension2 size = new Dimension2();

    public CaptionRenderer(TextRenderer measurer, CaptionParameters captionParameters) {
        this.measurer = measurer;
        this.captionParameters = captionParameters;
    }

    /**
        Lay out the element

        @param maxWidth  maximum allowed width

        @return  layout size
    */
    @Override
    public Dimension2 measure(int maxWidth) {
        // Cleared first so a hidden or empty caption leaves the stored size at zero rather than an
        // earlier result.
        size = new Dimension2(0, 0);
        if (!captionParameters.getVisible() || StringUtil.isNullOrEmpty(captionParameters.getText())) {
            return new Dimension2(0,0);
        }

        // The text may use only the width left after left and right padding, e.g. maxWidth 200
        // with 5 px on each side measures at 190.
        Dimension2 captionSize = measureText(captionParameters.getText(), maxWidth
                - UnitConverter.getPixelValue(captionParameters.getPadding().getLeft())
                - UnitConverter.getPixelValue(captionParameters.getPadding().getRight()),
                FontUnitFactory.toInternalFont(captionParameters.getFont())).copy();

        // Padding is added back on all four sides, so a 100x20 text with left, right, top and
        // bottom padding 5, 5, 2 and 4 gives 110x26.
        size = new Dimension2(
                captionSize.getWidth()
                    + UnitConverter.getPixelValue(captionParameters.getPadding().getLeft())
                    + UnitConverter.getPixelValue(captionParameters.getPadding().getRight()),
                captionSize.getHeight()
                    + UnitConverter.getPixelValue(captionParameters.getPadding().getTop())
                    + UnitConverter.getPixelValue(captionParameters.getPadding().getBottom())
                );

        return size;
    }

    /**
        Draw the element at specified location.

        @param graphics  Graphics to draw with.
        @param bounds    layout bounds.
     */
    @Override
    public void draw(Graphics2 graphics, Bounds bounds) {
        if (!captionParameters.getVisible() || StringUtil.isNullOrEmpty(captionParameters.getText())) {
            return;
        }

        Surface textBrush;
        // A custom text fill takes precedence; the plain text colour is used only when no fill is
        // set.
        if (CaptionParameterAccessors.getTextFill(captionParameters) != null) {
            textBrush = graphics.createSurface(CaptionParameterAccessors.getTextFill(captionParameters));
        }
        else {
            textBrush = graphics.createSurface(ArgbColor.fromColor(captionParameters.getTextColor()));
        }

        // The text box comes from computeTextBounds, which throws BarCodeException when the padded
        // text is taller than the bounds.
        TextLayout2.drawText(
                        captionParameters.getText(),
                        FontUnitFactory.toInternalFont(captionParameters.getFont()),
                        textBrush,
                        RectF.fromBounds(computeTextBounds(bounds.copy())).copy(),
                        graphics, measurer
                );
    }

    private Dimension2 measureText(String text, float maxSize, FontInfo font) {
        // In no-wrap mode the text is measured on one unbounded line and its width clipped to
        // maxSize, so long text is cut instead of wrapped.
        if (captionParameters.getNoWrap()) {
            // Do not wrap text
            SizeF metrics = measurer.measure(text, Float.MAX_VALUE, font);
            float width = Math.min(maxSize, metrics.getWidth());
            return new Dimension2(MathUtil.round(width), MathUtil.round(metrics.getHeight()));
        }

        // In wrapped mode the measurer breaks lines at maxSize; the width is rounded up with ceil
        // while the height goes through MathUtil.round.
        SizeF metrics = measurer.measure(text, maxSize, font);
        return new Dimension2((int) MathUtil.ceil(metrics.getWidth()), MathUtil.round(metrics.getHeight()));
    }

    private Bounds computeTextBounds(Bounds bounds) {
        Dimension2 textSize = measureText(captionParameters.getText(), bounds.getWidth()
                - UnitConverter.getPixelValue(captionParameters.getPadding().getLeft())
                - UnitConverter.getPixelValue(captionParameters.getPadding().getRight()),
                FontUnitFactory.toInternalFont(captionParameters.getFont())).copy();

        // Only the height is checked: text plus top and bottom padding taller than the bounds
        // aborts drawing with BarCodeException.
        if (textSize.getHeight()
                + UnitConverter.getPixelValue(captionParameters.getPadding().getTop())
                + UnitConverter.getPixelValue(captionParameters.getPadding().getBottom())
            > bounds.getHeight()) {
            throw new BarCodeException(
                    StringUtil.format("Can't render caption '{0}': not enough space", new Object[]{captionParameters.getText()}));
        }

        int x = bounds.getX();

        // Centre example: bounds x 10, width 200, padding 5 and 5, text 100 wide gives x = 10 + 5
        // + (200 - 100 - 10) / 2 = 60.
        if (captionParameters.getAlignment() == TextAlignment.CENTER) {
            x += UnitConverter.getPixelValue(captionParameters.getPadding().getLeft()) +
                    (bounds.getWidth() - textSize.getWidth()
                    - UnitConverter.getPixelValue(captionParameters.getPadding().getRight())
                    - UnitConverter.getPixelValue(captionParameters.getPadding().getLeft())) / 2;
        } else if (captionParameters.getAlignment() == TextAlignment.LEFT) {
            x += UnitConverter.getPixelValue(captionParameters.getPadding().getLeft());
        } else {
            // Any alignment other than CENTER or LEFT is placed against the right padding; the
            // same numbers give x = 10 + 200 - 100 - 5 = 105.
            x += (bounds.getWidth() - textSize.getWidth() - UnitConverter.getPixelValue(captionParameters.getPadding().getRight()));
        }
        // Vertically centered inside the padded area
        int y = bounds.getY() + UnitConverter.getPixelValue(captionParameters.getPadding().getTop())
                + (bounds.getHeight() - textSize.getHeight()
                - UnitConverter.getPixelValue(captionParameters.getPadding().getBottom())
                - UnitConverter.getPixelValue(captionParameters.getPadding().getTop())) / 2;
        // Vertical example: bounds y 0, height 40, text 20 high, top padding 2, bottom 4 gives y =
        // 0 + 2 + (40 - 20 - 4 - 2) / 2 = 9, with integer division truncating.
        return new Bounds(x, y, textSize.getWidth(), textSize.getHeight());
    }
}
