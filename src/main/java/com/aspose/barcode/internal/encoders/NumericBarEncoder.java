package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;

/**
 * Numeric Barcode encoder.
 */
public class NumericBarEncoder extends BarcodeEncoder {
    /**
     * Store bar patterns (1 for bar and 0 for space)
     */
    private static final String[] barPatterns = {"100100100100", // 0
            "100100100110", // 1
            "100100110100", // 2
            "100100110110", // 3
            "100110100100", // 4
            "100110100110", // 5
            "100110110100", // 6
            "100110110110", // 7
            "110100100100", // 8
            "110100100110"  // 9
    };
    public static final String startPattern = "110";
    public static final String stopPattern = "1001";

    /**
     * Initializes a new instance of the Numeric Bar encoder class.
     *
     * @param barcodeParameters the Barcode Parameters.
     */
    public NumericBarEncoder(final BarcodeParameters2 barcodeParameters) {
        super(barcodeParameters);
    }

    @Override
    protected String normalizeData(String text) {
        String keptText = EanSupplementEncoder.keepChars(text,
                EanSupplementEncoder.DIGITS);
        // Non-digits are silently dropped when text display is off, but rejected when it is on, so
        // the shown text always matches the encoded digits.
        if (!StringUtil.areEqual(keptText, text) && getParameters().isShowText()) {
            throw new BarCodeException(getErrorMessage());
        }
        return keptText;
    }

    /**
     * Encoding an input string to the numeric bar format, appending a
     * checksum when checksums are enabled.
     *
     * @param text the text to encode.
     */
    @Override
    public String encode(final String text) {
        String vstText = normalizeData(text);
        // The display text is set before the checksum is appended, so it never includes the
        // checksum; that goes into the checksum text instead.
        setDisplayText(vstText);

        String resultString = startPattern;

        if (getEnableChecksum() != EnableChecksum.NO) {
            ChecksumCalculator cs = new ChecksumFactory().createEncode(
                    getParameters().getEncodeType(), vstText);
            if (cs != null) {
                String csSum = cs.checksum();
                if (csSum != null) {
                    setChecksumText(csSum);
                    vstText = StringUtil.concat(vstText, csSum);
                }
            }
        }

        // Every character must be a digit 0..9 to index the pattern table; normalizeData guarantees
        // this for the input, and the checksum is appended unchecked.
        for (int i = 0; i < vstText.length(); i++)
            resultString = StringUtil.concat(resultString,
                    barPatterns[vstText.charAt(i) - '0']);

        return StringUtil.concatAll(new String[]{resultString, stopPattern});
    }
}
