/*
 * Decodes an OPC symbol from exactly five values into a digit string. Unless checksum validation
 * is off, matchChecksum must accept the string; the text is then the data part, rawText holds the
 * checksum and length is set to 3.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class OpcRecognizer extends BaseItfReader  {

	@Override
	public BarcodeDecoder newInstance() {
		return new OpcRecognizer();
	}

	
	@Override
	public DecodeContext decode(Integer[] data, BaseDecodeType reader, ScanSettings options) {
		if (data.length != 5) {
			return null;
		}
		DecodeContext symbol = new DecodeContext(DecodeType.OPC, data);
		String text = toDigitString(data);
		if (StringUtil.isNullOrEmpty(text)) {
			return null;
		}
		if (options.checksumValidation != ChecksumValidation.OFF) {
			ParseResult check = this.matchChecksum(text, DecodeType.OPC, 1);
			if (null == check) {
				return null;
			}

			symbol.length = 3;
			symbol.rawText = check.checksum;
			text = check.data;
		}
		symbol.text = text;
		return symbol;
	}
}
