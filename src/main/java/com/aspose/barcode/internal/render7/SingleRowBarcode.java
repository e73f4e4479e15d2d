/*
 * Draws a one-row linear barcode scaled by the parent block, and places its code text over the
 * parent block's full area. draw sets a scale on the graphics and renders the bars through
 * LinearBarcodeRenderer with the parent run's widths. It then restores the scale and only
 * afterwards draws the text, so the text is not scaled. calculateSizes always returns a single
 * size.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.SvgCanvas;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.encoding2.LinearBarcodeRenderer;
import com.aspose.barcode.internal.layout3.LayoutResult;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.util.BitUtil;

class SingleRowBarcode extends BaseBarcode {
    public SingleRowBarcode(BarcodeParameters barcodeParameters, String text, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer, BaseEncodeType symbology) {
        super(barcodeParameters, text, barcodeText, codetextParameters, textRenderer, symbology);
    }

    @Override
    public void draw(Graphics2 graphics, IntPoint offset, LayoutContext context) {
        // An SVG canvas gets a pushed transform through translate3, and other graphics get a plain
        // scale. The undo further down takes the same branch, popping the transform or resetting
        // the scale to 1.
        if (BitUtil.isInstance(graphics, SvgCanvas.class)) {
            BitUtil.cast(graphics, SvgCanvas.class).translate3(context.getBlock().getParent().getScale(), 1.0f);
        } else {
            graphics.setScale(context.getBlock().getParent().getScale());
        }
        int barcodeOffsetY = offset.getY();
        LayoutResult textLayout = codetextRenderer.measure(context.getBlock().getParent().getScaledHeight(), context.getBlock().getParent().getUnit());

        // When the text is above, the bars move down by its measured height.
        if (codetextParameters.getLocation() == CodeLocation.ABOVE) {
            barcodeOffsetY += textLayout.getSize().getHeight();
        }

        // Because drawing is scaled, x is divided by the scale and rounded. Example: offset x 30
        // at scale 1.5 gives 20. y is passed unchanged.
        LinearBarcodeRenderer.renderBarcode(graphics,
            new IntPoint(
                MathUtil.round(offset.getX() / context.getBlock().getParent().getScale()), barcodeOffsetY),
            text, context.getSettings(), context.getRun().getParent().getWidths());

        if (BitUtil.isInstance(graphics, SvgCanvas.class)) {
            BitUtil.cast(graphics, SvgCanvas.class).popTransform();
        } else {
            graphics.setScale(1.0f);
        }

        // The text is drawn only after the scale is reset.
        drawCodetext(graphics, offset.copy(), context);
    }

    @Override
    protected int[] calculateSizes(int unit, int totalUnits, AutoSizeMode sizeMode) {
        // One size of 80% of the units, truncated: 100 gives 80 and 7 gives 5.
        return new int[]{(int)(totalUnits * 0.8f)};
    }

    @Override
    protected void drawCodetext(Graphics2 graphics, IntPoint offset, LayoutContext context) {
        // Font and bounds come from the parent block and parent run, not from this block.
        codetextRenderer.setFont(context.getBlock().getParent().getUnit());
        codetextRenderer.draw(graphics, new Bounds(
            offset.getX(),
            offset.getY(),
            context.getBlock().getParent().getScaledHeight(),
            context.getRun().getParent().getWidth()));
    }
}
