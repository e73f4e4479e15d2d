package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.grouping.ZebraPattern;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;
import com.aspose.barcode.internal.settings.RecognitionOptions;

import java.util.Collections;

/**
 * Finder pattern and matching thresholds for the row scan, tuned by quality mode.
 */
class DetectionSettings {
    public SingleDecodeType decodeType = DecodeType.NONE;
    public ZebraPatternSet finderPattern;
    public float scoreThreshold;
    public float sizeRatio;
    public float offset;

    public DetectionSettings(RecognitionOptions options) {
        scoreThreshold = 0.8f;
        sizeRatio = 0.5F;
        offset = 0f;
        // Seven equal-width runs, recorded as an AZTEC pattern.
        finderPattern = new ZebraPatternSet(
                Collections.singletonList(new ZebraPattern(new byte[]{1, 1, 1, 1, 1, 1, 1}, 1, false)), DecodeType.AZTEC);
        // The values set before the switch are always overwritten, so the switch alone decides
        // threshold and size ratio.
        switch (options.qualityMode) {
            case LOW:
                scoreThreshold = 0.75F;
                sizeRatio = 0.65F;
                break;
            case HIGH:
                scoreThreshold = 0.5F;
                sizeRatio = 0.77F;
                break;
            default:
                scoreThreshold = 0.5F;
                sizeRatio = 0.7F;
        }
    }


}
