package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;

/**
 Represents HIBC LIC codetext. Is a base class for HIBC LIC codetexts.
 */
public abstract class HIBCLICComplexCodetext implements IComplexCodetext {
	/**
	 Gets or sets base encode type of the HIBC LIC codetext.
	 */
	private BaseEncodeType barcodeType = EncodeTypes.HIBC_CODE_39_LIC;
	/**
	 * Only the five HIBC LIC encode types are accepted; any other type throws and leaves the
	 * current type unchanged.
	 */
	public void setBarcodeType(BaseEncodeType value) {
		if ((value != EncodeTypes.HIBC_CODE_39_LIC) &&
				(value != EncodeTypes.HIBC_CODE_128_LIC) &&
				(value != EncodeTypes.HIBC_AZTEC_LIC) &&
				(value != EncodeTypes.HIBC_DATA_MATRIX_LIC) &&
				(value != EncodeTypes.HIBCQRLIC)) {
			throw new BarCodeException("Encode type is not supported.");
		}
		this.barcodeType = value;
	}
	@Override
	public BaseEncodeType getBarcodeType() {
		return barcodeType;
	}

	/**
	 Returns string codetext of the corresponding HIBC LIC barcode.
	 @return Constructed barcode's codetext string.
	 @exception com.aspose.barcode.BarCodeException Primary data cannot be null in combined codetext.
	 @exception com.aspose.barcode.BarCodeException Codetext contains symbols that are not allowed in HIBC LIC.
	 */
	@Override
	public abstract String getConstructedCodetext();

	/**
	 Parses string codetext of the particular HIBC LIC barcode, and, if correct, saves corresponding parts of the codetext in object properties.
	 @param constructedCodetext String codetext that corresponds to a particular HIBC LIC barcode.
	 @exception com.aspose.barcode.BarCodeException Codetext is empty.
	 @exception com.aspose.barcode.BarCodeException Codetext does not start with '+' symbol.
	 @exception com.aspose.barcode.BarCodeException Check char is not correct.
	 */
	@Override
	public abstract void initFromString(String constructedCodetext);

	/**
	 * Chooses the subclass from codetext.charAt(1), the character after the leading '+'; the '+'
	 * itself is checked later by initFromString.
	 */
	static HIBCLICComplexCodetext createCodetext(String codetext) {
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(codetext) || codetext.length() < 2) {
			throw new BarCodeException("Codetext is too short");
		}
		HIBCLICComplexCodetext result;
		int firstForwardSlashIndex = com.aspose.barcode.internal.arrays.StringUtil.indexOf(codetext, '/');
		// A digit or '$' after the flag selects secondary data, whatever the rest of the text
		// contains.
		if ((com.aspose.barcode.internal.arrays.CharUtils.isDigit(codetext.charAt(1)) || (codetext.charAt(1) == '$'))) {
			result = new HIBCLICSecondaryAndAdditionalDataCodetext();
		} else if (com.aspose.barcode.internal.arrays.CharUtils.isUpperCase(codetext.charAt(1)) && ((firstForwardSlashIndex == -1) || (firstForwardSlashIndex == (codetext.length() - 1)))) {
			result = new HIBCLICPrimaryDataCodetext();
		} else if (com.aspose.barcode.internal.arrays.CharUtils.isUpperCase(codetext.charAt(1)) && (firstForwardSlashIndex != -1) && (firstForwardSlashIndex != (codetext.length() - 1))) {
			result = new HIBCLICCombinedCodetext();
		} else {
			throw new BarCodeException("Codetext is not HIBC LIC codetext");
		}

		return result;
	}


}
