package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Class to generate ISSN barcodes.
 */
public class IssnBarcode extends Ean13Encoder {
	/**
	 * The issn prefix
	 */
	private static final String ISSN_PREFIX = "977";

	/**
	 * Initializes a new instance of the <see cref = "IssnBarcode" /> class.
	 * 
	 * @param initValues
	 *            The init values.
	 */
	public IssnBarcode(BarcodeParameters2 initValues) {
		super(initValues);
	}

	/**
	 * Encodes the given data.
	 * 
	 * @param data
	 *            The barcode encoded data.
	 * @return The ISSN barcode as a string
	 */
	@Override
	public String encode(String data) {
		return (super.encode(formatIssn(data)));
	}

	/**
	 * Formats the ISSN.
	 * 
	 * @param data
	 *            The data.
	 * @return The ISSN barcode
	 */
	public static String formatIssn(String data) {
		String ret = EanSupplementEncoder.keepChars(data, EanSupplementEncoder.DIGITS);

		// An 8-digit ISSN loses its last digit, its check digit, before the prefix is added.
		if (ret.length() == 8) {
			ret = StringUtil.substring(ret, 0, 7);
		}

		// A 7-digit body always gets the 977 prefix, even if it already starts with 977.
		if (!StringUtil.startsWith(ret, ISSN_PREFIX) || ret.length() == 7) {
			ret = StringUtil.concat(new String[] { ISSN_PREFIX, ret });
		}

		// The result is padded or cut to 12 digits; EAN-13 adds the check digit.
		return (EanSupplementEncoder.formatDigits(ret, EanSupplementEncoder.DIGITS, 12, true));
	}
}
