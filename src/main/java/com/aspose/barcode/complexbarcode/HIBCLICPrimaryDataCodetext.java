/*
 * Builds and parses a HIBC LIC codetext made of primary data only. getConstructedCodetext prefixes
 * '+' to the data's string form and appends a check char computed over that text. initFromString
 * verifies the '+' and the check char before parsing the rest into a new PrimaryData.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;

/**
 HIBC LIC Primary Data Codetext.
 */
public class HIBCLICPrimaryDataCodetext extends HIBCLICComplexCodetext {
	/**
	 Gets or sets the section fields that represent a compound field, which is causing the data section of the UDI that is necessary to reference the data record.
	 */
	public PrimaryData getData() {
		return data;
	}
	public void setData(PrimaryData value) {
		data = value;
	}
	/**
	 * The field starts with an empty PrimaryData, so getConstructedCodetext, equals and hashCode
	 * can run before any data is set.
	 */
	private PrimaryData data = new PrimaryData();

	@Override
	public String getConstructedCodetext() {
		String result = "+" + getData().toString();

		String checkChar = new HibcLicChecksum(result).checksum();
		// A null checksum is reported as an exception rather than appended, as the text "null"
		// would otherwise end the codetext.
		if (checkChar == null) {
			throw new BarCodeException("Can not calculcate checkchar. Only numbers, capital letters and '-', '.', ' ', '$', '/', '+', '%' symbols are allowed in HIBC LIC.");
		}
		result += checkChar;

		return result;
	}

	@Override
	public void initFromString(String constructedCodetext) {
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(constructedCodetext)) {
			throw new BarCodeException("Codetext is empty.");
		}
		if (constructedCodetext.length() < 2) {
			throw new BarCodeException("Codetext is too short.");
		}
		if (constructedCodetext.charAt(0) != '+') {
			throw new BarCodeException("Incorrectly encoded HIBC Supplier Labeling Flag Character '+'.");
		}
		// The last character is taken as the check char, so the checksum is recomputed over
		// everything before it.
		String checkChar = new HibcLicChecksum(com.aspose.barcode.internal.arrays.StringUtil.substring(constructedCodetext, 0, (constructedCodetext.length() - 1))).checksum();
		if ( (checkChar == null) || (constructedCodetext.charAt(constructedCodetext.length() - 1) != checkChar.charAt(0))) {
			throw new BarCodeException("Incorrect check char");
		}
		// A new PrimaryData replaces the old one, so no field survives from an earlier parse.
		setData(new PrimaryData());
		getData().parseFromString(com.aspose.barcode.internal.arrays.StringUtil.substring(constructedCodetext, 1, (constructedCodetext.length() - 2)));
	}


	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!com.aspose.barcode.internal.util.BitUtil.isInstanceOf(object, HIBCLICPrimaryDataCodetext.class)) {
			return false;
		}
		HIBCLICPrimaryDataCodetext primaryDataCodetext = (HIBCLICPrimaryDataCodetext)object;
		return getData().equals(primaryDataCodetext.getData());
	}

	@Override
	public int hashCode() {
		int hashCode = -318392964;
		hashCode = (hashCode * -1521134295) + getBarcodeType().hashCode();
		return (hashCode * -1521134295) + getData().hashCode();
	}
}
