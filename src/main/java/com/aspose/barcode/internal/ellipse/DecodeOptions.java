/*
 * Collects the settings the MaxiCode reader uses: binarization mode, quality level, deconvolution
 * mode, expected module size, scale factor, encoding detection and a cancellation handle. One
 * constructor derives them from RecognitionOptions and the other copies an existing instance.
 */
package com.aspose.barcode.internal.ellipse;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.grouping.ColorMode;

public class DecodeOptions
{
	public Cancelable hints = new NonCancellable();
	public ColorMode binarization = ColorMode.Black;
	public BarcodeQualityMode quality = BarcodeQualityMode.HIGH;
	public DeconvolutionMode deconvolution = DeconvolutionMode.FAST;
	public float xDimension = 3.0f;
	public boolean extraFlag = false;
	public float scaleFactor;
	public boolean detectEncoding;
	public int[] scanSteps = new int[]
	{
		2
	};

	public DecodeOptions(RecognitionOptions settings, Cancelable hints)
	{
		// An enabled inverse-image mode maps to BlackOrWhite; every other mode maps to Black.
		binarization = settings.qualitySettings.getInverseImage() == InverseImageMode.ENABLED ? ColorMode.BlackOrWhite : ColorMode.Black;
		quality = settings.qualitySettings.getBarcodeQuality();
		deconvolution = settings.qualitySettings.getDeconvolution();
		detectEncoding = settings.barcodeSettings.getDetectEncoding();
		// SMALL gives 2.5, LARGE gives 7 and USE_MINIMAL_X_DIMENSION takes the user's minimal
		// value; any other value gives 3.5, replacing the 3.0 field default.
		switch (settings.qualitySettings.getXDimension())
		{
			case SMALL:
				xDimension = 2.5f;
				break;
			case LARGE:
				xDimension = 7f;
				break;
			case USE_MINIMAL_X_DIMENSION:
				xDimension = settings.qualitySettings.getMinimalXDimension();
				break;
			default:
				xDimension = 3.5f;
				break;
		}
		// Lower quality gets a larger factor: LOW gives 1.6, HIGH gives 1.25 and any other level
		// gives 1.35.
		switch (settings.qualitySettings.getBarcodeQuality())
		{
			case LOW:
				scaleFactor = 1.6f;
				break;
			case HIGH:
				scaleFactor = 1.25f;
				break;
			default:
				scaleFactor = 1.35f;
				break;
		}
		// A null handle becomes a NonCancellable, so later isCancelled calls need no null check.
		this.hints = hints != null ? hints : new NonCancellable();
	}

	/**
	 * The copy is shallow, so the copy and the source share the same hints object.
	 */
	public DecodeOptions(DecodeOptions options)
	{
		binarization = options.binarization;
		quality = options.quality;
		deconvolution = options.deconvolution;
		xDimension = options.xDimension;
		hints = options.hints;
		extraFlag = options.extraFlag;
		scaleFactor = options.scaleFactor;
		detectEncoding = options.detectEncoding;
	}
}
