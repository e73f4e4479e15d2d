/*
 * Converts the public RecognitionOptions into the flat parameter set used by the Aztec-package
 * decoders, and lets a pass duplicate it through a copy constructor. The dimension fields depend
 * on each other: xDimension is resolved first, then largeDimension, threshold and smallDimension
 * are derived from it in that order. The field initializers only matter for fields the first
 * constructor does not assign.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.cancellation.NonCancellable;
import com.aspose.barcode.internal.grouping.ColorMode;

class DecodeSettings 
{
	public boolean hanXinEnabled = true;
	public BarcodeQualityMode barcodeQuality = BarcodeQualityMode.HIGH;
	public boolean detectEncoding = true;
	public boolean allowIncorrectBarcodes = false;	
	public boolean largeDimension = false;
	public boolean smallDimension = true;
	public boolean slowDeconvolution = false;

	public float xDimension = 3f;
	public float threshold = 8f;

	public Cancelable processor;
	public BaseDecodeType decodeType;
	public ColorMode binarizationMode = ColorMode.Black;
	
	public DecodeSettings(RecognitionOptions recognition, Cancelable cancelable)
	{
		// Han Xin scanning is enabled when either the plain or the GS1 Han Xin type is requested.
		this.hanXinEnabled = recognition.decodeTypes.containsAny(DecodeType.HAN_XIN, DecodeType.GS_1_HAN_XIN);
		this.decodeType = recognition.decodeTypes;
		this.barcodeQuality = recognition.qualitySettings.getBarcodeQuality();
		this.detectEncoding = recognition.barcodeSettings.getDetectEncoding();
		this.allowIncorrectBarcodes = recognition.qualitySettings.getAllowIncorrectBarcodes();
		
		// SMALL maps to 1, LARGE to 5, USE_MINIMAL_X_DIMENSION to the caller's minimal value, and
		// any other mode to 3.
		switch (recognition.qualitySettings.getXDimension())
		{
			case SMALL:
				this.xDimension = 1.0f;
				break;
			case LARGE:
				this.xDimension = 5f;
				break;
			case USE_MINIMAL_X_DIMENSION:
				this.xDimension = recognition.qualitySettings.getMinimalXDimension();
				break;
			default:
				this.xDimension = 3f;
				break;
		}
		// A minimal x-dimension of 6 gives largeDimension true, threshold 10 and smallDimension
		// false. A value of 4.5 gives false, 8 and true.
		this.largeDimension = this.xDimension >= 5f;
		this.threshold = this.largeDimension ? 10f : 8f;

		this.smallDimension = !this.largeDimension;
		this.slowDeconvolution = recognition.qualitySettings.getDeconvolution() == DeconvolutionMode.SLOW;

		this.binarizationMode = recognition.qualitySettings.getInverseImage() == InverseImageMode.ENABLED ? ColorMode.BlackOrWhite : ColorMode.Black;
		// A null cancelable is replaced so that processor is never null after this constructor.
		this.processor = cancelable != null ? cancelable : new NonCancellable();
	}
	
	/**
	 * The copy is shallow: processor and decodeType keep the same references as the source.
	 */
	public DecodeSettings(DecodeSettings sources)
	{
		this.barcodeQuality = sources.barcodeQuality;
		this.detectEncoding = sources.detectEncoding;
		this.allowIncorrectBarcodes = sources.allowIncorrectBarcodes;
		this.largeDimension = sources.largeDimension;
		this.smallDimension = sources.smallDimension;
		this.slowDeconvolution = sources.slowDeconvolution;
		this.xDimension = sources.xDimension;
		this.threshold = sources.threshold;
		this.processor = sources.processor;
		this.decodeType = sources.decodeType;
		this.hanXinEnabled = sources.hanXinEnabled;
		this.binarizationMode = sources.binarizationMode;
	}	
}
