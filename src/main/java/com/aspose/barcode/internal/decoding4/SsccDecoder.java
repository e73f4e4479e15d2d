/*
 * Turns extracted symbols into a check-verified 20-character code starting with 00: GS1 element
 * decoding with no separator characters must succeed, the text without parentheses must be 20 long
 * with prefix 00, and its last character must equal an EAN-13 check computed over the 17
 * characters between.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.gs1.ElementDecoder;

class SsccDecoder extends GtinBase {

	@Override
	public BarcodeDecoder newInstance() {
		return new SsccDecoder();
	}

	@Override
	public DecodeContext decode(Integer[] ints, BaseDecodeType decodeTypes, ScanSettings settings) {
		DecodeContext result = new DecodeContext(DecodeType.SSCC_18, ints);

		ParseResult pr = extractSymbols(ints, settings);
		if (null == pr)
			return null;

		result.rawText = pr.checksum;
		result.length = pr.index;

		// pair.second is a success flag and pair.first the decoded text, which keeps its
		// parentheses for the final text.
		Pair pair = ElementDecoder.decodeWithSeparators(pr.data, new char[] {});
		if (!(Boolean) pair.second)
			return null;

		String d = (String) pair.first;

		d = StringUtil.replace(StringUtil.replace(d, "(", ""), ")", "");
		if (!(d.length() == 20 && StringUtil.startsWith(d, "00")))
			return null;

		if (null == (pr = validateEan13(d)))
			return null;

		result.rawText = pr.checksum;
		result.text = replaceFncChars(true, (String) pair.first);

		return result;
	}

	/**
	 * Drops the two-character prefix and the final character, so 00 plus 17 digits plus c leaves
	 * the 17 digits, and returns the computed check only when it equals c.
	 */
	private static ParseResult validateEan13(String s) {
		ParseResult pr = new ParseResult();
		int last = s.length() - 1;

		String code = StringUtil.remove(StringUtil.remove(s, last, 1), 0, 2);

		ChecksumFactory factory = new ChecksumFactory();
		ChecksumCalculator cc = factory.createDecode(DecodeType.EAN_13, code);
		String checksum = (null == cc) ? null : cc.checksum();

		if (!StringUtil.areEqual(checksum, CharUtils.charToString(s.charAt(last))))
			return null;

		pr.checksum = checksum;
		return pr;
	}

}
