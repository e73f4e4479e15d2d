/*
 * Decodes a six-element input to a digit string with the inherited reader helpers and, unless
 * checksum validation is off, splits off one check character through matchChecksum and stores it
 * as the raw text.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class DeutschePostDecoder extends BaseItfReader {

	@Override
	public BarcodeDecoder newInstance() {
		return new DeutschePostDecoder();
	}

	@Override
	public DecodeContext decode(Integer[] ints, BaseDecodeType decodeTypes, ScanSettings settings) {
		// Any other element count is rejected before any decoding is tried.
		if (ints.length != 6)
			return null;

		DecodeContext result = new DecodeContext(DecodeType.DEUTSCHE_POST_IDENTCODE, ints);

		String d = toDigitString(ints);
		if (StringUtil.isNullOrEmpty(d))
			return null;

		if (settings.checksumValidation != ChecksumValidation.OFF) {
			ParseResult pr = matchChecksum(d, DecodeType.DEUTSCHE_POST_IDENTCODE, 1);
			if (null == pr)
				return null;

			result.length = 3;
			result.rawText = pr.checksum;
			d = pr.data;
		}

		result.text = d;
		return result;
	}

}
