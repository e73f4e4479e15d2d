/*
 * Encodes decimal digits as a pattern string: guard "10", one ten-character pattern per digit, the
 * check digit's pattern, then guard "1". The digits go to setData and the check digit to
 * setChecksumText.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;

public class DigitChecksumEncoder extends BarcodeEncoder
{
	private final static String startGuard = "10";
	private final static String stopGuard = "1";
	private final static String[] digitPatterns = {".0.0101010", "101010.0.0", "1010.010.0", "1010.0.010", "10.01010.0", "10.010.010", "10.0.01010", ".0101010.0", ".01010.010", ".010.01010"};

	public DigitChecksumEncoder(BarcodeParameters2 parameters)
	{
		super(parameters);
	}

	@Override
	protected String normalizeData(String codeText)
	{
		// Non-digits are stripped, but if stripping changed the text and isShowText is set, it
		// throws instead.
		String new_codeText = EanSupplementEncoder.keepChars(codeText, EanSupplementEncoder.DIGITS);
		if (!StringUtil.equals(new_codeText, codeText) && getParameters().isShowText())
		{
			throw new BarCodeException(getErrorMessage());
		}
		return new_codeText;
	}

	@Override
	public String encode(String codeText)
	{
		String new_codeText = normalizeData(codeText);

		String barcodeText = "";
		String data = "";

		String encodingResult = StringUtil.concat(new String[]{barcodeText, startGuard});

		int sumDigits = 0;
		int length = 0;
		// Only the first 13 digits are used, and later ones are left out of both the patterns and
		// the stored data.
		for (char ch : StringUtil.toCharArray(new_codeText))
		{
			data = StringUtil.concat(data, BitUtil.asString(ch));
			int charValue = ch - '0';
			sumDigits += charValue;
			encodingResult = StringUtil.concat(new String[]{encodingResult, digitPatterns[charValue]});
			++length;
			if (length >= 13)
			{
				break;
			}
		}

		// The check digit makes the digit sum a multiple of 10. Digits 1, 2, 3 sum to 6, giving 4,
		// so the result ends with digitPatterns[4] then "1".
		int checksumValue = (10 - sumDigits % 10) % 10;
		setData(data);
		setChecksumText(StringUtil.concat(new String[]{"", Int32Utils.formatInt(checksumValue)}));

		return StringUtil.concat(new String[]{encodingResult, digitPatterns[checksumValue], stopGuard});
	}
}
