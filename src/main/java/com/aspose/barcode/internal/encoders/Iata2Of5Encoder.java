/*
 * Two-of-five encoder that strips the input to digits and adds start and stop patterns. Each digit
 * is written as a ten-element wide/narrow pattern converted by convertWideNarrow. Depending on the
 * checksum mode, a check string from ChecksumFactory is appended before the digits are converted.
 * Subclasses change only the start and stop patterns.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Iata 2/5 encoder
 *
 */
public class Iata2Of5Encoder extends BarcodeEncoder {
    /**
     * Indexed by digit value. Every pattern has exactly two wide elements, and they sit only at
     * even positions counting from zero; odd positions are always narrow.
     */
    public static String[] digitPatterns = {
            "nnnnwnwnnn", // 0
            "wnnnnnnnwn", // 1
            "nnwnnnnnwn", // 2
            "wnwnnnnnnn", // 3
            "nnnnwnnnwn", // 4
            "wnnnwnnnnn", // 5
            "nnwnwnnnnn", // 6
            "nnnnnnwnwn", // 7
            "wnnnnnwnnn", // 8
            "nnwnnnwnnn",
    };

    public Iata2Of5Encoder(BarcodeParameters2 e) {
        super(e);
    }

    @Override
    protected String normalizeData(String data) {
        // Non-digits are removed; with text display on, any removal throws instead.
        String onlyDigits = EanSupplementEncoder.keepChars(data, EanSupplementEncoder.DIGITS);
        if (!StringUtil.equalsValue(onlyDigits, data)) {
            if (getSettings().isShowText()) {
                throw new BarCodeException(getInvalidDataMessage());
            }
        }
        return onlyDigits;
    }

    @Override
    public String encode(String codeText) {
        codeText = normalizeData(codeText);
        // Shown text is the digits without the checksum, which goes only to the pattern and to
        // getChecksum.
        setText(codeText);
        String encoded;
        encoded = EanSupplementEncoder.convertWideNarrow(getStartPattern());
        boolean isIata2Of5 = getSettings().getEncodeType().equals(EncodeTypes.IATA_2_OF_5);
        // Refuses to encode IATA 2 of 5 with the checksum turned off when ChecksumFactory reports
        // the type as needing one.
        if (getChecksumMode() == EnableChecksum.NO && isIata2Of5 && ChecksumFactory.hasNoChecksum(getSettings().getEncodeType())) {
            throw new BarCodeException(StringUtil.format("Unable to use {0} symbology without checksum.", new Object[]{getSettings().getEncodeType()}));
        }
        // A checksum is added when it is asked for, or for IATA 2 of 5 when the mode is DEFAULT. A
        // null calculator or null checksum leaves the data unchanged.
        if (getChecksumMode() == EnableChecksum.YES || isIata2Of5 && getChecksumMode() == EnableChecksum.DEFAULT) {
            ChecksumFactory factory = new ChecksumFactory();
            ChecksumCalculator calculator = factory.createEncode(getSettings().getEncodeType(), codeText);
            if (calculator != null) {
                String checksum = calculator.checksum();
                if (checksum != null) {
                    setChecksum(checksum);
                    codeText = StringUtil.concat2(codeText, checksum);
                }
            }
        }

        for (int i = 0; i < codeText.length(); i++) {
            char c = codeText.charAt(i);
            // Indexes by character minus '0', which relies on the data being digits after
            // normalizeData.
            String digitPattern = digitPatterns[c - '0'];
            encoded = StringUtil.concatAll(new String[]{encoded, EanSupplementEncoder.convertWideNarrow(digitPattern)});
        }

        // The stop pattern is appended once, after every data digit, including the checksum.
        encoded += EanSupplementEncoder.convertWideNarrow(getStopPattern());

        return encoded;
    }

    public String getStartPattern() {
        return "wnwnnn";
    }

    public String getStopPattern() {
        return "wnnnw";
    }
}
