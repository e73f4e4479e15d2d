/*
 * Holds the tuning values a locate pass reads: module size, tolerance, quality, spacing factor,
 * angle tolerance and minimum count, together with the requested decode types, the allow-incorrect
 * flag and the cancellation token. The options constructor starts from defaults, then lets the
 * X-dimension mode and after it the barcode-quality mode adjust them. The copy constructor gives a
 * caller its own copy to change, as the downscaled scan does with moduleSize.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.cancellation.Cancelable;

class DecodeSettings {
    public float moduleSize;
    public float tolerance;
    public float quality;
    public float spacingFactor;
    public double angleTolerance;
    BaseDecodeType decodeType;
    boolean allowIncorrect;
    Cancelable token;
    public int minCount;

    /**
     * Each adjustment uses min for tolerance and minCount and max for spacing and angle, so the
     * two switches can only tighten the first two and widen the last two, and the result does not
     * depend on which switch runs first. Example: SMALL with NORMAL quality gives tolerance 0.5,
     * minCount 3, spacingFactor max(1.4, 1.5) = 1.5, and the 25.7 degree angle from the quality
     * case.
     */
    public DecodeSettings(RecognitionOptions options, Cancelable token) {
        allowIncorrect = options.qualitySettings.getAllowIncorrectBarcodes();
        this.token = token;
        this.decodeType = options.decodeTypes;
        this.tolerance = 0.8f;
        this.minCount = 10;
        this.spacingFactor = 1.2f;
        // This is 10 degrees in radians. Later steps only ever raise it, by max calls,
        // to 20, 25.7 or 36 degrees.
        this.angleTolerance = 0.17453292519943295;
        // A mode not listed here leaves moduleSize at 0. USE_MINIMAL_X_DIMENSION takes the user's
        // minimal X dimension unchanged.
        switch (options.qualitySettings.getXDimension()) {
            case SMALL:
                moduleSize = 2f;
                tolerance = MathUtil.min(.5f, tolerance);
                minCount = MathUtil.minInt(3, minCount);
                spacingFactor = MathUtil.max(1.5f, spacingFactor);
                angleTolerance = MathUtil.maxDouble(0.3490658503988659, angleTolerance);
                break;
            case NORMAL:
            case AUTO:
                moduleSize = 3.5f;
                break;
            case LARGE:
                moduleSize = 7f;
                break;
            case USE_MINIMAL_X_DIMENSION:
                moduleSize = options.qualitySettings.getMinimalXDimension();
                break;
        }

        // Quality stays 0 for any mode not listed. HIGH sets quality and changes nothing else.
        switch (options.qualitySettings.getBarcodeQuality()) {
            case HIGH:
                quality = 1.2f;
                break;
            case NORMAL:
                quality = 1.7f;
                tolerance = MathUtil.min(.5f, tolerance);
                spacingFactor = MathUtil.max(1.4f, spacingFactor);
                angleTolerance = MathUtil.maxDouble(0.4487989505128276, angleTolerance);
                break;
            case LOW:
                quality = 1.7f;
                tolerance = MathUtil.min(.5f, tolerance);
                minCount = MathUtil.minInt(3, minCount);
                spacingFactor = MathUtil.max(1.5f, spacingFactor);
                angleTolerance = MathUtil.maxDouble(0.6283185307179586, angleTolerance);
                break;
        }
    }

    public DecodeSettings(DecodeSettings other) {
        this.allowIncorrect = other.allowIncorrect;
        this.token = other.token;
        this.decodeType = other.decodeType;
        this.moduleSize = other.moduleSize;
        this.quality = other.quality;
        this.tolerance = other.tolerance;
        this.spacingFactor = other.spacingFactor;
        this.angleTolerance = other.angleTolerance;
    }



}
