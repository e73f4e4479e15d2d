/*
 * Builds the per-row height pattern for a stacked DataBar, one entry per line of the encoded text,
 * where data rows alternate with groups of three separator rows.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.text.TextRenderer;

public class DataBarStackedBarcode extends BaseBarcode {
    public DataBarStackedBarcode(BarcodeParameters parameters, String text, String displayText, CodetextParameters codetextParameters, TextRenderer textRenderer) {
        super(parameters, text, displayText, codetextParameters, textRenderer);
    }

    public DataBarStackedBarcode(BarcodeParameters parameters, String text, String displayText, CodetextParameters codetextParameters, TextRenderer textRenderer, BaseEncodeType encodeType) {
        super(parameters, text, displayText, codetextParameters, textRenderer, encodeType);
    }

    @Override
    protected int[] calculateSizes(int barHeight, int barDisplayWidth, AutoSizeMode autoSizeMode) {
        // The first argument serves both as the separator row height and, times the aspect ratio,
        // as the default data row height.
        int separatorWidth = barHeight;
        int barsCount = StringUtil.split(text, '\n').length;
        barHeight = MathUtil.round(barHeight * parameters.getDataBar().getAspectRatio());
        int[] result = new int[barsCount];

        if (autoSizeMode != AutoSizeMode.NONE) {
            // Auto-size splits the available height over the data rows: 5 lines give 2 data rows
            // and 3 separators, so 101 with separators of 2 gives (101 - 6) / 2 = 47.
            int segments = 1 + (barsCount - 1) / 4;
            int sections = barsCount - segments;
            barHeight = (barDisplayWidth - sections * separatorWidth) / segments;

            if (autoSizeMode == AutoSizeMode.NEAREST) {
                // NEAREST keeps data rows at least 34 separator heights tall.
                barHeight = barHeight < 34 * separatorWidth ? 34 * separatorWidth : barHeight;
            }
        }

        result[0] = barHeight;

        // Each step writes four entries, so the line count must be one more than a multiple of
        // four.
        for (int i = 1; i < barsCount; i += 4) {
            result[i] = separatorWidth;
            result[i + 1] = separatorWidth;
            result[i + 2] = separatorWidth;
            result[i + 3] = barHeight;
        }

        if (autoSizeMode == AutoSizeMode.INTERPOLATION) {
            int totalSeparatorWidth = 0;
            for (int i = 0; i < barsCount; i++) {
                totalSeparatorWidth += result[i];
            }
            // INTERPOLATION hands out the rounding remainder one unit per row from the top: in the
            // example the rows sum to 100, so the first row becomes 48.
            totalSeparatorWidth = barDisplayWidth - totalSeparatorWidth;
            int i = 0;
            while (totalSeparatorWidth > 0) {
                result[i % barsCount] += 1;
                i++;
                totalSeparatorWidth--;
            }
        }

        return result;
    }
}
