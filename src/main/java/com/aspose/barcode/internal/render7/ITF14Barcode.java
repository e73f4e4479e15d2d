/*
 * Extends BaseBarcode with an ITF-14 quiet zone and an optional border. The block grows by a quiet
 * zone on both sides, and the run keeps its total width while the bars shrink by the vertical
 * border inset. draw shifts the bars inward, then paints the border at the unshifted origin. The
 * border insets are fixed in the constructor from the border type and thickness. draw records its
 * origin in savedPoint, which drawCodetext reuses so the text is not shifted along with the bars.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.ITF14BorderType;
import com.aspose.barcode.generation.UnitConverter;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.encoding2.BarRun;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.layout3.LayoutResult;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;

// ITF-14 barcode

public class ITF14Barcode extends BaseBarcode {
    /**
     * Quiet-zone width in resolution units, read once from the ITF parameters.
     */
    private final int quietZoneCoef;

    /**
     * Total border space along each axis: twice the ITF border thickness, or zero. Half is applied
     * on each side.
     */
    private int borderInsetX = 0;
    private int borderInsetY = 0;

    /**
     * Origin recorded by the latest draw call. drawCodetext depends on draw having run first to
     * hold the current origin.
     */
    private IntPoint savedPoint = new IntPoint();

    public ITF14Barcode(BarcodeParameters barcodeParameters, String code, String codeText, CodetextParameters codetextParameters,
                        TextRenderer textRenderer) {
        super(barcodeParameters, code, codeText, codetextParameters, textRenderer);

        this.quietZoneCoef = barcodeParameters.getITF().getQuietZoneCoef();

        // extra space taken by the border
        if (parameters.getITF().getBorderType() != ITF14BorderType.NONE &&
                UnitConverter.getPixelValue(parameters.getITF().getItfBorderThickness()) != 0) {
            // Only FRAME and FRAME_OUT reserve horizontal space. A thickness of 3 gives
            // borderInsetX = 6.
            borderInsetX += (parameters.getITF().getBorderType() == ITF14BorderType.FRAME ||
                    parameters.getITF().getBorderType() == ITF14BorderType.FRAME_OUT) ? UnitConverter.getPixelValue(parameters.getITF().
                    getItfBorderThickness()) * 2 : 0;
            // Only BAR_OUT and FRAME_OUT reserve vertical space. BAR and FRAME leave borderInsetY
            // at zero.
            borderInsetY = (parameters.getITF().getBorderType() == ITF14BorderType.BAR_OUT ||
                    parameters.getITF().getBorderType() == ITF14BorderType.FRAME_OUT) ? UnitConverter.getPixelValue(parameters.getITF().
                    getItfBorderThickness()) * 2 : 0;
        }
    }

    @Override
    public void draw(Graphics2 graphics, IntPoint point, LayoutContext context) {
        // Saved before the shift, so the text and the border use the unshifted position.
        point.copyTo(savedPoint);
        // Bars are moved right by half the horizontal inset plus the scaled quiet zone. Resolution
        // 3, coefficient 10, scale 1.0 and inset 6 give x + 3 + 30 = x + 33.
        super.draw(graphics, new IntPoint(point.getX() + borderInsetX / 2 +
                MathUtil.round(context.getSettings().getResolution() *
                        quietZoneCoef * context.getBlock().getScale()), point.getY() + borderInsetY / 2), context);

        this.drawBorder(graphics, point.copy(), context);
    }

    @Override
    public LayoutBlock createBlock(BarcodeRenderSettings settings, AutoSizeMode mode, int barHeight) {
        LayoutBlock block = super.createBlock(settings, mode, barHeight);
        // Adds the quiet zone on both ends of the block's base height, which is its horizontal
        // length: resolution 2 and coefficient 10 add 40. drawBorder uses the scaled height as the
        // border width.
        block.setBaseHeight(block.getBaseHeight() + settings.getResolution() * quietZoneCoef * 2);
        if (parameters.getITF().getBorderType() != ITF14BorderType.NONE &&
                UnitConverter.getPixelValue(parameters.getITF().getItfBorderThickness()) > 0) {
            // Spacing and padding are replaced, not added to, by half the horizontal inset when a
            // border is drawn.
            block.setSpacing(borderInsetX / 2);
            block.setPadding(borderInsetX / 2);
        }

        return block;
    }

    @Override
    public BarRun createRun(BarcodeRenderSettings settings, AutoSizeMode mode, LayoutBlock block, int barHeight) {
        // Bars are shortened by the vertical inset and the run width is grown by the same amount.
        // Bar height 100 with inset 6 gives 94-pixel bars in a run still 100 wide.
        BarRun run = super.createRun(settings, mode, block, barHeight - borderInsetY);
        run.setWidth(run.getWidth() + borderInsetY);
        return run;
    }

    @Override
    protected void drawCodetext(Graphics2 graphics, IntPoint point, LayoutContext context) {
        // Ignores the given point and uses the origin stored by draw, so the text is not offset by
        // the quiet zone or the inset.
        super.drawCodetext(graphics, savedPoint.copy(), context);
    }

    /**
     * Draws nothing when the type is NONE or the thickness is zero. Otherwise top and bottom are
     * placed around the bars, skipping the codetext height above or below.
     */
    private void drawBorder(Graphics2 graphics, IntPoint point, LayoutContext context) {
        if (parameters.getITF().getBorderType() == ITF14BorderType.NONE
                || UnitConverter.getPixelValue(parameters.getITF().getItfBorderThickness()) == 0) {
            return;
        }

        int top = point.getY();
        LayoutBlock block = context.getBlock();
        LayoutResult result = codetextRenderer.measure(block.getScaledHeight(), block.getUnit());

        if (codetextParameters.getLocation() == CodeLocation.ABOVE) {
            // Text above the bars pushes the border down by the measured text height.
            top += result.getSize().getHeight();
        }

        // The text height is always subtracted, even when the text sits above. For top 0, run
        // width 120, inset 0, text 20 and a FRAME of thickness 4, bottom = 100 - 4 = 96.
        int bottom = top + context.getRun().getWidth() - borderInsetY / 2 - result.getSize().getHeight();
        if (parameters.getITF().getBorderType() == ITF14BorderType.BAR ||
                parameters.getITF().getBorderType() == ITF14BorderType.FRAME) {
            bottom -= UnitConverter.getPixelValue(parameters.getITF().getItfBorderThickness());
        }

        Surface fillBrush = graphics.createSurface(context.getSettings().getBarColor().toArgbColor());
        try {
            // BAR styles draw only two horizontal strips, at top and bottom, each as wide as the
            // scaled block.
            if (parameters.getITF().getBorderType() == ITF14BorderType.BAR ||
                    parameters.getITF().getBorderType() == ITF14BorderType.BAR_OUT) {
                int left = point.getX();
                graphics.fillRectangle(fillBrush, new RectF(left, top, block.getScaledHeight(),
                        UnitConverter.getPixelValue(parameters.getITF().getBorderThickness())));
                graphics.fillRectangle(fillBrush, new RectF(left, bottom, block.getScaledHeight(),
                        UnitConverter.getPixelValue(parameters.getITF().getBorderThickness())));
            }

            if (parameters.getITF().getBorderType() == ITF14BorderType.FRAME ||
                    parameters.getITF().getBorderType() == ITF14BorderType.FRAME_OUT) {
                int left = point.getX();
                // Side strips span from top to the bottom strip's lower edge. In the FRAME example
                // w = 96 - 0 + 4 = 100.
                int w = bottom - top + UnitConverter.getPixelValue(parameters.getITF().getBorderThickness());
                graphics.fillRectangle(fillBrush, new RectF(left, top, UnitConverter.getPixelValue(parameters.getITF().
                        getBorderThickness()), w));
                graphics.fillRectangle(fillBrush, new RectF(left + block.getScaledHeight() -
                                UnitConverter.getPixelValue(parameters.getITF().getBorderThickness()), top,
                        UnitConverter.getPixelValue(parameters.getITF().getItfBorderThickness()), w));
                graphics.fillRectangle(fillBrush, new RectF(left, top, block.getScaledHeight(),
                        UnitConverter.getPixelValue(parameters.getITF().getBorderThickness())));
                graphics.fillRectangle(fillBrush, new RectF(left, bottom, block.getScaledHeight(),
                        UnitConverter.getPixelValue(parameters.getITF().getBorderThickness())));
            }
        } finally {
            // The brush is released in finally, so a failure while filling does not leak it.
            if (fillBrush != null) {
                fillBrush.dispose();
            }
        }
    }
}
