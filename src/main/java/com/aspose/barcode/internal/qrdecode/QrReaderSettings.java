/*
 * Flattens RecognitionOptions into the fields the QR reader reads: decode types, quality mode,
 * whether incorrect barcodes are allowed, module size, scan step, deconvolution mode, binarization
 * color mode and a cancellation checker. The first constructor derives these from the options'
 * quality settings, including the scan step and module flags that follow from xDimension. The
 * second copies another instance field by field and shares its decodeType and cancellationChecker
 * references.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;

public class QrReaderSettings {
    public BaseDecodeType decodeType;
    public BarcodeQualityMode barcodeQuality;
    public boolean allowIncorrectBarcodes;
    public boolean isLargeXDimension;
    public boolean smallModules;
    public boolean slowDeconvolution;
    /**
     * Module size estimate: 1, 3 or 5 from the preset, or the options' own minimal value.
     */
    public float xDimension;
    /**
     * 10 when xDimension is at least 5, otherwise 8.
     */
    public float scanStep;
    /**
     * Set to a NonCancellable when no token is given, so callers can poll it without a null check.
     */
    public Cancelable cancellationChecker;
    public ColorMode binarizationMode;

    public QrReaderSettings(RecognitionOptions context, Cancelable cancellationToken) {
        // Each of these defaults is overwritten below from the options.
        this.barcodeQuality = BarcodeQualityMode.HIGH;
        this.allowIncorrectBarcodes = false;
        this.isLargeXDimension = false;
        this.smallModules = true;
        this.slowDeconvolution = false;
        this.xDimension = 3.0f;
        this.scanStep = 8.0f;
        this.binarizationMode = ColorMode.Black;
        this.decodeType = context.decodeTypes;
        this.barcodeQuality = context.qualitySettings.getBarcodeQuality();
        this.allowIncorrectBarcodes = context.qualitySettings.getAllowIncorrectBarcodes();
        // Any preset other than SMALL, LARGE and USE_MINIMAL_X_DIMENSION falls back to 3.
        switch (context.qualitySettings.getXDimension()) {
            case SMALL: {
                this.xDimension = 1.0f;
                break;
            }
            case LARGE: {
                this.xDimension = 5.0f;
                break;
            }
            case USE_MINIMAL_X_DIMENSION: {
                this.xDimension = context.qualitySettings.getMinimalXDimension();
                break;
            }
            default: {
                this.xDimension = 3.0f;
            }
        }
        // A minimal x-dimension of 5 or more also counts as large; 6.0 gives scanStep 10 and
        // smallModules false.
        this.isLargeXDimension = this.xDimension >= 5.0f;
        this.scanStep = this.isLargeXDimension ? 10.0f : 8.0f;
        this.smallModules = !this.isLargeXDimension;
        this.slowDeconvolution = context.qualitySettings.getDeconvolution() == DeconvolutionMode.SLOW;
        this.cancellationChecker = cancellationToken != null ? cancellationToken : new NonCancellable();
        // Only InverseImageMode.DISABLED keeps ColorMode.Black; every other mode maps to
        // BlackOrWhite.
        this.binarizationMode = context.qualitySettings.getInverseImage() == InverseImageMode.DISABLED ? ColorMode.Black : ColorMode.BlackOrWhite;
    }

    /**
     * Derived fields are copied as they stand rather than recomputed from xDimension.
     */
    public QrReaderSettings(QrReaderSettings referenceSettings) {
        this.barcodeQuality = BarcodeQualityMode.HIGH;
        this.allowIncorrectBarcodes = false;
        this.isLargeXDimension = false;
        this.smallModules = true;
        this.slowDeconvolution = false;
        this.xDimension = 3.0f;
        this.scanStep = 8.0f;
        this.binarizationMode = ColorMode.Black;
        this.barcodeQuality = referenceSettings.barcodeQuality;
        this.allowIncorrectBarcodes = referenceSettings.allowIncorrectBarcodes;
        this.isLargeXDimension = referenceSettings.isLargeXDimension;
        this.smallModules = referenceSettings.smallModules;
        this.slowDeconvolution = referenceSettings.slowDeconvolution;
        this.xDimension = referenceSettings.xDimension;
        this.scanStep = referenceSettings.scanStep;
        this.cancellationChecker = referenceSettings.cancellationChecker;
        this.decodeType = referenceSettings.decodeType;
        this.binarizationMode = referenceSettings.binarizationMode;
    }
}
