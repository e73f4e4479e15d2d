/*
 * Builds an Interleaved 2 of 5 bar pattern from a digit string. normalizeData fixes the digit
 * count, and encode appends a pad digit and a mandatory checksum. Each digit pair then becomes
 * interleaved wide/narrow elements framed by fixed start and stop strings. The checksum text and
 * the human-readable display text are set as side effects of encode.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class Interleaved2Of5Generator extends BarcodeEncoder {
    /**
     * Five-element wide/narrow pattern for each digit 0 to 9, indexed by digit value; every entry
     * holds exactly two 'w' elements.
     */
    private static final String[] patterns = new String[] {"nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn", "nnnww", "wnnwn", "nwnwn"};
    private static final String startPattern = "1010";
    private static final String stopPattern = "201";

    public Interleaved2Of5Generator(BarcodeParameters2 parameters) {
        super(parameters);
    }

    @Override
    protected String normalizeData(String code) {
        // GroupedNumberEncoder subclasses keep 13 digits and all others keep 11; with show-text
        // on, any change made by padding or truncating raises the error instead of being applied
        // silently.
        int length = this instanceof GroupedNumberEncoder ? 13 : 11;
        String str = EanSupplementEncoder.padOrTruncate(code, EanSupplementEncoder.DIGITS, length);
        if (!StringUtil.equals(str, code) && getParameters().isShowText()) {
            throw new BarCodeException(getErrorMessage());
        }

        return str;
    }

    /**
     * Convert to the I2/5 barcode image.
     * @param toEncode The code to encode.
     * @return The encoded bar pattern.
     */
    @Override
    public String encode(String toEncode) {
        toEncode = normalizeData(toEncode);

        // The pair loop reads characters i and i+1, so it needs an even-length string; an
        // even-length value gets a '0' appended so that a single appended checksum character makes
        // the count even again.
        if (toEncode.length() % 2 == 0) {
            toEncode = StringUtil.concat(toEncode, BitUtil.charToString('0'));
        }

        // Only DEFAULT and YES are accepted; any other checksum setting aborts with a message
        // naming the encode type.
        if(getEnableChecksum() != EnableChecksum.DEFAULT &&
            getEnableChecksum() != EnableChecksum.YES)
        {
            throw new BarCodeException(StringUtil.format("Unable to use {0} symbology without checksum.",
                    new Object[]{getParameters().getEncodeType().toString()}));
        }
        ChecksumFactory factory = new ChecksumFactory();
        ChecksumCalculator encoder = factory.createEncode(getParameters().getEncodeType(), toEncode);
        if (encoder != null) {
            String checksum = encoder.checksum();
            if (checksum != null) {
                setChecksumText(checksum);
                toEncode = StringUtil.concat(toEncode, checksum);
            }
        }

        // Display text is built from the string after the checksum is appended, so the checksum is
        // visible in it.
        setDisplayText(formatHumanReadable(toEncode));

        String encodeString = "";
        // Each pass turns two ASCII digits into one value from 0 to 99, e.g. '1','2' become 10*1+2
        // = 12, which encodeDigitPair splits back into tens and units.
        for (int i = 0; i < toEncode.length(); i += 2) {
            encodeString = StringUtil.concat(encodeString,
                    EanSupplementEncoder.convertWideNarrow(encodeDigitPair(
                            10 * (toEncode.charAt(i) - '0') + toEncode.charAt(i + 1) - '0')));
        }

        String retVal = StringUtil.concat(startPattern, encodeString);
        retVal = StringUtil.concat(retVal, stopPattern);

        return retVal;
    }

    /**
     * Format a barcode string to what will be recognized.
     * @param value A barcode string.
     * @return The readable barcode string.
     */
    protected String formatHumanReadable(String value) {
        // Only 12-character values are grouped; substring takes a start and a length, so
        // "123456789012" becomes "12.345 678.901 2".
        if (value.length() != 12) return value;

        StringBuilder sb = new StringBuilder(value.length() + 4);
        sb.append(StringUtil.substring(value, 0, 2));
        sb.append('.');
        sb.append(StringUtil.substring(value, 2, 3));
        sb.append(' ');
        sb.append(StringUtil.substring(value, 5, 3));
        sb.append('.');
        sb.append(StringUtil.substring(value, 8, 3));
        sb.append(' ');
        sb.append(value.charAt(11));
        return sb.toString();
    }

    /**
     * Encode a digit pair.
     * @param digitPair The digit pair.
     * @return The Wide/Narrow pattern.
     */
    private String encodeDigitPair(int digitPair) {
        String ret = "";
        // The tens digit's elements and the units digit's elements alternate, e.g. 12 uses "wnnnw"
        // and "nwnnw" and yields "wnnwnnnnww".
        String firstDigitPattern = patterns[digitPair / 10];
        String secondDigitPattern = patterns[digitPair % 10];

        for (int idx = 0; idx < firstDigitPattern.length(); idx++) {
            ret = StringUtil.concat(new String[]{ret, CharUtils.charToString(firstDigitPattern.charAt(idx)),
                    CharUtils.charToString(secondDigitPattern.charAt(idx))});
        }

        return ret;
    }
}
