/*
 * Works out the five horizontal group lengths for a stacked omnidirectional DataBar: two outer
 * groups sized from the aspect ratio or from the available width, and three fixed groups one
 * resolution unit each. Everything else is inherited from BaseBarcode.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.text.TextRenderer;

// databar stacked omnidirectional barcode

public class DataBarStackedOmniBarcode extends BaseBarcode {
    public DataBarStackedOmniBarcode(BarcodeParameters parameters, String code, String codeText, CodetextParameters codetextParameters,
                                     TextRenderer textRenderer) {
        super(parameters, code, codeText, codetextParameters, textRenderer);
    }

    public DataBarStackedOmniBarcode(BarcodeParameters barcodeParameters, String code, String codeText,
                                     CodetextParameters faceCodetextParams, TextRenderer textRenderer,
                                     BaseEncodeType encodeType) {
        super(barcodeParameters, code, codeText, faceCodetextParams, textRenderer, encodeType);
    }

    /**
     * Returns lengths in order outer, three inner, outer. With AutoSizeMode.NONE the outer groups
     * are round(resolution * aspect ratio), so resolution 2 and ratio 20 give {40,2,2,2,40}.
     */
    @Override
    protected int[] calculateSizes(int resolution, int width, AutoSizeMode autoSizeMode) {
        int v1 = MathUtil.round(resolution * parameters.getDataBar().getAspectRatio());
        int v2 = resolution;
        int v3 = resolution;
        int v4 = resolution;
        int v5 = MathUtil.round(resolution * parameters.getDataBar().getAspectRatio());
        if (autoSizeMode != AutoSizeMode.NONE) {
            // The width left after the three inner groups is halved with integer division. Width
            // 101 at resolution 2 gives (101-6)/2 = 47 for each outer group, and 1 pixel is lost.
            v1 = v5 = (width - 3 * resolution) / 2;

            if (autoSizeMode == AutoSizeMode.NEAREST) {
                // NEAREST enforces a floor of 33 resolution units per outer group. At resolution 2
                // this means at least 66, even when that overflows the requested width.
                v1 = v1 < resolution * 33 ? resolution * 33 : v1;
                v5 = v5 < resolution * 33 ? resolution * 33 : v5;
            }
        }

        int[] groupLengths = new int[5];

        {
            groupLengths[0] = v1;
            groupLengths[1] = v2;
            groupLengths[2] = v3;
            groupLengths[3] = v4;
            groupLengths[4] = v5;
        }
        // INTERPOLATION hands out leftover pixels one at a time, round-robin from index 0. In the
        // width-101 case the sum is 100, so group 0 becomes 48. A negative remainder changes
        // nothing, and the outer groups are not floored in this mode.
        if (autoSizeMode == AutoSizeMode.INTERPOLATION) {
            int requiredWidth = 0;
            for (int i = 0; i < groupLengths.length; i++) {
                requiredWidth += groupLengths[i];
            }

            int remainder = width - requiredWidth;
            int pos = 0;
            while (remainder > 0) {
                groupLengths[pos % groupLengths.length]++;
                pos++;
                remainder--;
            }
        }
        return groupLengths;
    }
}
