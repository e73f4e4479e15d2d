package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.parameters.Code128Parameters2;

/**
 * Generates EAN-14 as a Code 128 symbol. The visible text is the GS1 form "(01)" plus 13 data
 * digits plus one check digit.
 */
public class Ean14Generator extends Code128Encoder {
	/**
	 *  Count of digits in input code, without checksum.
	 */
	public int codeLength = 13;

	/**
	 * Initializes a new instance of the Ean14Generator class
	 * @param parameters Parameters.
	 */
	public Ean14Generator(Code128Parameters2 parameters) {
        super(parameters);
    }

    /**
     * Ensure code has fixed length.
     * @param code Input string of digits (may contain less than 13 digits).
     * @return Digits padded with zeros if necessary processed input string.
     */
    @Override
	protected String normalizeData(String code) {
        // The "(01)" prefix is removed before padding. Without this, the brace characters would
        // reach padOrTruncate as part of the digits.
        code = stripApplicationIdentifier(code, "01", "Wrong format of EAN14 input string.");

        String str = EanSupplementEncoder.padOrTruncate(code, EanSupplementEncoder.DIGITS, codeLength);
        // When text is shown, any change made by padding or truncation is an error rather than a
        // silent rewrite. When text is hidden, the adjusted string is used as is.
        if (!StringUtil.equals(str, code) && getParameters().isShowText())
            throw new BarCodeException(getErrorMessage());
        return str;
    }

    /**
     * Strip application identifier (for example, "(01)" to get raw input string) from the input string.
     * @param input Input string.
     * @param identifier Application identifier ("01" for EAN14).
     * @param errorString Error message if parsing of string failed.
     * @return input string with application identifier stripped.
     */
    protected String stripApplicationIdentifier(String input, String identifier, String errorString) {
        input = StringUtil.trim(input);

        int leftBraceIndex = -1;
        int rightBraceIndex = -1;
        // Each brace may appear at most once. A second "(" or ")" fails at once, even before the
        // pair is checked for order.
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '(')
                if (leftBraceIndex == -1)
                    leftBraceIndex = i;
                else
                    throw new BarCodeException(errorString);
            if (input.charAt(i) == ')')
                if (rightBraceIndex == -1)
                    rightBraceIndex = i;
                else
                    throw new BarCodeException(errorString);
        }

        // No braces, return input string as is
        if (leftBraceIndex == -1 && rightBraceIndex == -1) return input;

        // Wrong number of braces
        if ((leftBraceIndex < 0 && rightBraceIndex >= 0) || (leftBraceIndex >= 0 && rightBraceIndex < 0))
            throw new BarCodeException(errorString);

        // Braces out of order
        if (rightBraceIndex < leftBraceIndex)
            throw new BarCodeException(errorString);

        // The identifier is the text strictly between the braces, so "(01)" gives "01". Anything
        // other than the expected identifier is rejected.
        String ai = StringUtil.substring(input, leftBraceIndex + 1, rightBraceIndex - (leftBraceIndex + 1));
        if (!StringUtil.equals(ai, identifier)) {
            throw new BarCodeException(StringUtil.concat(new String[]{errorString, " Only (", identifier, ") AI code is allowed."}));
        }

        // Return string without braces
        String retVal = StringUtil.substringFrom(input, rightBraceIndex + 1);
        return retVal;
    }

    /**
     * Input to text used in recognition.
     * @param input Input string.
     * @return gs1 formatted code
     */
    public String formatGs1Text(String input) {
        input = normalizeData(input);
        ChecksumFactory factory = new ChecksumFactory();
        String checksum = null;
        // The EAN-13 checksum calculator is reused for the 13-digit body. If it returns null, no
        // check digit is appended.
        ChecksumCalculator encoder = factory.createEncode(EncodeTypes.EAN_13, input);
        if (encoder != null)
            checksum = encoder.checksum();
        if (checksum != null)
            input = StringUtil.concat(input, BitUtil.charToString(checksum.charAt(0)));
        // The identifier is prepended first, then "(" goes at index 0 and ")" at index 3. For
        // example, "1234567890123" plus check digit "1" gives "(01)12345678901231".
        input = StringUtil.concat(new String[]{"01", input});
        input = StringUtil.insert(input, 0, "(");
        input = StringUtil.insert(input, 3, ")");
        return input;
    }

    /**
     * Encodes the input string.
     * @param input Input string.
     * @return encoded barcode string.
     */
    @Override
    public String encode(String input) {
        // SSCC-18 and SCC-14 subclasses skip GS1 text formatting here. Sscc18Generator does its
        // own formatting before it calls this method.
        if (BitUtil.isInstanceOf(this, Sscc18Generator.class)
                || BitUtil.isInstanceOf(this, Scc14Encoder.class)) {
            return super.encode(input);
        }
        setDisplayText(formatGs1Text(input));
        return super.encode(getDisplayText());
    }
}
