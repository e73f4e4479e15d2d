/*
 * Sizes and draws a barcode made of several sub-symbols, one per non-empty piece of the text. draw
 * can install a cross-pattern render state on the context settings before handing off to the base
 * class. calculateSizes gives every piece the same width.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.util.BitUtil;

public class ComplexBarcode extends BaseBarcode {
    public ComplexBarcode(BarcodeParameters barcodeParameters, String text, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer) {
        super(barcodeParameters, text, barcodeText, codetextParameters, textRenderer);
    }

    @Override
    public void draw(Graphics2 graphics, IntPoint offset, LayoutContext context) {
        // The render state goes on the context's settings, so it has to be set before super.draw
        // renders.
        if (parameters.getComplexBarcode().getEnabled()) {
            context.getSettings().setRenderState(new CrossPatternRenderer());
        }

        super.draw(graphics, offset.copy(), context);
    }

    @Override
    protected int[] calculateSizes(int unit, int totalUnits, AutoSizeMode sizeMode) {
        // Default width comes from the general aspect ratio scaled by 1.5 / sqrt(3). Example: unit
        // 4 and ratio 1 give round(3.46) = 3.
        int barWidth = BitUtil.castToInt(MathUtil.round(unit * parameters.getAspectRatio() * 1.5f / MathUtil.sqrt(3.0)), 14);
        String[] subCodetexts = StringUtil.split(text, '\n');
        // Newlines take priority; semicolons are tried only when splitting on newlines yields a
        // single piece.
        if (subCodetexts.length == 1) {
            subCodetexts = StringUtil.split(text, ';');
        }

        int windows = subCodetexts.length;

        // Null or empty pieces get no size entry.
        for (int i = 0; i < subCodetexts.length; i++) {
            if (StringUtil.isNullOrEmpty(subCodetexts[i])) {
                windows--;
            }
        }

        if (sizeMode == AutoSizeMode.INTERPOLATION) {
            // Example: totalUnits 100 over 3 pieces gives ceil(33.3) = 34 each, a total of 102.
            // The delta below is then negative, and the loop adds nothing.
            barWidth = BitUtil.castToInt(MathUtil.ceiling((float) totalUnits / windows), 14);
        }

        int[] sizes = new int[windows];

        for (int i = 0; i < windows; i++) {
            sizes[i] = barWidth;
        }

        if (sizeMode == AutoSizeMode.INTERPOLATION) {
            int baseSize = 0;
            for (int i = 0; i < windows; i++) {
                baseSize += sizes[i];
            }

            int delta = totalUnits - baseSize;
            int index = 0;
            while (delta > 0) {
                delta--;
                sizes[index % windows]++;
                index++;
            }
        }

        return sizes;
    }
}
