/*
 * Decodes UPC-E from six symbol values. Each value is reduced modulo 100. Values of 10 or more
 * mark the second parity, and the parity pattern is looked up to find the digits placed before and
 * after the six data digits. The eight-digit code is expanded to a twelve-digit UPC-A string for
 * checksum matching, which decode skips when checksum validation is off and isValid always
 * performs.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import java.util.Arrays;
import java.util.List;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class UpcEReader extends BarcodeDecoder
{
	// Parity patterns; the matched index selects the leading and the trailing digit
	private static final List<String> parityTable = Arrays.asList(
	new String[]{
	    "", "", "BBABAA", "AABABB", "BBAABA", "AABBAB", "", "",
	    "BABBAA", "ABAABB", "BAABBA", "ABBAAB", "", "", "BABABA", "ABABAB", "BABAAB", "ABABBA",
	    "BAABAB", "ABBABA"
	});

	@Override
	public BarcodeDecoder newInstance()
	{
		return new UpcEReader();
	}

	@Override
	public BarcodeDecoder.DecodeContext decode(Integer[] digits, BaseDecodeType type, ScanSettings scanSettings)
	{
		// Only exactly six values make a code; any other count is rejected before lookup.
		digits = normalizeDigits(digits);
		if (digits.length != 6)
			return null;

		DecodeContext context = new DecodeContext(DecodeType.UPCE, digits);
		// encodeDigits gives null when the parity pattern has no table entry, which ends decoding
		// here.
		String code = encodeDigits(digits);
		if (StringUtil.isNullOrEmpty(code))
			return null;

		String upca = expandUpcE(code);

		// With validation off no checksum match is tried and the checksum fields of the context
		// are left as constructed.
		if (ChecksumValidation.OFF != scanSettings.checksumValidation)
		{
			ParseResult checksumValidationResult = matchChecksum(upca, DecodeType.UPCE, 1);
			if (null == checksumValidationResult)
				return null;
			context.rawText = checksumValidationResult.checksum;
			String data = checksumValidationResult.data;

			context.length = 3;
		}

		// When a checksum was recorded, the last character of the eight-digit code is dropped from
		// the text, so 01234537 becomes 0123453; otherwise all eight characters are kept.
		if (StringUtil.isNullOrEmpty(context.rawText))
		{
			context.text = StringUtil.substring(code, 0, code.length());
		}
		else
		{
			context.text = StringUtil.substring(code, 0, code.length() - 1);
		}

		return context;
	}

	@Override
	public boolean isValid(Integer[] digits)
	{
		digits = normalizeDigits(digits);
		if (digits.length != 6)
			return false;

		String code = encodeDigits(digits);
		if (StringUtil.isNullOrEmpty(code))
			return false;

		String upca = expandUpcE(code);

		ParseResult checksumValidationResult = matchChecksum(upca, DecodeType.UPCE, 1);
		return null != checksumValidationResult;
	}

	/**
	 * Expects eight characters: a first character, six core digits and a last character, which is
	 * carried to the end. Any other length gives an empty string. The last core digit sets where
	 * zeros go; for 01234537 the core 123453 ends in 3, giving 0 + 123 + 00000 + 45 + 7, that is
	 * 012300000457.
	 */
	protected String expandUpcE(String data)
	{
		if (8 != data.length())
		{
			return "";
		}

		StringBuilder upc = new StringBuilder();
		char check = data.charAt(7);
		String core = StringUtil.substring(data, 1, 6);

		upc.append(data.charAt(0));
		// Digits 0 to 2 go after the first two core digits, followed by four zeros; 3 and 4 insert
		// five zeros after three or four core digits; 5 to 9 keep five core digits, then four
		// zeros, then that digit.
		switch (core.charAt(5))
		{
		case '0':
		case '1':
		case '2':
			upc.append(core.charAt(0));
			upc.append(core.charAt(1));
			upc.append(core.charAt(5));
			upc.append("0000");
			upc.append(core.charAt(2));
			upc.append(core.charAt(3));
			upc.append(core.charAt(4));
			break;
		case '3':
			upc.append(core.charAt(0));
			upc.append(core.charAt(1));
			upc.append(core.charAt(2));
			upc.append("00000");
			upc.append(core.charAt(3));
			upc.append(core.charAt(4));
			break;
		case '4':
			upc.append(core.charAt(0));
			upc.append(core.charAt(1));
			upc.append(core.charAt(2));
			upc.append(core.charAt(3));
			upc.append("00000");
			upc.append(core.charAt(4));
			break;
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			upc.append(StringUtil.substring(core, 0, 5));
			upc.append("0000");
			upc.append(core.charAt(5));
			break;
		// A last core character that is not a digit gives an empty string.
		default:
			return "";
		}
		upc.append(check);

		return upc.toString();
	}

	/**
	 * Builds a parity key from the six values, A below 10 and B otherwise, and a digit string from
	 * each value modulo 10. The key's position in parityTable decides the wrapping: even positions
	 * lead with 0, odd ones with 1, and the trailing digit is the position halved, so position 5
	 * gives 1 + code + 2. A key not in the table has position -1 and returns null.
	 */
	protected String encodeDigits(Integer[] digits)
	{
		StringBuilder data = new StringBuilder();
		StringBuilder parity = new StringBuilder();

		for (int i = 0; i < digits.length; i++)
		{
			int digit = digits[i];
			if (digit < 10)
			{
				parity.append('A');
			}
			else
			{
				parity.append('B');
			}

			data.append(Int32Utils.formatInt(digit % 10, ""));
		}
		String table_key = parity.toString();
		String code = data.toString();

		String data_corrected = "";
		String result = null;

		switch (parityTable.indexOf(table_key))
		{
		case 0:
			result = StringUtil.concat(new String[]{ "0", code, "0" });
			break;
		case 1:
			result = StringUtil.concat(new String[]{ "1", code, "0" });
			break;
		case 2:
			result = StringUtil.concat(new String[]{ "0", code, "1" });
			break;
		case 3:
			result = StringUtil.concat(new String[]{ "1", code, "1" });
			break;
		case 4:
			result = StringUtil.concat(new String[]{ "0", code, "2" });
			break;
		case 5:
			result = StringUtil.concat(new String[]{ "1", code, "2" });
			break;
		case 6:
			result = StringUtil.concat(new String[]{ "0", code, "3" });
			break;
		case 7:
			result = StringUtil.concat(new String[]{ "1", code, "3" });
			break;
		case 8:
			result = StringUtil.concat(new String[]{ "0", code, "4" });
			break;
		case 9:
			result = StringUtil.concat(new String[]{ "1", code, "4" });
			break;
		case 10:
			result = StringUtil.concat(new String[]{ "0", code, "5" });
			break;
		case 11:
			result = StringUtil.concat(new String[]{ "1", code, "5" });
			break;
		case 12:
			result = StringUtil.concat(new String[]{ "0", code, "6" });
			break;
		case 13:
			result = StringUtil.concat(new String[]{ "1", code, "6" });
			break;
		case 14:
			result = StringUtil.concat(new String[]{ "0", code, "7" });
			break;
		case 15:
			result = StringUtil.concat(new String[]{ "1", code, "7" });
			break;
		case 16:
			result = StringUtil.concat(new String[]{ "0", code, "8" });
			break;
		case 17:
			result = StringUtil.concat(new String[]{ "1", code, "8" });
			break;
		case 18:
			result = StringUtil.concat(new String[]{ "0", code, "9" });
			break;
		case 19:
			result = StringUtil.concat(new String[]{ "1", code, "9" });
			break;
		default:
			return null;
		}


		return result;
	}

	/**
	 * Writes each value modulo 100 into a new array and leaves the input as it was; for example
	 * 112 becomes 12, which encodeDigits reads as B parity with digit 2.
	 */
	protected Integer[] normalizeDigits(Integer[] digits)
	{
		Integer[] normalized = new Integer[digits.length];
		for (int i = 0; i < digits.length; i++)
		{
			normalized[i] = digits[i] % 100;
		}
		return normalized;
	}
}
