/*
 * Supplies three marker ranges for the code text, one at the start, one near the middle and one at
 * the end, each sized in resolution units times the block scale.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.encoding2.LayoutBlock;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.layout3.IntRange;

/**
 * Layout for barcodeText with text markers at the beginning, in the middle and at the end
 */
public class MarkerPointsLayout extends MarkedLayoutBase {
    /**
     * Create layout
     *
     * @param codeTextSec  Secondary code text combined in one layout
     */
    public MarkerPointsLayout(BarcodeParameters parameters, String mainCodeText, String codeText, CodetextParameters codeTextParams, String codeTextSec, String codeText2, CodetextParameters codeTextParams2, TextRenderer textRenderer) {
        super(parameters, mainCodeText, codeText, codeTextParams, codeTextSec, codeText2, codeTextParams2, textRenderer);
    }

    /**
     * Create layout
     *
     * @param codeTextSec       Secondary code text combined in one layout
     * @param primaryEncodeType primary encode type
     */
    public MarkerPointsLayout(BarcodeParameters parameters, String mainCodeText, String codeText, CodetextParameters codeTextParams, String codeTextSec, String codeText2, CodetextParameters codeTextParams2, TextRenderer textRenderer, BaseEncodeType primaryEncodeType) {
        super(parameters, mainCodeText, codeText, codeTextParams, codeTextSec, codeText2, codeTextParams2, textRenderer, primaryEncodeType);
    }

    /**
     * Get 3 marker points
     */
    @Override
    protected IntRange[] getMarkerPoints(LayoutContext context) {
        int unit = context.getSettings().getResolution();
        // Offset is half a unit but at least 1, so a resolution of 1 still gives an offset of 1.
        int offset = MathUtil.max(1, unit / 2);
        LayoutBlock block = context.getBlock();
        // The middle mark starts near half of the base height less 5 units, scaled, e.g. unit 2,
        // base height 100 and scale 1 give 1 + 45 = 46, and its range ends 8 later at 54.
        int markMiddle = offset + (int) MathUtil.round((double) (unit * (block.getBaseHeight() / unit - 5) / 2f * block.getScale()));
        // Tail is the usable end of the block, its scaled height minus total spacing.
        int tail = block.getScaledHeight() - block.getTotalSpacing();
        // With unit 2, scale 1 and tail 100 the ranges are [0, 7], [46, 54] and [93, 100]; the
        // first spans 3 units plus the offset, the last 4 units starting one offset in.
        return new IntRange[]
                {
                        new IntRange(0, offset + (int) MathUtil.round((double) (3 * unit * block.getScale()))),
                        new IntRange(markMiddle, markMiddle + (int) MathUtil.round((double) (4 * unit * block.getScale()))),
                        new IntRange(offset + tail - (int) MathUtil.floor(4 * unit * block.getScale()), tail),
                };

    }
}
