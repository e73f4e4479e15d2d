/*
 * Builds and parses a HIBC LIC codetext holding primary data and optional secondary and additional
 * data. getConstructedCodetext writes '+', the primary data, and when present '/' plus the
 * secondary data, then appends one check char computed over all of that. initFromString runs the
 * reverse path, verifying the leading '+' and the trailing check char before splitting at the
 * first '/'. Both sections are parsed by their own classes into fresh objects.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;

/**
 HIBC LIC Combined Codetext. Represents both primary data and secondary and additional data. The first section is primary data and the second one is secondary and additional data.
 */
public class HIBCLICCombinedCodetext extends HIBCLICComplexCodetext {
	/**
	 Gets or sets the field that represents primary data. This field is filled in with data during parsing constructed barcode's codetext.
	 */
	public PrimaryData getPrimaryData() {
		return primaryData;
	}
	public void setPrimaryData(PrimaryData value) {
		primaryData = value;
	}
	private PrimaryData primaryData;

	/**
	 Gets or sets the field that represents secondary and additional data. This field is filled in with data during parsing constructed barcode's codetext.
	 */
	public SecondaryAndAdditionalData getSecondaryAndAdditionalData() {
		return secondaryAndAdditionalData;
	}
	public void setSecondaryAndAdditionalData(SecondaryAndAdditionalData value) {
		secondaryAndAdditionalData = value;
	}
	private SecondaryAndAdditionalData secondaryAndAdditionalData;

	@Override
	public String getConstructedCodetext() {
		String result = "+";
		// Primary data is required; secondary data may be null, and then no '/' separator is
		// written.
		if (getPrimaryData() == null) {
			throw new BarCodeException("Primary data cannot be null in combined codetext.");
		}
		result += getPrimaryData().toString();
		if (getSecondaryAndAdditionalData() != null) {
			result += "/" + getSecondaryAndAdditionalData().toString();
		}
		String checksum = new HibcLicChecksum(result).checksum();
		// A null checksum is turned into an exception so that the text "null" is never appended to
		// the codetext.
		if (checksum == null) {
			throw new BarCodeException("Can not calculcate checkchar. Only numbers, capital letters and '-', '.', ' ', '$', '/', '+', '%' symbols are allowed in HIBC LIC.");
		}
		result += checksum;

		return result;
	}

	@Override
	public void initFromString(String constructedCodetext) {
		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(constructedCodetext)) {
			throw new BarCodeException("Codetext is empty.");
		}
		if (constructedCodetext.length() < 2) {
			throw new BarCodeException("Codetext is too short");
		}
		if (constructedCodetext.charAt(0) != '+') {
			throw new BarCodeException("Codetext does not start with '+' symbol.");
		}
		// The check char is the final character, so it is recomputed over everything before it and
		// compared with that single character.
		String checksum = new HibcLicChecksum(constructedCodetext.substring(0, (constructedCodetext.length() - 1))).checksum();
		if ((checksum == null) || (constructedCodetext.charAt(constructedCodetext.length() - 1) != checksum.charAt(0))) {
			throw new BarCodeException("Incorrect check char");
		}
		setPrimaryData(new PrimaryData());
		int firstForwardSlashIndex = com.aspose.barcode.internal.arrays.StringUtil.indexOf(constructedCodetext, '/');
		// A '/' at the last index is the check char itself, not a separator, so the codetext is
		// then treated as primary data only; in both branches the '+' and the check char are cut
		// off before parsing.
		if ((firstForwardSlashIndex == -1) || (firstForwardSlashIndex == (constructedCodetext.length() - 1))) {
			getPrimaryData().parseFromString(constructedCodetext.substring(1, (constructedCodetext.length() - 1)));
		} else {
			getPrimaryData().parseFromString(constructedCodetext.substring(1, firstForwardSlashIndex));
			setSecondaryAndAdditionalData(new SecondaryAndAdditionalData());
			getSecondaryAndAdditionalData().parseFromString(constructedCodetext.substring(firstForwardSlashIndex + 1, (constructedCodetext.length() - 1)));
		}
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!com.aspose.barcode.internal.util.BitUtil.isInstanceOf(object, HIBCLICCombinedCodetext.class)) {
			return false;
		}
		HIBCLICCombinedCodetext combinedCodetext = (HIBCLICCombinedCodetext)object;
		return getPrimaryData().equals(combinedCodetext.getPrimaryData()) && getSecondaryAndAdditionalData().equals(combinedCodetext.getSecondaryAndAdditionalData());
	}

	@Override
	public int hashCode() {
		int hashCode = 2047351879;
		// Each field's hash is folded in by multiplying by a constant and adding; int overflow
		// simply wraps.
		hashCode = (hashCode * -1521134295) + getBarcodeType().hashCode();
		hashCode = (hashCode * -1521134295) + getPrimaryData().hashCode();
		return (hashCode * -1521134295) + getSecondaryAndAdditionalData().hashCode();
	}
}
