package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * {@link BarcodeEncoder} for Interleaved Twoof5.
 */
public class Interleaved2of5Encoder extends BarcodeEncoder {
    // ===============================================================================================
    // Private Fields
    // ===============================================================================================

    /**
     * Narrow/wide bar patterns
     */
    private final String[] patterns = new String[] { "nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn",
            "nnnww", "wnnwn", "nwnwn" };

    /**
     * Narrow/wide start pattern
     */
    private static final String START_PATTERN = "1010";

    /**
     * Narrow/wide stop pattern
     */
    private static final String STOP_PATTERN = "201";

    // ===============================================================================================
    // Methods
    // ===============================================================================================

    /**
     * Creates a new instance of the Interleaved2of5Encoder class.
     * 
     * @param parameters
     *            The barcode parameters.
     */
    public Interleaved2of5Encoder(BarcodeParameters2 parameters) {
        super(parameters);
    }

    /**
     * Cleans the barcode value.
     * 
     * @param value
     *            The barcode value.
     * @return The cleaned value.
     */
    @Override
    protected String normalizeData(String value) {
        String str = StringUtil.EMPTY;

        // Each subtype check sets a fixed length: 9, 13 or 5 digits. A later match overwrites an
        // earlier one, and when none matches, only non-digits are dropped.
        if (BitUtil.isInstanceOf(this, Mod10ChecksumEncoder.class)) {
            str = EanSupplementEncoder.padOrTruncate(value, EanSupplementEncoder.DIGITS, 9);
        }
    	
        if (BitUtil.isInstanceOf(this, ConcatenatingEncoder.class)) {
            str = EanSupplementEncoder.padOrTruncate(value, EanSupplementEncoder.DIGITS, 13);
        }
    	
        if (BitUtil.isInstanceOf(this, ConcatenatedText.class)) {
            str = EanSupplementEncoder.padOrTruncate(value, EanSupplementEncoder.DIGITS, 5);
        }

        if (StringUtil.areEqual(str, StringUtil.EMPTY)) {
            str = EanSupplementEncoder.keepChars(value, EanSupplementEncoder.DIGITS);
        }

        // A value changed by cleaning throws only when text is shown; otherwise the cleaned value
        // is used.
        if (!StringUtil.areEqual(str, value)) {
            if (getParameters().isShowText()) {
                throw new BarCodeException(getInvalidValueMessage());
            }
        }
        return str;
    }

    /**
     * Encodes the specified barcode value.
     * 
     * @param value
     *            The barcode value.
     * @return The encoded value.
     */
    @Override
    public String encode(String value) {
        value = normalizeData(value);
        setDisplayText(value);

        // Check if ITF-6 is used
        boolean ITF6 = getParameters().getEncodeType().equals(EncodeTypes.ITF_6);
        
        // Check if ITF-14 is used
        boolean ITF14 = getParameters().getEncodeType().equals(EncodeTypes.ITF_14);

        // Check if checksum should be used
        boolean useChecksum = (getEnableChecksum() == EnableChecksum.YES)
                || (ITF14 && getEnableChecksum() == EnableChecksum.DEFAULT)
                || (ITF6 && getEnableChecksum() == EnableChecksum.DEFAULT)
        		|| getParameters().getEncodeType().equals(EncodeTypes.OPC) && (getEnableChecksum() == EnableChecksum.DEFAULT);

        // Check if value length is odd
        boolean lengthOdd = (value.length() % 2) == 1;

        // Check if we need to prepend 0 - if we dont have checksum, then if we
        // have odd value we need to prepend
        // -and- if we do have checksum, then if we have even value we need to
        // prepend
        if ((!useChecksum && lengthOdd) || (useChecksum && !lengthOdd)) {
            value = '0' + value;
        }

        // If the calculator is missing or returns null, no digit is appended, and an odd-length
        // value would make charAt(c + 1) throw below.
        if (useChecksum) {
        	ChecksumCalculator calc = new ChecksumFactory().createEncode(getParameters().getEncodeType(), value);
        	if (calc != null) {
        	    String checksum = calc.checksum();
        	    if (checksum != null) {
            		setChecksum(checksum);
        	        value += checksum;
        		}
        	}
        }

        // passThrough returns only the code text, so the checksum is left out of the display text.
        setDisplayText(passThrough(getCodeText(), getChecksum()));

        // Initialize the encoding string
        String enc = "";

        // Loop over the value two-letters at a time and build 10*current+next
        // as integer
        for (int c = 0; c < value.length(); c += 2) {
            // Get narrow/wide pattern for the current value
            String pattern = encodePair(((10 * (value.charAt(c) - '0')) + (value.charAt(c + 1) - '0')));
            // Add transformed narrow/wide pattern to the current encoding
            enc += EanSupplementEncoder.convertWideNarrow(pattern);
        }

        // Add start, encoding and stop patterns together
        String encoded = START_PATTERN + enc;
        encoded += STOP_PATTERN;

        return encoded;
    }

    /**
     * Returns the clean data unchanged.
     * 
     * @param clean
     *            The clean data.
     * @param unclean
     *            The unclean data.
     * @return The clean data.
     */
    public String passThrough(String clean, String unclean) {
        return clean;
    }

    /**
     * Barcode of pair of digits.
     * 
     * @param value
     *            An integer representing two digits: current and next.
     * @return Narrow/wide coded input string interleaved bars and gaps.
     * */
    private String encodePair(int value) {
        String str = "";

        // Get the narrow/wide pattern for the first digit
        String s1 = patterns[value / 10];

        // Get the narrow/wide pattern for the second digit
        String s2 = patterns[value % 10];

        // Interleave s1 and s2 patterns
        for (int count = 0; count < s1.length(); count++) {
            str = StringUtil.concatAll(  new String[] {str, CharUtils.charToString(s1.charAt(count)),
            		CharUtils.charToString(s2.charAt(count))});
        }

        return str;
    }

}
