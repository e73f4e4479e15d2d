/*
 * Renders a stacked symbol with quiet zones on both sides and horizontal bars between rows.
 * createBlock widens the block's base height by the two quiet zones. draw shifts the row drawing
 * right by the left quiet zone, then paints a full-width top bar, inset separators and a
 * full-width bottom bar. drawCodetext reuses the offset that draw saved, so the text is not
 * shifted. calculateSizes splits the units among rows counted from the newlines in the text.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.rendering.BarcodeRenderSettings;
import com.aspose.barcode.internal.text.TextRenderer;

public class Code16K extends BaseBarcode {
    /**
     * Left quiet-zone coefficient from the Code16K parameters; every use multiplies it by
     * resolution and block scale to get pixels.
     */
    private final int quietZoneLeft;
    private final int quietZoneRight;
    /**
     * Offset from the most recent draw call on this instance; drawCodetext relies on it, so draw
     * has to run first.
     */
    private IntPoint lastBounds;

    public Code16K(BarcodeParameters barcodeParameters, String barcodeValue, String barcodeText, CodetextParameters codetextParameters, TextRenderer renderer) {
        super(barcodeParameters, barcodeValue, barcodeText, codetextParameters, renderer);
        quietZoneLeft = barcodeParameters.getCode16K().getQuietZoneLeftCoef();
        quietZoneRight = barcodeParameters.getCode16K().getQuietZoneRightCoef();
    }

    @Override
    public LayoutBlock createBlock(BarcodeRenderSettings settings, AutoSizeMode autoSizeMode, int desiredBaseHeight) {
        LayoutBlock block = super.createBlock(settings, autoSizeMode, desiredBaseHeight);
        // Example: resolution 2, scale 1.5 and coefficients 10 and 1 add round(2 * 1.5 * 11) = 33
        // to the base height.
        block.setBaseHeight(block.getBaseHeight() + Math.round(
            settings.getResolution() * block.getScale() * (quietZoneLeft + quietZoneRight)));
        return block;
    }

    @Override
    public void draw(Graphics2 graphics, IntPoint offset, LayoutContext context) {
        // Saves the unshifted offset so drawCodetext places the text without the quiet-zone shift.
        lastBounds = offset;
        // Rows are drawn right of the left quiet zone. Example: resolution 2, scale 1 and
        // coefficient 10 shift x by 20.
        super.draw(graphics, new IntPoint(
            offset.getX() + Math.round(context.getSettings().getResolution() * quietZoneLeft * context.getBlock().getScale()), offset.getY()), context);

        int codablockBarOffsetY = offset.getY();
        // When the text is above, the bars start below its measured height.
        if (codetextParameters.getLocation() == CodeLocation.ABOVE) {
            codablockBarOffsetY += codetextRenderer.measure(context.getBlock().getScaledHeight(), context.getBlock().getUnit())
                .getSize().getHeight();
        }

        Surface barSource = graphics.createSurface(context.getSettings().getBarColor());

        // This subtracts the quiet-zone width added in createBlock, recovering the body width.
        int barHeight = context.getBlock().getScaledHeight() -
                        Math.round(context.getSettings().getResolution() * context.getBlock().getScale() * (quietZoneLeft + quietZoneRight));
        // The top bar starts at the unshifted x and spans the body plus both quiet zones. It is
        // one resolution unit thick.
        graphics.fillRectangle(barSource, new RectF(
            offset.getX(), codablockBarOffsetY,
            barHeight + context.getSettings().getResolution() * context.getBlock().getScale() *
                        (quietZoneLeft + quietZoneRight),
            context.getSettings().getResolution()));

        int[] ro = context.getRun().getWidths();

        // Separators start after the left quiet zone plus half a resolution unit, and are one
        // resolution unit and one pixel shorter than the body. Each ends at the boundary after row
        // i.
        for (int i = 0; i + 1 < ro.length; i++) {
            codablockBarOffsetY += ro[i];
            graphics.fillRectangle(barSource, new RectF(
                offset.getX() + context.getSettings().getResolution() * context.getBlock().getScale() * quietZoneLeft + Math.round(context.getSettings().getResolution() / 2.0f),
                codablockBarOffsetY - context.getSettings().getResolution(),
                barHeight - context.getSettings().getResolution() - 1,
                context.getSettings().getResolution()));
        }

        // The last row's width goes to the bottom bar, which again spans both quiet zones; ro must
        // hold at least one entry.
        codablockBarOffsetY += ro[ro.length - 1];
        graphics.fillRectangle(barSource, new RectF(
            offset.getX(),
            codablockBarOffsetY - context.getSettings().getResolution(),
            barHeight + context.getSettings().getResolution() * context.getBlock().getScale() *
                        (quietZoneLeft + quietZoneRight),
            context.getSettings().getResolution()));
    }

    @Override
    protected void drawCodetext(Graphics2 graphics, IntPoint offset, LayoutContext context) {
        // The offset passed in is ignored in favour of the one draw recorded.
        super.drawCodetext(graphics, lastBounds, context);
    }

    @Override
    protected int[] calculateSizes(int unit, int totalUnits, AutoSizeMode sizeMode) {
        // Sizing follows the row scheme of the Codablock renderer. Example: unit 1, totalUnits 50,
        // two rows give baseSize (50 - 3) / 2 = 23 and sizes {25, 24}. The sum of 49 leaves 1,
        // which INTERPOLATION adds to row 0, giving {26, 24}.
        int leftBorderWidth = 1 * unit;
        int rows = 1;
        int baseSize;

        char[] dataArray = text.toCharArray();

        for (char c : dataArray) {
            if (c == '\n') {
                rows++;
            }
        }

        // Used only with NONE; Math.round on a float returns an int, so no cast is needed.
        int spacerWidth = Math.round(unit * parameters.getCode16K().getAspectRatio());  // based on the Code16K aspect ratio

        if (sizeMode == AutoSizeMode.NONE) {
            baseSize = spacerWidth;
        } else {
            baseSize = (totalUnits - (1 + rows) * leftBorderWidth) / rows;
        }

        int[] sizes = new int[rows];
        sizes[0] = baseSize + 2 * leftBorderWidth;
        for (int i = 1; i < rows; i++) {
            sizes[i] = baseSize + leftBorderWidth;
        }

        if (sizeMode == AutoSizeMode.INTERPOLATION) {
            int s = 0;
            for (int i = 0; i < rows; i++) {
                s += sizes[i];
            }
            int index = 0;
            int delta = totalUnits - s;
            while (delta > 0) {
                delta--;
                sizes[index % rows]++;
                index++;
            }
        }

        return sizes;
    }
}
