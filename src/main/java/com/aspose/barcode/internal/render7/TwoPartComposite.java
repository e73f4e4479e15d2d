/*
 * Supplies two marker ranges for a two-part composite layout, one at each end of the pattern
 * width. The pattern width is the block's scaled height less its total spacing. Construction only
 * forwards to MarkedLayoutBase.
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

public class TwoPartComposite extends MarkedLayoutBase {
    public TwoPartComposite(BarcodeParameters barcodeParameters, String text, String compositeCodetext, CodetextParameters compositeCodetextParameters, String barcodeText, String ccText, CodetextParameters ccCodetextParameters, TextRenderer textRenderer) {
        super(barcodeParameters, text, compositeCodetext, compositeCodetextParameters, barcodeText, ccText, ccCodetextParameters, textRenderer);
    }

    public TwoPartComposite(BarcodeParameters barcodeParameters, String text, String compositeCodetext, CodetextParameters compositeCodetextParameters, String barcodeText, String ccText, CodetextParameters ccCodetextParameters, TextRenderer textRenderer, BaseEncodeType symbology) {
        super(barcodeParameters, text, compositeCodetext, compositeCodetextParameters, barcodeText, ccText, ccCodetextParameters, textRenderer, symbology);
    }

    @Override
    protected IntRange[] getMarkerPoints(LayoutContext context) {
        int res = context.getSettings().getResolution();
        // Half a resolution unit, never below one pixel.
        int borderWidth = MathUtil.max(1, res / 2);
        LayoutBlock block = context.getBlock();
        // The leading marker reaches 3 resolution units past the border, and the trailing one
        // starts 5 units before the border at the far end. Both are scaled and rounded.
        int horiStartMarkerOffset = (int) MathUtil.roundDouble(3 * res * block.getScale());
        int horiEndMarkerOffset = (int) MathUtil.roundDouble(5 * res * block.getScale());
        int patternWidth = block.getScaledHeight() - block.getTotalSpacing();

        // Example: res 2, scale 1.5, pattern width 120 give border 1 and offsets 9 and 15. The
        // ranges are 0 to 10 and 104 to 120.
        return new IntRange[]
            {
                new IntRange(0, borderWidth + horiStartMarkerOffset),
                new IntRange(patternWidth - borderWidth - horiEndMarkerOffset, patternWidth)
            };
    }
}
