/*
 * Lays out a composite whose linear part is an expanded stacked DataBar. getMarkerPoints returns
 * three pixel ranges across the pattern width: a leading marker, one near the middle placed from
 * the block's base height, and a trailing one. getSubLayout builds the DataBar from the label
 * text.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.encoding2.LayoutProvider;
import com.aspose.barcode.internal.layout3.IntRange;
import com.aspose.barcode.internal.text.TextRenderer;

public class DataBarExpandedStackedComposite extends MarkedLayoutBase
{
    public DataBarExpandedStackedComposite(BarcodeParameters barcodeParameters, String text, String compositeCodetext, CodetextParameters compositeCodetextParameters, String barcodeText, String ccText, CodetextParameters ccCodetextParameters, TextRenderer textRenderer)
    {
        super(barcodeParameters, text, compositeCodetext, compositeCodetextParameters, barcodeText, ccText, ccCodetextParameters, textRenderer);
    }

    @Override
    protected IntRange[] getMarkerPoints(LayoutContext context)
    {
        int res = context.getSettings().getResolution();
        // The border is half a resolution unit but never below one pixel: res 1 gives 1, res 4
        // gives 2.
        int borderWidth = MathUtil.max(1, res / 2);
        LayoutBlock block = context.getBlock();
        int markerSteps = block.getBaseHeight() / res;
        // The middle marker starts half of (steps - 5) resolution units in, after the border.
        // Example: res 1, scale 1, base height 41 give markerSteps 41 and start 1 + round(36 / 2)
        // = 19.
        int horiStartMarkerOffset = borderWidth + (int)MathUtil.roundDouble(res * (markerSteps - 5) / 2.0f * block.getScale());
        int horiEndMarkerOffset = (int)MathUtil.roundDouble(10 * res * block.getScale());
        int lineStartMarkerOffset = (int)MathUtil.roundDouble(4 * res * block.getScale());
        // Pattern width is the scaled height less the total spacing, and the trailing marker is
        // measured back from it.
        int patternWidth = block.getScaledHeight() - block.getTotalSpacing();

        // With those values and pattern width 100 the ranges are 0 to 11, 19 to 24 and 89 to 100.
        return new IntRange[]
            {
                new IntRange(0, borderWidth + (int)MathUtil.roundDouble(10 * res * block.getScale())),
                new IntRange(horiStartMarkerOffset, borderWidth + horiStartMarkerOffset + lineStartMarkerOffset),
                new IntRange(patternWidth - borderWidth - horiEndMarkerOffset, patternWidth)
            };
    }

    @Override
    protected LayoutProvider getSubLayout() {
        LayoutProvider barcode = null;

        // Null or empty label text yields null, so no sub-layout is built.
        if (!StringUtil.isNullOrEmpty(labelText))
        {
            barcode = new DataBarExpandedStacked(parameters, labelText, labelDisplayText, labelCodetextParameters, textRenderer);
        }

        return barcode;
    }
}
