package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.decoding.BarCodeReaderEngine;

/**
 * All three fields are public, so callers may replace any of them after construction.
 */
public class RecognitionSettings {
	/**
	 Quality settings used for recognition.
	*/
	public QualitySettings qualitySettings;
	
	/**
	 Provides all the settings for specific barcode type. Describes various settings for a specific barcode type.
	*/
	public BarcodeSettings barcodeSettings;
	/**
	 Defines type of barcode to decode.
	*/
	public BaseDecodeType decodeType;
	
	public RecognitionSettings()
	{
		qualitySettings = new QualitySettings();
		barcodeSettings = new BarcodeSettings();
		decodeType = DecodeType.NONE;
	}
	
	public RecognitionSettings(RecognitionSettings recognitionSettings)
	{
		// Quality settings get their own instance, so later edits here do not reach the source.
		// decodeType is shared by reference.
		qualitySettings = new QualitySettings(recognitionSettings.qualitySettings);
		barcodeSettings = new BarcodeSettings(recognitionSettings.barcodeSettings);
		decodeType = recognitionSettings.decodeType;
	}
	
	/**
	 * Initialize settings from the engine.
	 * @param pBarCodeReaderEngine BarcodeReaderEngine
	 */
	public RecognitionSettings(BarCodeReaderEngine pBarCodeReaderEngine) {
		// Takes a snapshot of the engine's quality values at construction. Later changes to the
		// engine's quality object are not reflected here.
		qualitySettings = new QualitySettings(pBarCodeReaderEngine.getQuality());
		barcodeSettings = new BarcodeSettings(pBarCodeReaderEngine.settings);
		decodeType = pBarCodeReaderEngine.getDecodeType();
	}
}
