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
 * Layout for barcodeText with wide text markers at the beginning and at the end and one text marker in the middle
 */
public class WideMarkerPointsLayout extends MarkedLayoutBase {
    /**
     * Create layout
     *
     * @param codeTextSec  Secondary code text combined in one layout
     */
    public WideMarkerPointsLayout(BarcodeParameters parameters, String mainCodeText, String codeText, CodetextParameters codeTextParams, String codeTextSec, String codeText2, CodetextParameters codeTextParams2, TextRenderer textRenderer) {
        super(parameters, mainCodeText, codeText, codeTextParams, codeTextSec, codeText2, codeTextParams2, textRenderer);
    }

    /**
     * Create layout
     *
     * @param codeTextSec       Secondary code text combined in one layout
     * @param primaryEncodeType primary encode type
     */
    public WideMarkerPointsLayout(BarcodeParameters parameters, String mainCodeText, String codeText, CodetextParameters codeTextParams, String codeTextSec, String codeText2, CodetextParameters codeTextParams2, TextRenderer textRenderer, BaseEncodeType primaryEncodeType) {
        super(parameters, mainCodeText, codeText, codeTextParams, codeTextSec, codeText2, codeTextParams2, textRenderer, primaryEncodeType);
    }

    /**
     * Get 3 marker points
     */
    @Override
    protected IntRange[] getMarkerPoints(LayoutContext context) {
        int unit = context.getSettings().getResolution();
        LayoutBlock block = context.getBlock();
        // The offset is half a resolution unit and never below 1.
        int offset = MathUtil.max(1, unit / 2);
        // The middle marker starts where a 4-unit marker is centred in the scaled height, less the
        // offset.
        int markMiddle = offset + (int) MathUtil.round((double) (unit * (block.getBaseHeight() / unit - 5) / 2f * block.getScale()));
        int tail = block.getScaledHeight() - block.getTotalSpacing();
        return new IntRange[]
                {
                        new IntRange(0, offset + (int) MathUtil.round((double) (10 * unit * block.getScale()))),
                        new IntRange(markMiddle, offset + markMiddle + (int) MathUtil.round((double) (4 * unit * block.getScale()))),
                        new IntRange(tail - offset - (int) MathUtil.round((double) (10 * unit * block.getScale())), tail),
                };
    }
}
