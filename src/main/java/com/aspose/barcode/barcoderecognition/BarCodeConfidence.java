package com.aspose.barcode.barcoderecognition;

/** 
 Specifies different levels of confidence that the barcode was correctly recognized.
*/
public final class BarCodeConfidence
{
	/** 
	 The barcode was not recognized.
	*/
	public static final int NONE = 0;
	/** 
	 The barcode was found, but the potential for reader or environmental interference 
	 (damage, noise, distortion) prohibits making a definitive conclusion. 
	 Possible recognition error.
	*/
	public static final int MODERATE = 80;
	/** 
	 Result was verified.
	*/
	public static final int STRONG = 100;

	/**
	 * Private so that the class only serves as a holder for the int constants; no instance is ever
	 * created.
	 */
	private BarCodeConfidence()
	{
	}
}
