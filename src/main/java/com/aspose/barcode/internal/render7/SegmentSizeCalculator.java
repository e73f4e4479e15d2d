/*
 * Computes one size per non-null, non-empty code text segment, splitting on newlines or, when that
 * yields a single piece, on semicolons.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.text.TextRenderer;

public class SegmentSizeCalculator extends BaseBarcode {

    public SegmentSizeCalculator(BarcodeParameters parameters, String mainCodeText, String codeText, CodetextParameters codeTextParameters, TextRenderer textRenderer) {
        super(parameters, mainCodeText, codeText, codeTextParameters, textRenderer);
    }

    /**
     * Compute segment sizes
     *
     * @return returns int[] array
     */
    @Override
    protected int[] calculateSizes(int minSize, int elementSize, AutoSizeMode mode) {

        // Outside INTERPOLATION every segment gets minSize times the aspect ratio rounded up, e.g.
        // 7 times 1.2 gives 9.
        int standardSize = (int) MathUtil.ceiling(minSize * com.aspose.barcode.generation.BarcodeParameterAccessors.getAspectRatio(parameters));
        String[] segments = StringUtil.split(text, '\n');
        if (segments.length == 1) {
            segments = StringUtil.split(text, (char) ((int) ';'));
        }

        // Null or empty segments lower the count, so the result has one entry per non-empty
        // segment.
        int totalSize = segments.length;
        for (int index = 0; index < segments.length; index++) {
            if (StringUtil.isNullOrEmpty(segments[index])) {
                totalSize--;
            }
        }

        if (mode == AutoSizeMode.INTERPOLATION) {
            // INTERPOLATION shares elementSize evenly, rounding down, e.g. 11 over 4 segments
            // gives 2 each.
            standardSize = (int) MathUtil.floor(((float) (elementSize)) / totalSize);
        }

        int[] resultSizes = new int[totalSize];
        for (int index = 0; index < totalSize; index++) {
            resultSizes[index] = standardSize;
        }

        if (mode == AutoSizeMode.INTERPOLATION) {
            int actualSize = 0;
            for (int index = 0; index < resultSizes.length; index++) {
                actualSize += resultSizes[index];
            }

            // spread the remaining size over the segments one by one
            int sizeToDistribute = elementSize - actualSize;
            // The 3 units lost to rounding go one each to the first segments in order, giving [3,
            // 3, 3, 2].
            int counter = 0;
            while (sizeToDistribute > 0) {
                resultSizes[counter % totalSize]++;
                counter++;
                sizeToDistribute--;
            }
        }

        return resultSizes;
    }
}
