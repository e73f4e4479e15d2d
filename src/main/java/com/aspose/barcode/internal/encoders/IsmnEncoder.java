package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * ISMN as EAN-13 with the 979-0 prefix.
 */
public class IsmnEncoder extends Ean13Encoder {
	private static final String ISMN_PREFIX = "9790";

	public IsmnEncoder(BarcodeParameters2 initValues) {
		super(initValues);
	}

	@Override
	public String encode(String data) {
		return (super.encode(formatIsmn(data)));
	}

	/**
	 * "M" and separators are dropped; a 9-digit ISMN loses its check digit before the prefix is
	 * added; EAN-13 adds its own check digit.
	 */
	public static String formatIsmn(String data) {
		String ret = EanSupplementEncoder.keepChars(data, EanSupplementEncoder.DIGITS);
		// Separators and "M" are already gone. For example, "M-2306-7118-7" gives 230671187, which
		// becomes 23067118 and then 979023067118.
		if (ret.length() == 9) {
			ret = StringUtil.substring(ret, 0, 8);
		}
		if (ret.length() == 8) {
			ret = StringUtil.concat(new String[] { ISMN_PREFIX, ret });
		}
		// Lengths other than 8 or 9 skip the prefix and go straight to padOrTruncate for 12
		// digits.
		return (EanSupplementEncoder.padOrTruncate(ret, EanSupplementEncoder.DIGITS, 12));
	}
}
