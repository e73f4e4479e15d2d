package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.parameters.Code128Parameters2;

public class Sscc18Generator extends Ean14Generator {
    /**
     * Initializes a new instance of the Sscc18Generator class
     * @param parameters Parameters.
     */
    public Sscc18Generator(Code128Parameters2 parameters)
    {
        super(parameters);
        // SSCC-18 carries 17 data digits plus one check digit, so this overrides the EAN-14 length
        // of 13.
        codeLength = 17;
    }

    /**
     * Ensure code has fixed length.
     * @param code Input string of digits (may contain less than 17 digits).
     * @return Digits padded with zeros if necessary processed input string.
     */
    @Override
    protected String normalizeData(String code) {
        // SSCC-18 accepts only the "(00)" application identifier.
        code = stripApplicationIdentifier(code, "00", "Wrong format of SSCC18 input string.");

        String str = EanSupplementEncoder.padOrTruncate(code, EanSupplementEncoder.DIGITS, codeLength);
        if (!StringUtil.equals(str, code) && getParameters().isShowText())
            throw new BarCodeException(getErrorMessage());
        return str;
    }

    /**
     * Input to text used in recognition.
     * @return Input to text used in recognition.
     */
    private String formatSscc18Text(String input) {
        input = normalizeData(input);
        ChecksumFactory factory = new ChecksumFactory();
        String checksum = null;
        // The EAN-13 calculator is applied to the 17-digit body as well.
        ChecksumCalculator encoder = factory.createEncode(EncodeTypes.EAN_13, input);
        if (encoder != null)
            checksum = encoder.checksum();
        if (checksum != null)
            input = StringUtil.concat(input, BitUtil.charToString(checksum.charAt(0)));
        input = StringUtil.concat(new String[]{"00", input});
        input = StringUtil.insert(input, 0, "(");
        // This gives "(00)" followed by the 17 digits and the check digit.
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
        // The displayed text is the formatted "(00)..." string. Ean14Generator.encode recognises
        // this subclass and passes the text straight to Code 128 without formatting it again.
        setDisplayText(formatSscc18Text(input));
        return super.encode(getDisplayText());
    }
}
