package com.aspose.barcode.barcoderecognition;

/**
 * The reader's settings for one recognition run: the decode types asked for and independent copies of
 * the quality and barcode settings.
 */
public class RecognitionOptions {
    public BaseDecodeType decodeTypes;
    public QualitySettings qualitySettings;
    public BarcodeSettings barcodeSettings;

    /**
     * decodeTypes is stored as given. The two settings objects are built anew from the arguments.
     */
    public RecognitionOptions(BaseDecodeType decodeTypes, QualitySettings qualitySettings, BarcodeSettings barcodeSettings) {
        this.decodeTypes = decodeTypes;
        this.qualitySettings = new QualitySettings(qualitySettings);
        this.barcodeSettings = new BarcodeSettings(barcodeSettings);
    }

    public RecognitionOptions(com.aspose.barcode.internal.decoding.BarCodeReaderEngine engine) {
        this(engine.getDecodeType(), engine.getQuality(), engine.settings);
    }

    /**
     * Goes through the main constructor, so the settings objects are built anew again.
     */
    public RecognitionOptions(RecognitionOptions other) {
        this(other.decodeTypes, other.qualitySettings, other.barcodeSettings);
    }
}
