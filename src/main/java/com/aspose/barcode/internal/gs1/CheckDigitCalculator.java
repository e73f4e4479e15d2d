/*
 * Replaces a value's last character with the check digit that Gtin8Checksum computes over the
 * remaining characters, left-padded with zeros to 17 digits.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.checksum.Gtin8Checksum;
import com.aspose.barcode.internal.arrays.StringUtil;

class CheckDigitCalculator {

	public String addCheckDigit(String data) {
		String code = StringUtil.substring(data, 0, data.length() - 1);

		String allZeroPrefix = StringUtil.concat(StringUtil.repeatChar('0', 17 - code.length()), code);
		Gtin8Checksum checksum = new Gtin8Checksum(allZeroPrefix);
		return StringUtil.concat(code, checksum.checksum());
	}
}
