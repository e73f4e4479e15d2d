/*
 * Splits the available units into three segment sizes in the ratio 5 : 1 : 7. They are returned in
 * the order bar, space, gap.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.text.TextRenderer;

public class ThreeSegmentBarcode extends BaseBarcode
{
    /**
     * The three ratios sum to 13, the divisor used when the sizes are fitted to totalUnits.
     */
    private float barRatio = 5.0f;
    private float spaceRatio = 1.0f;
    private float gapRatio = 7.0f;

    public ThreeSegmentBarcode(BarcodeParameters barcodeParameters, String data, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer)
    {
        super(barcodeParameters, data, barcodeText, codetextParameters, textRenderer);
    }

    public ThreeSegmentBarcode(BarcodeParameters barcodeParameters, String string1, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer, BaseEncodeType symbology)
    {
        super(barcodeParameters, string1, barcodeText, codetextParameters, textRenderer, symbology);
    }

    @Override
    protected int[] calculateSizes(int unit, int totalUnits, AutoSizeMode sizeMode)
    {
        // With NONE the unit is used as given. Example: unit 3 yields {15, 3, 21}.
        int adjustedUnit = unit;
        int element1 = MathUtil.round(adjustedUnit * barRatio);
        int element2 = MathUtil.round(adjustedUnit * this.spaceRatio);
        int element3 = MathUtil.round(adjustedUnit * this.gapRatio);

        if (sizeMode != AutoSizeMode.NONE)
        {
            // Otherwise the unit is refitted with rounding up. Example: totalUnits 100 gives
            // ceil(100 / 13) = 8 and sizes {40, 8, 56}, totalling 104.
            adjustedUnit = (int)MathUtil.ceiling(totalUnits / (barRatio + gapRatio + spaceRatio));
            element1 = MathUtil.round(adjustedUnit * barRatio);
            element2 = MathUtil.round(adjustedUnit * spaceRatio);
            element3 = MathUtil.round(adjustedUnit * gapRatio);
            // Any shortfall below totalUnits goes to the middle, space segment.
            if (element1 + element3 + element2 < totalUnits)
            {
                int more = (totalUnits - (element1 + element3 + element2));
                element2 += more;
            }
        }

        int[] sizes = new int[3];
        sizes[0] = element1;
        sizes[1] = element2;
        sizes[2] = element3;
        return sizes;
    }
}
