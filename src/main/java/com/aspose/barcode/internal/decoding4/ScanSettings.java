/*
 * Holds the settings of one scan: checksum and FNC handling, quality, deconvolution, inversion and
 * x-dimension options read from RecognitionOptions, plus scan-only fields with their defaults.
 * Copies share the progressChecker by reference but get their own australiaPostSettings, and
 * getEffectiveXDimension reduces the x-dimension options to one of three sizes.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.AustraliaPostSettings;
import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;

public class ScanSettings {
	ChecksumValidation checksumValidation = ChecksumValidation.DEFAULT;
	boolean stripFNC = false;
	/**
	 * The no-argument constructor leaves this as a NonCancellable checker.
	 */
	public Cancelable progressChecker = new NonCancellable();

	public XDimensionMode xDimensionMode = XDimensionMode.NORMAL;
	public float minimalXDimension = 2f;
	public BarcodeQualityMode barcodeQuality = BarcodeQualityMode.NORMAL;
	public DeconvolutionMode deconvolution = DeconvolutionMode.NORMAL;
	public InverseImageMode inverseImage = InverseImageMode.DISABLED;
	public boolean allowIncorrectBarcodes = false;
	public boolean skipValidation = false;

	int mode;
	public boolean cropQuietZone = false;
	public boolean highQualityDeconvolution = false;

	AustraliaPostSettings australiaPostSettings = new AustraliaPostSettings();
	public float moduleScale = 1.0f;
	public int searchDepth = 1;

	int getScanLimit() {
		return 5;
	}

	ScanSettings() {
	}

	/**
	 * moduleScale, searchDepth, skipValidation and cropQuietZone are not read from the options and
	 * keep their defaults.
	 */
	ScanSettings(RecognitionOptions settings, int mode, Cancelable checker) {
		this.checksumValidation = settings.barcodeSettings.getChecksumValidation();
		this.stripFNC = settings.barcodeSettings.getStripFNC();
		this.progressChecker = checker;
		this.xDimensionMode = settings.qualitySettings.getXDimension();
		this.minimalXDimension = settings.qualitySettings.getMinimalXDimension();
		this.barcodeQuality = settings.qualitySettings.getBarcodeQuality();
		this.deconvolution = settings.qualitySettings.getDeconvolution();
		this.inverseImage = settings.qualitySettings.getInverseImage();
		this.allowIncorrectBarcodes = settings.qualitySettings.getAllowIncorrectBarcodes();

		// True only when quality is HIGH and deconvolution is FAST.
		this.highQualityDeconvolution = (settings.qualitySettings.getBarcodeQuality() == BarcodeQualityMode.HIGH) &&
				(settings.qualitySettings.getDeconvolution() == DeconvolutionMode.FAST);

		this.mode = mode;
		this.australiaPostSettings = new AustraliaPostSettings(settings.barcodeSettings.getAustraliaPost());
	}

	/**
	 * USE_MINIMAL_X_DIMENSION is decided by minimalXDimension: below 1.5 gives SMALL, 1.5 up to 3
	 * gives NORMAL, and 3 or more gives LARGE, so 2.5 gives NORMAL. AUTO and any mode not matched
	 * above give NORMAL.
	 */
	public XDimensionMode getEffectiveXDimension() {
		if ((XDimensionMode.SMALL == xDimensionMode) || ((minimalXDimension < 1.5) && (XDimensionMode.USE_MINIMAL_X_DIMENSION == xDimensionMode))) {
			return XDimensionMode.SMALL;
		}
		else if ((XDimensionMode.NORMAL == xDimensionMode) ||
				(XDimensionMode.AUTO == xDimensionMode) ||
				((1.5 <= minimalXDimension) && (minimalXDimension < 3) && (XDimensionMode.USE_MINIMAL_X_DIMENSION == xDimensionMode))) {
			return XDimensionMode.NORMAL;
		}
		else if ((XDimensionMode.LARGE == xDimensionMode) ||
				((3 <= minimalXDimension) && (XDimensionMode.USE_MINIMAL_X_DIMENSION == xDimensionMode))) {
			return XDimensionMode.LARGE;
		}
		return XDimensionMode.NORMAL;
	}

    /**
     * Copies every field; progressChecker is shared, while australiaPostSettings is duplicated.
     */
    public ScanSettings(ScanSettings source) {
        this.checksumValidation = source.checksumValidation;
        this.stripFNC = source.stripFNC;
        this.progressChecker = source.progressChecker;
        this.xDimensionMode = source.xDimensionMode;
        this.minimalXDimension = source.minimalXDimension;
        this.barcodeQuality = source.barcodeQuality;
        this.deconvolution = source.deconvolution;
        this.inverseImage = source.inverseImage;
        this.allowIncorrectBarcodes = source.allowIncorrectBarcodes;
        this.moduleScale = source.moduleScale;
        this.searchDepth = source.searchDepth;
        this.skipValidation = source.skipValidation;
        this.mode = source.mode;
        this.cropQuietZone = source.cropQuietZone;
        this.highQualityDeconvolution = source.highQualityDeconvolution;
        this.australiaPostSettings = new AustraliaPostSettings(source.australiaPostSettings);
    }
}
