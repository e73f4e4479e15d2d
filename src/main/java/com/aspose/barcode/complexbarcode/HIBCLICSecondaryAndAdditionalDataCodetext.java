/*
 * Builds and parses the secondary-data form of an HIBC LIC codetext. The form is a '+' flag, the
 * text of a SecondaryAndAdditionalData object, a link character, then a check character from
 * HibcLicChecksum. The link character starts as a sentinel and must be set before building.
 * Parsing verifies the check character, takes the link character from the second-last position and
 * hands the rest to SecondaryAndAdditionalData.parseFromString.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.util.BitUtil;

public class HIBCLICSecondaryAndAdditionalDataCodetext extends HIBCLICComplexCodetext {

	private SecondaryAndAdditionalData data;
	private char linkCharacter;

	public SecondaryAndAdditionalData getData() {
		return data;
	}

	public void setData(SecondaryAndAdditionalData value) {
		data = value;
	}

	public char getLinkCharacter() {
		return linkCharacter;
	}

	public void setLinkCharacter(char value) {
		linkCharacter = value;
	}

	public HIBCLICSecondaryAndAdditionalDataCodetext() {
		data = new SecondaryAndAdditionalData();
		// '\001' marks the link character as unset, and getConstructedCodetext refuses to build
		// while it stays.
		linkCharacter = '\001';
	}

	@Override
	public String getConstructedCodetext() {
		String text = "+" + getData().toString();

		if (getLinkCharacter() == '\001') {
			throw new BarCodeException(
					"Link character is not specified. Link character for secondary data must be equal to check character for primary data.");
		}

		// The link character goes in before the check character, so the checksum covers it.
		text += getLinkCharacter();

		HibcLicChecksum chsm = new HibcLicChecksum(text);
		String checkChar = chsm.checksum();

		if (checkChar == null) {
			throw new BarCodeException("Can not calculcate checkchar. Only numbers, capital letters and '-', '.', ' ', '$', '/', '+', '%' symbols are allowed in HIBC LIC.");
		}

		text += checkChar;

		return text;
	}

	@Override
	public void initFromString(String value) {
		if (StringUtil.isNullOrEmpty(value)) {
			throw new BarCodeException("Codetext is empty.");
		}

		if (value.length() < 3) {
			throw new BarCodeException("Codetext is too short.");
		}

		if (value.charAt(0) != '+') {
			throw new BarCodeException("Incorrectly encoded HIBC Supplier Labeling Flag Character '+'.");
		}

		// The check character is recomputed over everything but the last character and must equal
		// it. A null checksum means the text holds characters the checksum cannot take.
		HibcLicChecksum chsm = new HibcLicChecksum(StringUtil.substring(value, 0, value.length() - 1));
		String checkChar = chsm.checksum();
		if (checkChar == null || value.charAt(value.length() - 1) != checkChar.charAt(0)) {
			throw new BarCodeException("Incorrect check char");
		}

		setLinkCharacter(value.charAt(value.length() - 2));

		setData(new SecondaryAndAdditionalData());
		// Takes length-3 characters from index 1, the part between '+' and the link character: for
		// "+XYZAB" the link is 'A' and the data text is "XYZ".
		getData().parseFromString(StringUtil.substring(value, 1, value.length() - 3));
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!BitUtil.isInstance(obj, HIBCLICSecondaryAndAdditionalDataCodetext.class)) {
			return false;
		}

		HIBCLICSecondaryAndAdditionalDataCodetext other = (HIBCLICSecondaryAndAdditionalDataCodetext) obj;
		return getData().equals(other.getData()) && getLinkCharacter() == other.getLinkCharacter();
	}

	@Override
	public int hashCode() {
		// Mixes barcode type, data and link character by multiply-and-add with fixed constants.
		int hcode = -349306120;
		hcode = hcode * -1521134295 + getBarcodeType().hashCode();
		hcode = hcode * -1521134295 + getData().hashCode();
		hcode = hcode * -1521134295 + CharUtils.packChar(getLinkCharacter());
		return hcode;
	}

}
