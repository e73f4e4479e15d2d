/*
 * Lays out a linear barcode with its code text placed before the bars, drawn with marked ranges,
 * plus an optional label sub layout after them. createBlock sizes the block: the measured bar
 * width becomes its base height, the text width its spacing and the text height its padding. draw
 * renders the bars under the block's scale, then draws the code text and the sub layout in
 * unscaled coordinates. Subclasses only supply the marker ranges that drawCodetext passes to the
 * text renderer.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.SvgCanvas;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.encoding2.LayoutProvider;
import com.aspose.barcode.internal.encoding2.LinearBarcodeRenderer;
import com.aspose.barcode.internal.layout3.LayoutResult;
import com.aspose.barcode.internal.layout3.IntRange;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Base abstract class for layout for barcodeText with text markers at the end and text markers at the beginning
 */
abstract class MarkedLayoutBase extends LabeledBarcodeBase {
    /**
     * Create layout
     *
     * @param codeTextSec  Secondary code text combined in one layout
     */
    public MarkedLayoutBase(BarcodeParameters parameters, String mainCodeText, String codeText, CodetextParameters codeTextParams, String codeTextSec, String codeText2, CodetextParameters codeTextParams2, TextRenderer textRenderer) {
        super(parameters, mainCodeText, codeText, codeTextParams, codeTextSec, codeText2, codeTextParams2, textRenderer);
        // Code text spacing is forced to zero pixels for every layout of this kind; the second
        // constructor does the same.
        codetextParameters.getSpace().setPixels(0f);
    }

    /**
     * Create layout
     *
     * @param codeTextSec       Secondary code text combined in one layout
     * @param primaryEncodeType primary encode type
     */
    public MarkedLayoutBase(BarcodeParameters parameters, String mainCodeText, String codeText, CodetextParameters codeTextParams, String codeTextSec, String codeText2, CodetextParameters codeTextParams2, TextRenderer textRenderer, BaseEncodeType primaryEncodeType) {
        super(parameters, mainCodeText, codeText, codeTextParams, codeTextSec, codeText2, codeTextParams2, textRenderer, primaryEncodeType);
        codetextParameters.getSpace().setPixels(0f);
    }

    /**
     * Get marker points
     */
    protected abstract IntRange[] getMarkerPoints(LayoutContext context);

    /**
     * Draw barcode
     */
    @Override
    public void draw(Graphics2 graph, IntPoint pos, LayoutContext context) {

        // Code
        if (BitUtil.isInstance(graph, SvgCanvas.class)) {
            // SVG output pushes a transform built from the block scale, which popTransform removes
            // after the bars; other canvases set the scale directly and reset it to 1, so both
            // branches must stay paired.
            BitUtil.cast(graph, SvgCanvas.class).translate3(context.getBlock().getScale(), 1.0f);
        } else {
            graph.setScale(context.getBlock().getScale());
        }

        int y = pos.getY();
        // Text is measured against the scaled block height and font unit, so its width can shift
        // the bars right and its height can push them down when the text sits above.
        LayoutResult textLayout = this.codetextRenderer.measure(context.getBlock().getScaledHeight(), context.getBlock().getUnit());
        if (codetextParameters.getLocation() == CodeLocation.ABOVE) {
            y += textLayout.getSize().getHeight();
        }
        // The bars' x is the start plus the text width, divided by the scale because the canvas is
        // scaled at this point, e.g. x 20, text width 40 and scale 2 give 30.
        IntPoint position = new IntPoint((int) MathUtil.round((double) ((pos.getX() + textLayout.getWidth()) / context.getBlock().getScale())), y);
        int[] elementSizes = context.getRun().getWidths();
        // Bars are drawn with the run's element widths, and the returned size is copied before the
        // scale is undone.
        Dimension2 barcodeSize = LinearBarcodeRenderer.renderBarcode(graph, position, text, context.getSettings(), elementSizes).copy();

        // Rollback
        if (BitUtil.isInstance(graph, SvgCanvas.class)) {
            BitUtil.cast(graph, SvgCanvas.class).popTransform();
        } else {
            graph.setScale(1f);
        }

        //CodeText
        drawCodetext(graph, pos.copy(), context);

        // The label sub layout starts after the scaled bar width, the text width and height, and
        // the text spacing, e.g. pos.x 0, bar width 100 at scale 2, text 40 by 12 and spacing 5
        // put it at x 257.
        if (!StringUtil.isNullOrEmpty(labelText)) {
            int x = (pos.getX() + (int) MathUtil.ceiling(barcodeSize.getWidth() * context.getBlock().getScale()) + textLayout.getWidth() + textLayout.getHeight() + com.aspose.barcode.generation.BarcodeParameterAccessors.getTextSpacing(parameters));
            getSubLayout().draw(graph, new IntPoint(x, pos.getY()), context);
        }
    }

    /**
     * Draw barcodeText for code
     */
    @Override
    protected void drawCodetext(Graphics2 graph, IntPoint pos, LayoutContext context) {
        // The text is measured as in draw and the font is set to the block unit; the segments are
        // drawn from pos.x plus that width, in a box built from the scaled block height and run
        // width, with the subclass's marker ranges.
        LayoutResult l = this.codetextRenderer.measure(context.getBlock().getScaledHeight(), context.getBlock().getUnit());
        this.codetextRenderer.setFont(context.getBlock().getUnit());
        codetextRenderer.drawSegments(graph, new Bounds(pos.getX() + l.getWidth(), pos.getY(), context.getBlock()
                .getScaledHeight(), context.getRun()
                .getWidth()), getMarkerPoints(context));
    }

    /**
     * Measure layout
     */
    @Override
    public LayoutBlock createBlock(BarcodeRenderSettings settings, AutoSizeMode mode, int availableSize) {
        LayoutBlock block = new LayoutBlock();

        // The measured bar width serves both as the block's base height and as the length the code
        // text is measured against.
        int length = LinearBarcodeRenderer.measureWidth(text, settings);

        // The font unit is chosen from the resolution and bar length within 40% of the available
        // size, e.g. 500 available passes 200.
        block.setUnit(calculateFont(settings.getResolution(), length, (int) (availableSize * 0.4f)));

        LayoutResult result = this.codetextRenderer.measure(length, block.getUnit());
        block.setBaseHeight(length);
        block.setSpacing(result.getWidth());
        block.setPadding(result.getHeight());

        LayoutProvider provider = getSubLayout();
        // With a label sub layout, its block becomes the parent and the text spacing is added to
        // the padding, matching the gap draw leaves before the sub layout.
        if (provider != null) {
            block.setParent(provider.createBlock(settings, mode, availableSize));
            block.setPadding(block.getPadding() + com.aspose.barcode.generation.BarcodeParameterAccessors.getTextSpacing(parameters));
        }

        return block;
    }
}
