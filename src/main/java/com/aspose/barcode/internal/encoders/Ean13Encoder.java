/*
 * Produces the EAN-13 module string. The data is normalized to 12 digits, then left guard, six
 * left digits in A/B parity chosen by the first digit, centre guard, five right digits, the
 * checksum digit and the closing guard are appended. The code text ends up as the 12 digits plus
 * checksum.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.util.BitUtil;

public class Ean13Encoder extends BarcodeEncoder {
	public Ean13Encoder(BarcodeParameters2 bp) {
		super(bp);
	}

	/**
	 * Data is padded or truncated to 12 digits. If that changed the input and text display is on,
	 * this throws instead of silently altering the visible number.
	 */
	@Override
	protected String normalizeData(String data) {
		String padded = EanSupplementEncoder.padOrTruncate(data, EanSupplementEncoder.DIGITS, 12);
		if (!StringUtil.areEqual(padded, data) && getParameters().isShowText()) {
			throw new BarCodeException(getErrorMessage());
		}
		return padded;
	}

	@Override
	public String encode(String data) {
		String pattern = "", barcodeInBinaryFormat = "";
		int lenToTruncate = 12;

		data = normalizeData(data);
		setCodeText(data);
		// This keeps data at exactly 12 characters even if normalizeData returned another length,
		// so every charAt below stays in range.
		if (data.length() > lenToTruncate)
			data = StringUtil.substring(data, 0, lenToTruncate);
		else
		{
			while (data.length() < lenToTruncate)
			{
				data = StringUtil.concat(data, BitUtil.charToString('0'));
			}
		}

		barcodeInBinaryFormat = StringUtil.concatAll(new String[]{barcodeInBinaryFormat, EanSupplementEncoder.START_GUARD});
		// The first digit is not drawn as bars; it only picks the parity sequence for digits 1 to
		// 6. For example, a leading '5' gives "ABBAAB", so digit 1 uses an odd pattern and digits
		// 2 and 3 use even ones.
		switch (data.charAt(0))
		{
		case '0':
			pattern = "AAAAAA";
			break;
		case '1':
			pattern = "AABABB";
			break;
		case '2':
			pattern = "AABBAB";
			break;
		case '3':
			pattern = "AABBBA";
			break;
		case '4':
			pattern = "ABAABB";
			break;
		case '5':
			pattern = "ABBAAB";
			break;
		case '6':
			pattern = "ABBBAA";
			break;
		case '7':
			pattern = "ABABAB";
			break;
		case '8':
			pattern = "ABABBA";
			break;
		case '9':
			pattern = "ABBABA";
			break;
		}

		for (int i = 1; i < 7; i++)
		{
			// "data.charAt(i) - 48" turns '0'..'9' into table indices 0..9.
			if (pattern.charAt(i - 1) == 'A')
			{
				barcodeInBinaryFormat = StringUtil.concatAll(new String[]{barcodeInBinaryFormat,
						EanSupplementEncoder.oddPatterns[data.charAt(i) - 48]});
			}
			else
			{
				if (pattern.charAt(i - 1) == 'B')
				{
					barcodeInBinaryFormat = StringUtil.concatAll(new String[]{barcodeInBinaryFormat,
							EanSupplementEncoder.evenPatterns[data.charAt(i) - 48]});
				}
			}
		}
		barcodeInBinaryFormat = StringUtil.concatAll(new String[]{barcodeInBinaryFormat, EanSupplementEncoder.FIVE_DIGIT_GUARD});
		// Only five right-hand digits come from the data (indices 7 to 11); the sixth right-hand
		// symbol is the checksum appended below.
		for (int i = 7; i < 12; i++)
		{
			barcodeInBinaryFormat = StringUtil.concatAll(new String[]{barcodeInBinaryFormat,
					EanSupplementEncoder.rightPatterns[data.charAt(i) - 48]});
		}

		// Explicitly disabling the checksum is rejected for symbologies the factory flags via
		// hasNoChecksum.
		if (getEnableChecksum() == EnableChecksum.NO && ChecksumFactory.hasNoChecksum(getParameters().getEncodeType())) {
			throw new BarCodeException(StringUtil.format("Unable to use {0} symbology without checksum.", new Object[]{getParameters().getEncodeType()}));
		}

		// The checksum is computed over the 12 data digits, stored with setChecksum, and drawn as
		// a right-hand pattern. If the factory returns no calculator or no checksum, no sixth
		// right digit is added.
		if (getEnableChecksum() == EnableChecksum.DEFAULT || getEnableChecksum() == EnableChecksum.YES) {
			ChecksumCalculator checksumCalculator = new ChecksumFactory().createEncode(getParameters().getEncodeType(), data);
			if (checksumCalculator != null) {
				String checksum = checksumCalculator.checksum();
				if (checksum != null) {
					setChecksum(checksum);
					barcodeInBinaryFormat = StringUtil.concat(barcodeInBinaryFormat, EanSupplementEncoder.rightPatterns[checksum.charAt(0) - 48]); //48 is Unicode digit '0'
				}
			}
		}

		// START_GUARD is reused as the closing guard.
		barcodeInBinaryFormat = StringUtil.concatAll(new String[]{barcodeInBinaryFormat, EanSupplementEncoder.START_GUARD});
		setCodeText(StringUtil.concatAll(new String[]{getCodeText(), getChecksum()}));
		return barcodeInBinaryFormat;
	}
}
