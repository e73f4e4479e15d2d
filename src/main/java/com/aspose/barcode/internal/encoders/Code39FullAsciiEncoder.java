/*
 * Rewrites data in normalizeData into Code 39 Full ASCII form, one char or a shift pair per input
 * char; any char above 127 fails with getErrorMessage().
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Code 39 Full ASCII: each ASCII char is written as one Code 39 char or as a pair of a shift char
 * ($, %, / or +) and a letter.
 */
public class Code39FullAsciiEncoder extends Code39Encoder2 {

	public Code39FullAsciiEncoder(BarcodeParameters2 parameters) {
		super(parameters);
	}

	@Override
	protected String normalizeData(String data) {
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (c > 127) {
				throw new BarCodeException(getErrorMessage());
			}
			ret.append(toFullAscii(c));
		}
		return ret.toString();
	}

	private static String toFullAscii(char c) {
		if (c == 0)
			return "%U";
		// Codes 1..26 become $A..$Z.
		if (c <= 26)
			return "$" + (char) ('A' + c - 1);
		if (c <= 31)
			return "%" + (char) ('A' + c - 27);
		if (c == ' ' || c == '-' || c == '.' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z'))
			return String.valueOf(c);
		// '!'..'/' become /A../O; '-' and '.' have already returned above.
		if (c <= '/')
			return "/" + (char) ('A' + c - '!');
		if (c == ':')
			return "/Z";
		// ';'..'?' become %F..%J.
		if (c <= '?')
			return "%" + (char) ('F' + c - ';');
		if (c == '@')
			return "%V";
		if (c <= '_')
			return "%" + (char) ('K' + c - '[');
		if (c == '`')
			return "%W";
		// 'a'..'z' become +A..+Z.
		if (c <= 'z')
			return "+" + (char) (c - 32);
		// '{'..127 become %P..%T.
		return "%" + (char) ('P' + c - '{');
	}
}
