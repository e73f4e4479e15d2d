/*
 * Sizes the rows of an expanded stacked DataBar and draws its code text across the parent block.
 * Rows come from the newline-separated lines of the text. The first line is a padding row, and
 * each following group of four is three one-unit rows plus a padding row. Drawing of the bars is
 * inherited from SingleRowBarcode.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.text.TextRenderer;

class DataBarExpandedStacked extends SingleRowBarcode {
    public DataBarExpandedStacked(BarcodeParameters barcodeParameters, String text, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer) {
        super(barcodeParameters, text, barcodeText, codetextParameters, textRenderer, EncodeTypes.DATABAR_EXPANDED_STACKED);
    }

    @Override
    protected int[] calculateSizes(int unit, int totalUnits, AutoSizeMode sizeMode)
    {
        // Group length: three unit rows and one padding row.
        int length2 = 4;
        int txtLen = StringUtil.split(text, '\n').length;

        int paddingSize = MathUtil.round(unit * parameters.getDataBar().getAspectRatio());
        int baseSize = unit;

        // stacks counts the padding rows, and the padding rows share 80% of the units left after
        // the unit rows. Example: 5 lines, unit 2, totalUnits 100 give stacks 2 and padding (80 -
        // 6) / 2 = 37, so sizes are {37, 2, 2, 2, 37}.
        if (sizeMode != AutoSizeMode.NONE)
        {
            int stacks = 1 + ((txtLen - 1) / length2);
            int separatorSize = ((int)(totalUnits * 0.8f) - (txtLen - stacks) * baseSize) / stacks;
            paddingSize = separatorSize;
        }

        int[] sizes = new int[txtLen];
        sizes[0] = paddingSize;

        // Each step writes four entries, so the line count is expected to be one more than a
        // multiple of four.
        for (int i = 1; i < txtLen; i += length2)
        {
            sizes[i] = baseSize;
            sizes[i + 1] = baseSize;
            sizes[i + 2] = baseSize;
            sizes[i + 3] = paddingSize;
        }

        return sizes;
    }

    @Override
    protected void drawCodetext(Graphics2 graphics, IntPoint offset, LayoutContext context) {
        // Font and bounds come from the parent block and parent run, so the text spans the whole
        // symbol rather than this row block.
        codetextRenderer.setFont(context.getBlock().getParent().getUnit());
        codetextRenderer.draw(graphics, new Bounds(
            offset.getX(),
            offset.getY(),
            context.getBlock().getParent().getScaledHeight(),
            context.getRun().getParent().getWidth()));
    }
}
