/*
 * Turns exactly three decoded values into ITF-6 text, returning null for any other count or for an
 * empty digit string.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;

class Itf6Reader extends BaseItfReader
{

	@Override
	public BarcodeDecoder newInstance()
	{
		return new Itf6Reader();
	}

	@Override
	public BarcodeDecoder.DecodeContext decode(final Integer[] codes, final BaseDecodeType statedType, final ScanSettings settings)
	{
		if (3 != codes.length)
		{
			return null;
		}

		BarcodeDecoder.DecodeContext info = new BarcodeDecoder.DecodeContext(DecodeType.ITF_6, codes);
		String code = toDigitString(codes);

		if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(code))
		{
			return null;
		}

		// With validation on, matchChecksum must accept the digits or the result is null; the
		// checksum then goes to rawText and the data part to text, while with validation off text
		// is the whole digit string.
		if (ChecksumValidation.OFF != settings.checksumValidation)
		{
			BarcodeDecoder.ParseResult parse = matchChecksum(code, DecodeType.ITF_6, 1);
			if (null == parse)
			{
				return null;
			}

			info.length = 3;
			info.rawText = parse.checksum;
			code = parse.data;
		}
		info.text = code;
		return info;
	}
}
