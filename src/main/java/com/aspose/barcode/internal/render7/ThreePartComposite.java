/*
 * Supplies the marker ranges for a three-part composite layout: a short leading marker, one placed
 * from the block's base height, and a short trailing one. All are pixel ranges across the pattern
 * width, which is the scaled height less the total spacing. Construction only forwards to
 * MarkedLayoutBase, with or without an explicit symbology.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.layout3.IntRange;
import com.aspose.barcode.internal.text.TextRenderer;

public class ThreePartComposite extends MarkedLayoutBase
{
    public ThreePartComposite(BarcodeParameters barcodeParameters, String text, String compositeCodetext, CodetextParameters compositeCodetextParameters, String barcodeText, String ccText, CodetextParameters ccCodetextParameters, TextRenderer textRenderer)
    {
        super(barcodeParameters, text, compositeCodetext, compositeCodetextParameters, barcodeText, ccText, ccCodetextParameters, textRenderer);
    }

    public ThreePartComposite(BarcodeParameters barcodeParameters, String text, String compositeCodetext, CodetextParameters compositeCodetextParameters, String barcodeText, String ccText, CodetextParameters ccCodetextParameters, TextRenderer textRenderer, BaseEncodeType symbology)
    {
        super(barcodeParameters, text, compositeCodetext, compositeCodetextParameters, barcodeText, ccText, ccCodetextParameters, textRenderer, symbology);
    }

    @Override
    protected IntRange[] getMarkerPoints(LayoutContext context)
    {
        int res = context.getSettings().getResolution();
        // Half a resolution unit, never below one pixel.
        int borderWidth = MathUtil.max(1, res / 2);
        LayoutBlock block = context.getBlock();
        // markerSteps is the base height in resolution units. The middle marker starts half of
        // (steps - 5) units in, after the border.
        int markerSteps = block.getBaseHeight() / res;
        int horiStartMarkerOffset = borderWidth + (int)MathUtil.roundDouble(res * (markerSteps - 5) / 2.0f * block.getScale());
        int lineStartMarkerOffset = (int)MathUtil.roundDouble(4 * res * block.getScale());
        int patternWidth = block.getScaledHeight() - block.getTotalSpacing();

        // Example: res 2, scale 1, base height 50, pattern width 100 give border 1 and start 1 +
        // 20 = 21. The ranges are 0 to 7, 21 to 29 and 93 to 100, and the trailing start subtracts
        // a rounded-up width.
        return new IntRange[]
            {
                new IntRange(0, borderWidth + (int)MathUtil.roundDouble(3 * res * block.getScale())),
                new IntRange(horiStartMarkerOffset, horiStartMarkerOffset + lineStartMarkerOffset),
                new IntRange(borderWidth + patternWidth - (int)MathUtil.ceiling(4 * res * block.getScale()), patternWidth)
            };
    }
}
