/*
 * Produces SCC-14 input for the EAN-14 generator. normalizeData strips the "01" application
 * identifier and forces 13 digits. formatGs1Text2 appends an EAN-13 check digit and wraps the
 * result as "(01)" plus 14 digits. encode uses that same string both as code text and as data for
 * the parent encoder.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.parameters.Code128Parameters2;
import com.aspose.barcode.internal.util.BitUtil;

public class Scc14Encoder extends Ean14Generator {
	public Scc14Encoder(Code128Parameters2 bp) {
		super(bp);
		codeLength = 13;
	}

	@Override
	protected String normalizeData(String value) {
		String cropped = stripApplicationIdentifier(value, "01", "Wrong format of SCC14 input string.");
		String padded = EanSupplementEncoder.padOrTruncate(cropped, EanSupplementEncoder.DIGITS, codeLength);
		// If padding or truncation changed the digits and text display is on, this throws rather
		// than encoding altered data.
		if (!StringUtil.areEqual(padded, cropped) && getParameters().isShowText()) {
			throw new BarCodeException(getErrorMessage());
		}
		return padded;
	}

    public String formatGs1Text2(String data) {
		String cropped = normalizeData(data);
		// The check digit is computed with the EAN-13 calculator over the 13 normalized digits and
		// appended. If no calculator or checksum is returned, only 13 digits remain.
		ChecksumCalculator checksumCalculator = new ChecksumFactory().createEncode(EncodeTypes.EAN_13, cropped);
		if (checksumCalculator != null) {
			String checksum = checksumCalculator.checksum();
			if (checksum != null) {
				cropped = StringUtil.concat(cropped, BitUtil.charToString(checksum.charAt(0)));
			}
		}

		// "01" is prefixed, then "(" is inserted at 0 and ")" at 3. For example, "0123456789012"
		// plus check digit c becomes "(01)0123456789012c".
		return StringUtil.insert(
				StringUtil.insert(StringUtil.concatAll(new String[]{"01", cropped}), 0, "("), 3, ")");
    }
    	
    @Override
    public String encode(String text) {
        // formatGs1Text2 runs twice here, once for the displayed text and once for the encoded
        // data.
        setCodeText(formatGs1Text2(text));
        return super.encode(formatGs1Text2(text));
    } 
}
