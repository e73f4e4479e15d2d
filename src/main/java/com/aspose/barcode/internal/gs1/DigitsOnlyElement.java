/*
 * Adds an all-digits content rule on top of the inherited length check. Constructors that take one
 * length set the minimum and maximum to the same value, which makes the element fixed-length. The
 * check-digit forms store a CheckDigitCalculator, which the inherited applyCheckDigit uses after
 * validation succeeds.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.arrays.StringUtil;

class DigitsOnlyElement extends ElementDefinition {

	public DigitsOnlyElement(String identifier, boolean numericPrefix,
                             int minLength, int maxLength, boolean terminated) {
		super(identifier, numericPrefix, minLength, maxLength, terminated);
	}

	public DigitsOnlyElement(String identifier, int length, boolean terminated) {
		this(identifier, false, length, length, terminated);
	}

	public DigitsOnlyElement(String identifier, int minLength, int maxLength,
                             boolean terminated) {
		this(identifier, false, minLength, maxLength, terminated);
	}

	public DigitsOnlyElement(String identifier, boolean numericPrefix,
                             int length, boolean terminated) {
		this(identifier, numericPrefix, length, length, terminated);
	}

	public DigitsOnlyElement(String identifier, int length, boolean terminated,
                             CheckDigitCalculator checkDigit) {
		this(identifier, length, terminated);
		// Assigned after delegating, because none of the base constructors take a calculator;
		// without this line applyCheckDigit leaves the data unchanged.
		this.checkDigit = checkDigit;
	}

	public DigitsOnlyElement(String identifier, int minLength,
                             int maxLength, boolean terminated, CheckDigitCalculator checkDigit) {
		this(identifier, minLength, maxLength, terminated);
		this.checkDigit = checkDigit;
	}

	@Override
	public boolean validate(Gs1Element element, String[] errorMessage) {
		// The length rule runs first, so an over-long value that also contains letters reports the
		// length message, not the content one.
		if (!super.validate(element, errorMessage)) {
			return false;
		}
		if (!com.aspose.barcode.internal.barcodeencoding.CharClassifier.isAllDigits(element.getDataString())) {
			// The message goes into slot zero of the caller's one-element array, which serves as
			// an out parameter for Gs1Parser.
			errorMessage[0] = (StringUtil.concat("Incorrect content for AI ", element.getAi(), ". Expected digits only."));
			return false;
		}
		return true;
	}

}
