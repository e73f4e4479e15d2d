/*
 * Holds the MaxiCode decode settings: the decode type, two single-pattern sets used for matching,
 * and a run tolerance and confidence threshold chosen from the decode quality.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ellipse.DecodeOptions;
import com.aspose.barcode.internal.grouping.ZebraPattern;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;

class MaxiCodeSettings {

    /**
     * Starts as NONE, but the constructor always replaces it with MAXI_CODE.
     */
    public SingleDecodeType decodeType = DecodeType.NONE;
    public ZebraPatternSet primaryPattern;
    public ZebraPatternSet secondaryPattern;
    /**
     * These defaults never survive construction, because every branch of the constructor's switch
     * sets both values.
     */
    public float runTolerance = 0.7f;
    public float minConfidence = 0.8f;

    public MaxiCodeSettings(DecodeOptions options) {
        decodeType = DecodeType.MAXI_CODE;
        primaryPattern = createPrimaryPattern();
        secondaryPattern = createSecondaryPattern();
        // Low quality raises the run tolerance and lowers the minimum confidence; high quality does
        // the opposite.
        switch (options.quality) {
            case LOW:
                runTolerance = 0.8f;
                minConfidence = 0.65f;
                break;
            case HIGH:
                runTolerance = 0.7f;
                minConfidence = 0.78f;
                break;
            // Any quality other than LOW or HIGH lands here.
            default:
                runTolerance = 0.75f;
                minConfidence = 0.72f;
                break;
        }
    }

    /**
     * Builds a new set on each call, holding one pattern tagged MAXI_CODE. createSecondaryPattern
     * does the same with its own run widths.
     */
    private static ZebraPatternSet createPrimaryPattern() {
        ObjectList<ZebraPattern> patterns = new ObjectList<>();
        patterns.add(new ZebraPattern(new byte[]{2, 2, 2, 2, 3, 2, 2, 2, 2}, 1, false));
        return new ZebraPatternSet(patterns, DecodeType.MAXI_CODE);
    }

    private static ZebraPatternSet createSecondaryPattern() {
        ObjectList<ZebraPattern> syms = new ObjectList<>();
        syms.add(new ZebraPattern(new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1}, 1, false));
        return new ZebraPatternSet(syms, DecodeType.MAXI_CODE);
    }

}
