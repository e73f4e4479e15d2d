/*
 * Decodes ISSN symbols carried in an EAN-13 layout. After normalizing the values it requires
 * twelve of them and a thirteen-digit code that starts with 977, and it checks the checksum unless
 * validation is off. The text is the code with its first three and last two characters removed,
 * followed by a check character recomputed with a mod-11 sum.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

class IssnRecognizer extends Ean13Reader {
	@Override
	public BarcodeDecoder newInstance() {
		return new IssnRecognizer();
	}

	@Override
	public DecodeContext decode(Integer[] data, BaseDecodeType reader, ScanSettings options) {

		data = normalizeValues(data);

		if (data.length != 12) {
			return null;
		}
		DecodeContext symbol = new DecodeContext(DecodeType.ISSN, data);
		String code = buildDigitString(data);
		if (StringUtil.isNullOrEmpty(code))
			return null;

		if (code.length() != 13) {
			return null;
		}
		if (!StringUtil.startsWith(code, "977")) {
			return null;
		}
		// With validation on, code becomes the checksum's data part before formatting, and the
		// checksum goes to rawText. With validation off, the full thirteen-digit code is
		// formatted.
		if (ChecksumValidation.OFF != options.checksumValidation) {
			ParseResult check = matchChecksum(code, DecodeType.ISSN, 1);

			if (null == check) {
				return null;
			}
			symbol.rawText = check.checksum;
			code = check.data;
			symbol.length = 2;
		}
		symbol.text = formatIssn(code);

		return symbol;
	}

	/**
	 * Drops the first three and last two characters, then appends the check character computed
	 * from what remains; a thirteen-digit input keeps its middle eight.
	 */
	protected String formatIssn(final String code) {
		String stage0 = StringUtil.remove(code, 0, 3);
		String stage1 = StringUtil.remove(stage0, stage0.length() - 2, 2);
		return StringUtil.concat(stage1, computeCheckDigit(stage1));
	}

	// mod-11 check digit: the last seven digits weighted 2..8 from the right
	protected String computeCheckDigit(final String text) {
		final char[] array = StringUtil.toCharArray(text);
		SystemArray.reverse(SystemArray.wrap(array));
		final String inPut = StringUtil.fromChars(array);
		final String cut = StringUtil.substring(inPut, inPut.length() - 7, 7);

		int t = 0;
		for (int i = 0; i < cut.length(); i++) {
			t = t + Int32Utils.parse(CharUtils.charToString(cut.charAt(i))) * (2 + i);
		}
		// The weighted total picks the character. A total of 112 leaves 2 modulo 11, so p is 9 and
		// the result is '9'. A remainder of 0 gives p 11 and '0', and a remainder of 1 gives p 10
		// and 'X'.
		int p = 11 - t % 11;
		int result = '0';
		switch (p) {
		case 11:
			result = '0';
			break;
		case 10:
			result = 'X';
			break;
		default:
			result = '0' + p;
			break;
		}

		return CharUtils.charToString((char) result);
	}
}
