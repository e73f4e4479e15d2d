/*
 * Extends FixedLengthAi with an all-digits rule that runs only after the inherited validation
 * passes, so length errors keep their own message; the check-digit calculator is handed to the
 * parent.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.arrays.StringUtil;

class NumericElement extends FixedLengthAi {

	public NumericElement(String identifier, int minLength, int maxLength, boolean terminated, int length,
                          CheckDigitCalculator checkDigit) {
		super(identifier, minLength, maxLength, terminated, length, checkDigit);
	}

	@Override
	public boolean validate(Gs1Element element, String[] errorMessage) {
		if (!super.validate(element, errorMessage)) {
			return false;
		}
		if (!com.aspose.barcode.internal.barcodeencoding.CharClassifier.isAllDigits(element.getDataString())) {
			errorMessage[0] = (StringUtil.concat("Incorrect content for AI ", element.getAi(), ". Expected digits only."));
			return false;
		}
		return true;
	}
}
