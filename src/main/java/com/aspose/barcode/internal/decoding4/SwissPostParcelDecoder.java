/*
 * Decodes Swiss Post parcel labels from segment values. The GTIN base's extractSymbols supplies
 * the text, checksum and length, and the text is then accepted only in certain shapes. Four-digit
 * values from a fixed prefix list and 18-digit values starting with 98 pass at once.
 * Thirteen-character values must pass a check digit recomputed by decodeChecked. Other 18-digit
 * values pass only when CODE_128 is not among the requested formats. Every other outcome returns
 * null.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Iterator;

/**
 * The Class SwissPostParcelDecoder.
 */
class SwissPostParcelDecoder extends GtinBase {

    /**
     * Instantiates a new swiss post parcel decoder.
     * 
     * @return the barcode decoder 
     */
    @Override
    public BarcodeDecoder newInstance() {
        return new SwissPostParcelDecoder();
    }

    /**
     * Decode.
     * 
     * @param segments the segments 
     * @param availableFormats the available formats 
     * @param imageHints the image hints 
     * @return the decode context 
     */
    @Override
    public DecodeContext decode(Integer[] segments, BaseDecodeType availableFormats, ScanSettings imageHints) {
        final DecodeContext result = new DecodeContext(DecodeType.SWISS_POST_PARCEL, segments);

        // A null parse means the segments yielded no symbols, so nothing is decoded.
        final ParseResult parse = extractSymbols(segments, imageHints);
        if (null == parse) {
            return (DecodeContext) null;
        }

        // These fields are filled before the shape checks, so any later return already carries the
        // parsed checksum, length and text.
        result.rawText = parse.checksum;
        result.length = parse.index;
        result.text = parse.data;

        // Every 98 value also satisfies potential18, but it is tested first and returns regardless
        // of which other formats were requested.
        boolean potential4 = result.text.length() == 4 && isDigits(result.text) && isKnownPrefix(result.text);
        boolean potential98 = result.text.length() == 18 && isDigits(result.text) && StringUtil.startsWith(result.text, "98");
        boolean potential18 = result.text.length() == 18 && isDigits(result.text);
        boolean potential13 = result.text.length() == 13 && StringUtil.startsWith(result.text, "") && StringUtil.endsWith(result.text, "");

        if (potential4 || potential98) {
            return result;
        } else if (potential13) {
            // If the check digit does not match, control falls through. A 13-character value can
            // never satisfy potential18, so it then ends in null.
            ParseResult checkParse = decodeChecked(result.text);
            if (null != checkParse) {
                result.rawText = checkParse.checksum;
                result.text = checkParse.data;
                return result;
            }
        }

        // when CODE_128 is also requested, a plain 18-digit value is left to it
        if (potential18 && !availableFormats.containsAny(DecodeType.CODE_128)) {
            return result;
        }

        return (DecodeContext) null;
    }

    /**
     * Decode checked.
     * 
     * @param value the value 
     * @return the parses the result 
     */
    protected ParseResult decodeChecked(String value) {
        final ParseResult result = new ParseResult();
        // Non-digit characters are dropped before the check. Fewer than nine remaining digits is
        // rejected outright.
        final String digitPart = extractDigits(value);
        if (digitPart.length() < 9)
            return null;
        // The last digit is the check digit and the rest is data. For example, the digits
        // 1234567890 give data 123456789 and check 0.
        final String check = StringUtil.substring(digitPart, digitPart.length() - 1, 1);
        final String data = StringUtil.substring(digitPart, 0, digitPart.length() - 1);

        String checksum = null;
        // The factory may return null, or its checksum may be null. Either case leaves checksum
        // null, and the value is then rejected below.
        ChecksumCalculator checksumCalculator =
                new ChecksumFactory().createDecode(DecodeType.SWISS_POST_PARCEL, data);
        if (checksumCalculator != null) {
            String computedChecksum = checksumCalculator.checksum();
            if (computedChecksum != null) {
                checksum = computedChecksum;
            }
        }

        if (null != checksum && StringUtil.areEqual(checksum, check)) {
            result.checksum = checksum;
            // The data keeps the whole original value, non-digits included, while checksum holds
            // only the check digit.
            result.data = value;
            return result;
        }

        return (ParseResult) null;
    }

    /**
     * Checks if is digits.
     * 
     * @param value the value 
     * @return true, if is digits 
     */
    protected boolean isDigits(final String value) {
        // An empty input passes because the loop never runs. The caller relies on its own length
        // test for that case.
        for (char ch : StringUtil.toCharArray(value)) {
            if (!CharUtils.isDigit(ch)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Extract digits.
     * 
     * @param value the value 
     * @return the string 
     */
    protected String extractDigits(final String value) {
        // Builds the digit-only string by repeated concatenation, keeping the digits in their
        // original order.
        String result = "";
        for (char ch : StringUtil.toCharArray(value)) {
            if (CharUtils.isDigit(ch)) {
                result = StringUtil.concat(result, CharUtils.charToString(ch));
            }
        }

        return result;
    }

    /**
     * Checks if is known prefix.
     * 
     * @param value the value 
     * @return true, if is known prefix 
     */
    protected boolean isKnownPrefix(final String value) {
        // The prefix list is rebuilt on every call and matched by exact string equality. Only a
        // value equal to one of the ten entries returns true.
        ObjectList prefixes = new ObjectList<>();
        prefixes.addItem("0327");
        prefixes.addItem("0322");
        prefixes.addItem("0340");
        prefixes.addItem("0341");
        prefixes.addItem("0610");
        prefixes.addItem("1007");
        prefixes.addItem("2512");
        prefixes.addItem("0328");
        prefixes.addItem("0470");
        prefixes.addItem("0203");

        Iterator iterator = prefixes.getIterator();
        while (iterator.hasNext()) {
            if (((String) iterator.next()).equals(value)) {
                return true;
            }
        }

        return false;
    }
}
