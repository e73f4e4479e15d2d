package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.LinearResult;

/**
 * Linear result that also records whether its start and end guards were found.
 */
class BarcodeResultWithGuards extends LinearResult {
	
	/** The start guard found. */
	public boolean startGuardFound = false;
	
	/** The end guard found. */
	public boolean endGuardFound = false;
	
	/**
	 * Instantiates a new barcode result with guards.
	 */
	public BarcodeResultWithGuards() {
	}
	
	/**
	 * Instantiates a new barcode result with guards.
	 *
	 * @param decode the decode type
	 * @param code the code text
	 */
	public BarcodeResultWithGuards(SingleDecodeType decode, String code) {
		super(decode, code);
	}
	
	/**
	 * Instantiates a new barcode result with guards.
	 *
	 * @param value the value
	 */
	public BarcodeResultWithGuards(BarcodeResultWithGuards value) {
		super(value);
		this.startGuardFound = value.startGuardFound;
		this.endGuardFound = value.endGuardFound;
	}
	
	/**
	 * Copies this result, including both guard flags.
	 */
	public DecodeResult copy3() {
		BarcodeResultWithGuards clone = new BarcodeResultWithGuards(this);
		return clone;
	}
	
	/**
	 * Clone.
	 *
	 * @return the barcode result with guards
	 * @throws CloneNotSupportedException the clone not supported exception
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Built through the copy constructor, not Object.clone, so CloneNotSupportedException is
		// never thrown here.
		DecodeResult clone = this.copy3();
		return clone;
	}
}
