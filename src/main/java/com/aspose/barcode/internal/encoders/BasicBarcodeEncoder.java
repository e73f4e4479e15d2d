/*
 * Hands the code text unchanged to EanSupplementEncoder.encodeSupplement and returns its result;
 * the constructor only passes the parameters on to BarcodeEncoder.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Encodes the 2- or 5-digit EAN/UPC supplement.
 */
public class BasicBarcodeEncoder extends BarcodeEncoder {

	public BasicBarcodeEncoder(BarcodeParameters2 parameters) {
		super(parameters);
	}

	@Override
	public String encode(String codeText) {
		return EanSupplementEncoder.encodeSupplement(codeText);
	}
}
