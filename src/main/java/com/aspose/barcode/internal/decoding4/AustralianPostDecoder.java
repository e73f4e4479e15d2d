/*
 * Decodes a symbol through the inherited symbol extraction and keeps it only when the decoded text
 * fits a fixed 29-character layout. decode copies the parse's checksum and index into the result,
 * then isValidParcel checks the text field by field, and any failure along the way yields null.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;

class AustralianPostDecoder extends GtinBase {

	@Override
	public BarcodeDecoder newInstance() {
		return new AustralianPostDecoder();
	}

	@Override
	public DecodeContext decode(Integer[] ints, BaseDecodeType decodeTypes, ScanSettings settings) {
		DecodeContext result = new DecodeContext(DecodeType.AUSTRALIAN_POSTE_PARCEL, ints);

		ParseResult pr = extractSymbols(ints, settings);
		if (null == pr)
			return null;

		result.rawText = pr.checksum;
		result.length = pr.index;

		String d = pr.data;
		result.text = d;

		// The text is already stored, but a failed layout check discards the whole result.
		if (!isValidParcel(d))
			return null;

		return result;
	}

	/**
	 * Field widths 3,3,2,3,7,2,2,1,1,1,4 add up to the required 29; the text must begin with 997,
	 * hold a 0 at offset 24, may use A to Z only in the three characters at offset 8, and must be
	 * digits everywhere else.
	 */
	protected boolean isValidParcel(String data) {
		if (data.length() != 29)
			return false;

		String q0 = StringUtil.substring(data, 0, 3);
		String q1 = StringUtil.substring(data, 3, 3);
		String q2 = StringUtil.substring(data, 6, 2);
		String q3 = StringUtil.substring(data, 8, 3);
		String q4 = StringUtil.substring(data, 11, 7);
		String q5 = StringUtil.substring(data, 18, 2);
		String q6 = StringUtil.substring(data, 20, 2);
		String q7 = StringUtil.substring(data, 22, 1);
		String q8 = StringUtil.substring(data, 23, 1);
		String q9 = StringUtil.substring(data, 24, 1);
		String q10 = StringUtil.substring(data, 25, 4);
		if (!"997".equals(q0))
			return false;
		if (!(isAlphanumeric(q1) && (3 == q1.length())))
			return false;
		if (!(isAlphanumeric(q2) && (2 == q2.length())))
			return false;
		if (!(isDigitsOrUpper(q3) && (3 == q3.length())))
			return false;
		if (!(isAlphanumeric(q4) && (7 == q4.length())))
			return false;
		if (!(isAlphanumeric(q5) && (2 == q5.length())))
			return false;
		if (!(isAlphanumeric(q6) && (2 == q6.length())))
			return false;
		if (!(isAlphanumeric(q7) && (1 == q7.length())))
			return false;
		if (!(isAlphanumeric(q8) && (1 == q8.length())))
			return false;
		if (!"0".equals(q9))
			return false;
		if (!(isAlphanumeric(q10) && (4 == q10.length())))
			return false;

		return true;
	}

	/**
	 * Accepts a string only when every character passes CharUtils.isDigit; an empty string passes.
	 */
	protected boolean isAlphanumeric(String s) {
		char[] chars = StringUtil.toCharArray(s);

		for (char c : chars)
			if (!CharUtils.isDigit(c))
				return false;

		return true;
	}

	protected boolean isDigitsOrUpper(String s) {
		char[] chars = StringUtil.toCharArray(s);

		for (char c : chars)
			if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')))
				return false;

		return true;
	}

}
