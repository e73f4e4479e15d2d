package com.aspose.barcode.barcoderecognition;

/**
 * The reader's settings for one recognition run: the decode types asked for and independent copies of
 * the quality and barcode settings.
 */
public class RecognitionOptions {
    public BaseDecodeType decodeType;
    public QualitySettings qualitySettings;
    public BarcodeSettings barcodeSettings;

    public RecognitionOptions(BaseDecodeType decodeType, QualitySettings qualitySettings, BarcodeSettings barcodeSettings) {
        this.decodeType = decodeType;
        this.qualitySettings = new QualitySettings(qualitySettings);
        this.barcodeSettings = new BarcodeSettings(barcodeSettings);
    }

    public RecognitionOptions(RecognitionOptions other) {
        this(other.decodeType, other.qualitySettings, other.barcodeSettings);
    }
}
