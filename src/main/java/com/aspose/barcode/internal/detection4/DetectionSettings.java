/*
 * Fixes the finder pattern, along with the run tolerance and confidence limits used when matching
 * it; the quality mode chooses those limits.
 */
package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.grouping.ZebraPattern;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;
import com.aspose.barcode.internal.settings.RecognitionOptions;

import java.util.Collections;

class DetectionSettings {
    public SingleDecodeType decodeType = DecodeType.NONE;
    public ZebraPatternSet finderPattern;
    public float runTolerance;
    public float minConfidence;
    public float minConfidenceDelta;

    public DetectionSettings(RecognitionOptions options) {
        runTolerance = 0.8f;
        minConfidence = 0.5F;
        minConfidenceDelta = 0f;
        // The single finder pattern is seven equal unit widths, tagged with DecodeType.AZTEC.
        finderPattern = new ZebraPatternSet(
                Collections.singletonList(new ZebraPattern(new byte[]{1, 1, 1, 1, 1, 1, 1}, 1, false)), DecodeType.AZTEC);
        // The values set before the switch are always overwritten, so the switch alone decides
        // run tolerance and minimum confidence.
        switch (options.qualityMode) {
            // LOW pairs the loosest run tolerance with the lowest minimum confidence; HIGH keeps
            // the default tolerance of 0.5 but raises the minimum confidence from 0.7 to 0.77.
            case LOW:
                runTolerance = 0.75F;
                minConfidence = 0.65F;
                break;
            case HIGH:
                runTolerance = 0.5F;
                minConfidence = 0.77F;
                break;
            default:
                runTolerance = 0.5F;
                minConfidence = 0.7F;
        }
    }


}
