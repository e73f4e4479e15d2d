/*
 * Holds the switches that the PDF417 detection code reads, worked out once from
 * RecognitionOptions: which PDF417 variants are requested, the low-quality and fast-deconvolution
 * flags, whether incorrect barcodes are allowed, the expected module width and the binarization
 * colour mode. The first constructor maps the settings. The copy constructor duplicates every
 * field, so one pass can change its own scaledPass or xDimension without touching the original.
 * The settings constructor assigns every field except scaledPass, so the field initialisers matter
 * only for objects where scaledPass keeps its false start.
 */
package com.aspose.barcode.internal.detection5;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.grouping.ColorMode;

public class DecodingOptions
{
    public boolean allowCompactPdf417 = false;
    public boolean lowQualityPdf417 = false;
    public boolean compactPdf417 = false;
    public boolean scanEnabled = true;
    public boolean allowIncorrect = false;
    public boolean tryAllowIncorrect = true;
    public Cancelable progressMonitor = new NonCancellable();
    public boolean highQualityFastDeconv = false;
    /**
     * Expected module width in pixels. The settings constructor replaces this start value, and
     * Pdf417Reader divides a copy's value by 3 for each downsampling step when the
     * minimal-X-dimension mode is active.
     */
    public float xDimension = 3.0f;
    public boolean scaledPass = false;

    public BarcodeQualityMode barcodeQuality;
    public DeconvolutionMode deconvolutionMode;
    public ColorMode binarizationMode = ColorMode.Black;

    public DecodingOptions(RecognitionOptions settings, Cancelable progressMonitor)
    {
        allowCompactPdf417 = settings.decodeTypes.containsAny(DecodeType.PDF_417, DecodeType.MACRO_PDF_417);
        // True only when plain or macro PDF417 is requested, compact PDF417 is not, and either the
        // barcode quality is LOW or deconvolution is SLOW.
        lowQualityPdf417 = settings.decodeTypes.containsAny(DecodeType.PDF_417, DecodeType.MACRO_PDF_417)
                && !settings.decodeTypes.containsAny(DecodeType.COMPACT_PDF_417)
                && (settings.qualitySettings.getBarcodeQuality() == BarcodeQualityMode.LOW
                || settings.qualitySettings.getDeconvolution() == DeconvolutionMode.SLOW);
        compactPdf417 = settings.decodeTypes.containsAny(DecodeType.COMPACT_PDF_417);
        scanEnabled = true;
        allowIncorrect = settings.qualitySettings.getAllowIncorrectBarcodes();
        tryAllowIncorrect = settings.qualitySettings.getAllowIncorrectBarcodes();
        // Only the reference is stored, so copies made with the second constructor share the same
        // monitor.
        this.progressMonitor = progressMonitor;
        highQualityFastDeconv = settings.qualitySettings.getBarcodeQuality() == BarcodeQualityMode.HIGH
                && settings.qualitySettings.getDeconvolution() == DeconvolutionMode.FAST;

        barcodeQuality = settings.qualitySettings.getBarcodeQuality();
        deconvolutionMode = settings.qualitySettings.getDeconvolution();

        // Any mode not listed below falls back to 1.75. A null mode would make this switch throw
        // NullPointerException.
        switch (settings.qualitySettings.getXDimension())
        {
            case SMALL:
                xDimension = 0.9f;
                break;
            case LARGE:
                xDimension = 3.0f;
                break;
            case USE_MINIMAL_X_DIMENSION:
                xDimension = settings.qualitySettings.getMinimalXDimension();
                break;
            default:
                xDimension = 1.75f;
                break;
        }

        // Only InverseImageMode.ENABLED selects BlackOrWhite; every other mode keeps Black.
        binarizationMode = (settings.qualitySettings.getInverseImage() == InverseImageMode.ENABLED) ?
                ColorMode.BlackOrWhite : ColorMode.Black;
    }

    /**
     * Field-by-field shallow copy: the enums and the progress monitor are shared references.
     * Pdf417Reader relies on this copy when it sets scaledPass and shrinks xDimension for the
     * downsampled passes only.
     */
    public DecodingOptions(DecodingOptions other)
    {
        allowCompactPdf417 = other.allowCompactPdf417;
        lowQualityPdf417 = other.lowQualityPdf417;
        compactPdf417 = other.compactPdf417;
        scanEnabled = other.scanEnabled;
        allowIncorrect = other.allowIncorrect;
        tryAllowIncorrect = other.tryAllowIncorrect;
        progressMonitor = other.progressMonitor;
        highQualityFastDeconv = other.highQualityFastDeconv;
        xDimension = other.xDimension;
        scaledPass = other.scaledPass;
        barcodeQuality = other.barcodeQuality;
        deconvolutionMode = other.deconvolutionMode;
        binarizationMode = other.binarizationMode;
    }
}
