/*
 * Decodes a Code 32 symbol by reading the six inner values as base-32 digits and turning them into
 * a nine-digit decimal string. matchChecksum must then accept that string, and the result text is
 * the data part followed by the checksum; any failed step returns null.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Code32Recognizer extends BarcodeDecoder {
	@Override
	public BarcodeDecoder newInstance() {
		return new Code32Recognizer();
	}

	@Override
	public DecodeContext decode(Integer[] data, BaseDecodeType reader, ScanSettings options) {

		DecodeContext symbol = new DecodeContext(DecodeType.CODE_32, data);
		if (data.length < 3) {
			return null;
		}
		String text = IntegerArrays.rangeToString(data, 1, data.length - 2);
		if (StringUtil.isNullOrEmpty(text))
			return null;

		if (text.length() != 6)
			return null;
		text = convertToNineDigits(text);

		if (StringUtil.isNullOrEmpty(text))
			return null;

		// Six base-32 digits can reach 32^6 - 1, which has ten decimal digits, so such values are
		// rejected here.
		if (text.length() != 9)
			return null;

		ParseResult check = this.matchChecksum(text, DecodeType.CODE_32, 1);

		if (null == check)
			return null;
		symbol.rawText = "";
		symbol.length = 3;
		symbol.text = StringUtil.concat(new String[] { check.data, check.checksum });

		return symbol;
	}

	// reads six base-32 symbols and returns the value as a zero-padded nine-digit string
	private static String convertToNineDigits(final String text) {
		final String code32Alpha = "0123456789BCDFGHJKLMNPQRSTUVWXYZ";

		int[] code32values = new int[6];
		for (int i = 0; i < 6; i++) {
			int val = StringUtil.indexOf(code32Alpha, text.charAt(i));
			if (val == -1) {
				return null;
			}
			code32values[i] = val;
		}

		// Weights start at 1 for the rightmost symbol and grow by a factor of 32, so "000010"
		// gives 32 and pads to "000000032". The largest sum, 2^30 - 1, still fits in an int.
		int val = 1;
		int sum = 0;
		for (int i = 5; i >= 0; i--) {
			sum += (code32values[i] * val);
			val *= 32;
		}

		return StringUtil.padLeft(Int32Utils.formatInt(sum), 9, '0');
	}
}
