/*
 * Decodes HIBC LIC data carried in Code 128. Symbols come from the inherited extractSymbols, and
 * the raw check text and length are stored on the result. The text is accepted only when its last
 * character equals the HIBC check character of the rest and it contains a plus sign; any failure
 * returns null.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;

class HibcCode128LicReader extends GtinBase
{

	@Override
	public BarcodeDecoder newInstance()
	{
		return new HibcCode128LicReader();
	}

	@Override
	public DecodeContext decode(Integer[] digits, BaseDecodeType set, ScanSettings settings)
	{
		DecodeContext result = new DecodeContext(DecodeType.HIBC_CODE_128_LIC, digits);
		ParseResult parse = this.extractSymbols(digits, settings);
		if (null == parse)return null;
		result.rawText = parse.checksum;
		result.length = parse.index;
		String text = parse.data;
		if (StringUtil.isNullOrEmpty(text))return null;
		// the last character is the HIBC check character of the preceding data
		HibcLicChecksum am = new HibcLicChecksum(StringUtil.substring(text, 0, text.length() - 1));
		String checksum = am.checksum();
		char c = text.charAt(text.length() - 1);
		// Only the first character of the computed checksum is compared.
		if (null != checksum && checksum.charAt(0) == c && StringUtil.containsValue(text, "+"))
		{
				result.text = text;
			return result;
		}
		return null;
	}
}
