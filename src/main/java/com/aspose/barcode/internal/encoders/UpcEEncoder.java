/*
 * Turns UPC-E text into a bar pattern string. normalizeData fixes the digit count, and encode then
 * makes the text seven characters: a leading number system digit ('0' or '1') followed by six body
 * digits. That text is expanded to the UPC-A form by expandToUpcA, and the check digit is computed
 * from that form. The check digit and number system pick a parity pattern, which decides whether
 * each body digit uses the odd or the even bar patterns between the guards.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Upc-E encoder.
 * 
 */
public class UpcEEncoder extends BarcodeEncoder {

	/**
	 * Indexed by check digit; each entry holds the parity of the six body digits, with exactly
	 * three 'E' and three 'O' letters.
	 */
	private String[] parityPatternsSystem0 = {"EEEOOO", "EEOEOO", "EEOOEO", "EEOOOE", "EOEEOO", "EOOEEO", "EOOOEE", "EOEOEO", "EOEOOE", "EOOEOE"};
	/**
	 * Each entry is the letter-for-letter complement of the same index in parityPatternsSystem0,
	 * used when the number system digit is '1'.
	 */
	private String[] parityPatternsSystem1 = {"OOOEEE", "OOEOEE", "OOEEOE", "OOEEEO", "OEOOEE", "OEEOOE", "OEEEOO", "OEOEOE", "OEOEEO", "OEEOEO"};
	private static final int BODY_LENGTH = 6;
	
	public UpcEEncoder(BarcodeParameters2 barcodeParameters) {
		super(barcodeParameters);
	}

	/** 
	 * Normalize barcode text for UPC-E.
	 * 
	 * @param barcodeText Barcode text to normalize.
	 * @return Normalized barcode text.
	 */
	@Override
	protected String normalizeData(String barcodeText)
	{
		// Seven allows a number system digit plus six body digits. Text longer than six that does
		// not start with '0' or '1' cannot carry a number system digit, so six is asked for; for
		// example "4123456" gets 6, "0123456" gets 7 and "12345" gets 7.
		int requredLength = 7;
		if (barcodeText.length() > 6
				&& (barcodeText.charAt(0) != '0')
				&& (barcodeText.charAt(0) != '1'))
			requredLength = 6;
		if (barcodeText.length() == 6)
			requredLength = 6;
		String digitsText = EanSupplementEncoder.padOrTruncate(barcodeText,
			EanSupplementEncoder.DIGITS, requredLength);
		// Any change made by padding or truncation is rejected when the text is shown, so the
		// printed text matches the input.
		if (!StringUtil.areEqual(digitsText, barcodeText)
				&& getParameters().isShowText())
			throw new BarCodeException(getErrorMessage());
		return digitsText;
	}
	
	/** 
	 * Encode data using Upc-E encoder.
	 * 
	 * @param barcodeText Barcode text to encode.
	 * @return Encoded barcode as a string.
	 */
	@Override
	public String encode(String barcodeText)
	{
		String dataString = "";
	    String barsString = "";
	    char checkDigit = '\0';
	    
	    String upcA;
	    String normalizedText = normalizeData(barcodeText);
	    // Text longer than seven keeps only its first six characters, which then get a '0' number
	    // system prefix below.
	    if (normalizedText.length() > 7)
	    {
				normalizedText = StringUtil.substring(normalizedText, 0,
					BODY_LENGTH);
	    }
	    else
	    {
				while (normalizedText.length() < BODY_LENGTH)
				    normalizedText = StringUtil.concat(normalizedText, BitUtil.charToString('0'));
	    }
			// Six body digits without a number system digit default to system 0; for example
			// "123456" becomes "0123456".
			if (normalizedText.length() == BODY_LENGTH)
				normalizedText = StringUtil.concatAllObjects(
					new Object[] { BitUtil.charToString('0'), normalizedText });
			
	    // The stored code text has the number system digit but not the check digit, which is
	    // stored separately through setChecksum.
	    setCodeText(normalizedText);
	    int system = 0;
	    
			if (normalizedText.charAt((0)) == '1')
				system = 1;
	
	    // The checksum is calculated over the UPC-A form of the code
			upcA = expandToUpcA(normalizedText);
	
			// Some encode types do not allow checksum to be disabled.
			if (getEnableChecksum() == EnableChecksum.NO
					&& ChecksumFactory.hasNoChecksum(getParameters().getEncodeType()))
				throw new BarCodeException(StringUtil.format(
						"Unable to use {0} symbology without checksum.",
						new Object[] { getParameters().getEncodeType() }));
			if (getEnableChecksum() == EnableChecksum.DEFAULT
					|| getEnableChecksum() == EnableChecksum.YES)
			{
				ChecksumCalculator cce = new ChecksumFactory().createEncode(
					getParameters().getEncodeType(), upcA);
				if (cce != null)
				{
					String checkDigitString = cce.checksum();
					if (checkDigitString != null)
					{
						setChecksum(checkDigitString);
						checkDigit = checkDigitString.charAt(0);
					}
				}
				
				// Both a null calculator and a null checksum leave checkDigit unset, so this
				// covers either failure.
				if (checkDigit == '\0')
					throw new BarCodeException("Unable to calculate checksum for UPC-E.");
			}
			
	    String pattern;
	    
			if (system == 0)
	    {
				// Subtracting 48 maps the characters '0' to '9' onto indices 0 to 9.
				pattern = parityPatternsSystem0[checkDigit - 48];
	    }
	    else
	    {
		pattern = parityPatternsSystem1[checkDigit - 48];
	    }
			barsString = StringUtil.concat(dataString,
				EanSupplementEncoder.START_GUARD);
			// Starts at index 1 so the number system digit is not drawn as bars; it is carried
			// only by the choice of parity table.
			for (int i = 1; i < BODY_LENGTH + 1; i++)
			{
				if (pattern.charAt(i - 1) == 'O')
				{
					barsString = StringUtil.concat(barsString,
						EanSupplementEncoder.oddPatterns[normalizedText
								.charAt(i) - 48]);
				}
				else if (pattern.charAt(i - 1) == 'E')
				{
					barsString = StringUtil.concat(barsString,
						EanSupplementEncoder.evenPatterns[normalizedText
								.charAt(i) - 48]);
				}
			}
			barsString = StringUtil.concat(barsString,
				StringUtil.concatAllObjects(new Object[] {
						EanSupplementEncoder.FIVE_DIGIT_GUARD,
						BitUtil.charToString('1') }));
	    
	    return barsString;	    
	}

	/**
	 * Expand UPC-E value (number system digit plus 6 digits) to UPC-A format.
	 * 
	 * @param barcode 7-character UPC-E value
	 * @return UPC-A number string, or empty string if the value cannot be expanded
	 */
	private String expandToUpcA(String barcode)
	{
		// Stays empty when the digit at index 3 rules out the '3' layout, so the checksum is then
		// computed over an empty string.
		String outputString = "";
		if (barcode.charAt(0) != '0' && barcode.charAt(0) != '1'
				|| barcode.length() != 7)
		{
			return "";
		}

		// The last body digit selects where the zeros go; every layout yields 11 digits. For
		// example "0123456" ends in '6', giving "012345" + "0000" + "6" = "01234500006"; "0123450"
		// gives "012" + "0" + "0000" + "345" = "01200000345".
		switch (barcode.charAt(6))
		{
			case '0':
			case '1':
			case '2':
				outputString = StringUtil.concat(
					StringUtil.concat(
						StringUtil.concat(StringUtil.concat(
								StringUtil.concat(StringUtil.concat(
									StringUtil.concat(outputString,
									BitUtil.charToString(barcode.charAt(0))),
									BitUtil.charToString(barcode.charAt(1))),
									BitUtil.charToString(barcode.charAt(2))),
								BitUtil.charToString(barcode.charAt(6))),
							"0000"),
						BitUtil.charToString(barcode.charAt(3))),
					BitUtil.charToString(barcode.charAt(4)));
					outputString = StringUtil.concatAllObjects(new Object[] { outputString,
						BitUtil.charToString(barcode.charAt(5)) }
				);
						
				break;
			// The digit at index 3 must be 3 to 9 here; with 0, 1 or 2 the case would clash with
			// the '0' to '2' layouts.
			case '3':
				if ((barcode.charAt(3) != '0') && (barcode.charAt(3) != '1')
						&& (barcode.charAt(3) != '2'))
				{
					outputString = StringUtil.concat(StringUtil.concat(
								StringUtil.concat(
									StringUtil.concat(
										StringUtil.concat(
											StringUtil.concat(outputString, BitUtil
													.charToString(barcode.charAt(0))),
										BitUtil.charToString(barcode.charAt(1))),
										BitUtil.charToString(barcode.charAt(2))),
									BitUtil.charToString(barcode.charAt(3))),
								"00000"),
							BitUtil.charToString(barcode.charAt(4)));
					outputString = StringUtil.concatAllObjects(new Object[] { outputString,
						BitUtil.charToString(barcode.charAt(5)) }
				);
						
				}

				break;
			case '4':
				outputString = StringUtil.concat(
				outputString = StringUtil.concat(StringUtil.concat(
								StringUtil.concat(
									StringUtil.concat(
										StringUtil.concat(outputString, BitUtil
												.charToString(barcode.charAt(0))),
										BitUtil.charToString(barcode.charAt(1))),
										BitUtil.charToString(barcode.charAt(2))),
									BitUtil.charToString(barcode.charAt(3))),
								BitUtil.charToString(barcode.charAt(4))), "00000");
				outputString = StringUtil.concatAllObjects(new Object[] { outputString,
						BitUtil.charToString(barcode.charAt(5)) }
				);
				break;
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				outputString = StringUtil.concat(
				outputString = StringUtil.concat(
								StringUtil.concat(
									StringUtil.concat(
										StringUtil.concat(
											StringUtil.concat(
												StringUtil.concat(
													outputString, BitUtil.charToString(barcode.charAt(0))),
													BitUtil.charToString(barcode.charAt(1))),
											BitUtil.charToString(barcode.charAt(2))),
										BitUtil.charToString(barcode.charAt(3))),
									BitUtil.charToString(barcode.charAt(4))),
								BitUtil.charToString(barcode.charAt(5))), "0000");
				
				outputString = StringUtil.concatAllObjects(new Object[] { outputString,
						BitUtil.charToString(barcode.charAt(6)) }
				);
				break;
			default:
				break;
		}
		return outputString;
	}
}
