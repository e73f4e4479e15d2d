/*
 * Turns a Codabar value sequence into a decode result. The first and last values become the start
 * and stop characters, and the values between them become the text; input shorter than three
 * values, or with empty text, returns null.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class CodabarRecognizer extends BarcodeDecoder  {
	

	@Override
	public BarcodeDecoder newInstance() 
	{
		return new CodabarRecognizer();
	}

	
	@Override
	public DecodeContext decode(Integer[] data, BaseDecodeType reader, ScanSettings options) 
	{
		DecodeContext symbol = new DecodeContext(DecodeType.CODABAR, data);
		if (data.length < 3)
		{
			return null;
		}
		String text = IntegerArrays.rangeToString(data, 1, data.length - 2);
		if (StringUtil.isNullOrEmpty(text)) return null;
			
		symbol.text = text;

		symbol.startChar = toStartStopCode(data[0]);
		symbol.stopChar = toStartStopCode(data[data.length - 1]);

		return symbol;
	}

	/**
	 * Maps a start or stop value to the character code of 'B', 'C' or 'D' when it equals that
	 * letter. Any other value maps to 65, the code of 'A'.
	 */
	private short toStartStopCode(int code) {
		switch ((char) code)
		{
			case 'B':
				return (short)66;
			case 'C':
				return (short)67;
			case 'D':
				return (short)68;
			default:
				return (short)65;
		}
	}
}
