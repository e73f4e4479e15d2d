/*
 * Encodes a digit string as a two-of-five bar pattern of start, per-digit pattern and stop. A
 * static table converts ten wide/narrow digit patterns once. encode first normalizes the text to
 * digits, then may append a checksum, except for DataLogic 2 of 5.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class TwoOfFiveEncoder extends BarcodeEncoder {
    /**
     * Indexed by digit value 0-9; filled once in the static block below from the wide/narrow table
     * through convertWideNarrow.
     */
    private static final String[] PATTERNS;


    static {
        String[] characterTable = {"nnwwnn", "wnnnwn", "nwnnwn", "wwnnnn", "nnwnwn", "wnwnnn", "nwwnnn", "nnnwwn", "wnnwnn", "nwnwnn"};
        PATTERNS = new String[10];
        for (int i = 0; i < characterTable.length; ++i) {
            String nw = characterTable[i];
            PATTERNS[i] = EanSupplementEncoder.convertWideNarrow(nw);
        }
    }

    /**
     * These are protected, so a subclass can change the start and stop bars while the digit
     * encoding stays the same.
     */
    protected String startPattern() {
        return "201010";
    }

    protected String stopPattern() {
        return "20101";
    }

    public TwoOfFiveEncoder(BarcodeParameters2 parameter) {
        super(parameter);
    }

    @Override
    protected String normalizeData(String codeText) {
        String retval = EanSupplementEncoder.keepChars(codeText, EanSupplementEncoder.DIGITS);
        // When characters were removed and text is shown, this throws; otherwise the digits that
        // remain are encoded without an error.
        if (!StringUtil.equals(retval, codeText) && this.getParameters().isShowText())
            throw new BarCodeException(this.getErrorMessage());
        return retval;
    }

    @Override
    public String encode(String codeText) {
        codeText = this.normalizeData(codeText);
        // The code text is stored before any checksum is added, so the stored text has only the
        // data digits.
        setCodeText(codeText);
        StringBuilder barString = new StringBuilder();
        barString.append(this.startPattern());
        // For DataLogic 2 of 5, no checksum is appended even when the checksum mode is YES.
        boolean useInterLeavedPattern = this.getParameters().getEncodeType().equals(EncodeTypes.DATA_LOGIC_2_OF_5);
        if (this.getChecksumMode() == EnableChecksum.YES && !useInterLeavedPattern) {
            ChecksumFactory fact2 = new ChecksumFactory();
            ChecksumCalculator cs = fact2.createEncode(this.getParameters().getEncodeType(), codeText);
            // The factory may return no calculator, or the calculator may return no checksum; in
            // either case the bars cover only the data digits.
            if (cs != null) {
                String checksum = cs.checksum();
                if (checksum != null) {
                    this.setChecksum(checksum);
                    codeText = StringUtil.concat(codeText, checksum);
                }
            }
        }
        char[] chars = StringUtil.toCharArray(codeText);
        for (char c : chars) {
            // Only characters that parse to 0-9 produce bars; anything else is silently dropped.
            // normalizeData has already removed non-digits.
            int index = Int32Utils.parse(CharUtils.charToString(c));
            if (index >= 0 && index <= 9) {
                barString.append(PATTERNS[index]);
            }
        }
        barString.append(this.stopPattern());
        return barString.toString();
    }
}
