/*
 * Collects the recognition options that one decoder pass needs into plain mutable fields, read
 * either from RecognitionOptions plus a cancellation context or from another instance, so a caller
 * can change a few fields for one pass without touching the original.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;

public class DecodeSettings {
    public Cancelable context = new NonCancellable();
    public boolean allowIncorrectBarcodes = false;
    public boolean containsGs1Composite = true;
    public ColorMode colorMode = ColorMode.Black;
    public BarcodeQualityMode quality = BarcodeQualityMode.HIGH;
    public DeconvolutionMode deconvolution = DeconvolutionMode.FAST;
    /**
     * Nominal module width handed to the recognizer, set from the X-dimension mode by the options
     * constructor.
     */
    public float xDimension;
    public boolean xDimensionLocked;

    DecodeSettings(RecognitionOptions caller, Cancelable context) {
        this.context = context;
        this.allowIncorrectBarcodes = caller.qualitySettings.getAllowIncorrectBarcodes();
        this.containsGs1Composite = caller.decodeTypes.containsAny(DecodeType.GS_1_COMPOSITE_BAR);
        // Inverse-image mode ENABLED widens the search to BlackOrWhite; any other mode keeps Black
        // only.
        this.colorMode = caller.qualitySettings.getInverseImage() == InverseImageMode.ENABLED
                ? ColorMode.BlackOrWhite : ColorMode.Black;
        this.quality = caller.qualitySettings.getBarcodeQuality();
        this.deconvolution = caller.qualitySettings.getDeconvolution();
        // SMALL maps to 1, LARGE to 3, USE_MINIMAL_X_DIMENSION to the caller's minimal value, and
        // every other mode to 2.
        switch (caller.qualitySettings.getXDimension()) {
            case SMALL:
                this.xDimension = 1;
                break;
            case LARGE:
                this.xDimension = 3;
                break;
            case USE_MINIMAL_X_DIMENSION:
                this.xDimension = caller.qualitySettings.getMinimalXDimension();
                break;
            default:
                this.xDimension = 2;
                break;
        }
        // Always starts unlocked; MultiVariantReader sets it to true on its own copies for the
        // downsampled passes.
        this.xDimensionLocked = false;
    }

    /**
     * Creates new instance of DecodeSettings class as a copy of the given settings.
     * @param settings settings to copy.
     */
    DecodeSettings(DecodeSettings settings) {
        // Field-by-field copy; the context reference is shared with the source rather than
        // duplicated.
        this.context = settings.context;
        this.allowIncorrectBarcodes = settings.allowIncorrectBarcodes;
        this.containsGs1Composite = settings.containsGs1Composite;
        this.colorMode = settings.colorMode;
        this.quality = settings.quality;
        this.deconvolution = settings.deconvolution;
        this.xDimension = settings.xDimension;
        this.xDimensionLocked = settings.xDimensionLocked;
    }
}
