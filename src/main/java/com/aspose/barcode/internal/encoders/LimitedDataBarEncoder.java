/*
 * Turns GTIN digits into a GS1 DataBar Limited module string. encode first normalizes the digits
 * to a 13-digit body and sets the check digit and display text. It rejects changed input or a
 * leading digit above 1, then reads the body as one number, raised by LINKED_OFFSET when linked,
 * and splits it into a left and a right character value. characterWidths maps each value through
 * GROUPS to 14 interleaved widths via DataBarOmniEncoder.getWidths. A weighted sum of those 28
 * widths picks the check pattern placed between them, and all widths are expanded into alternating
 * modules between two "01" guards.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.parameters.ChecksumParameters;
import com.aspose.barcode.internal.patterns.WidthList;

/**
 * GS1 DataBar Limited encoder: left guard, left character, check character, right character and
 * right guard (74 modules), as '0' (space) and '1' (bar) modules.
 */
public class LimitedDataBarEncoder extends BarcodeEncoder {

    /**
     * Serves both as the "(01)" prefix stripped from the input and as the guard modules written at
     * each end of the result.
     */
    private static final String PREFIX = "01";
    /**
     * Added to the number when linked is set; the sum still splits into two character values below
     * CHAR_VALUES.
     */
    private static final long LINKED_OFFSET = 2015133531096L;
    /**
     * Values one character holds; the number is written as two base-2013571 digits, left = value /
     * 2013571 and right = value % 2013571.
     */
    private static final int CHAR_VALUES = 2013571;

    /**
     * Value ranges of a character: start, odd modules, even modules, widest odd, widest even,
     * even combinations.
     */
    private static final int[][] GROUPS = {
            {0, 17, 9, 6, 3, 28},
            {183064, 13, 13, 5, 4, 728},
            {820064, 9, 17, 3, 6, 6454},
            {1000776, 15, 11, 5, 4, 203},
            {1491021, 11, 15, 4, 5, 2408},
            {1979845, 19, 7, 8, 1, 1},
            {1996939, 7, 19, 1, 8, 16632}};

    /**
     * Successive powers of 3 modulo 89 (81 * 3 = 243, 243 mod 89 = 65); entries 0..13 weight the
     * left character's widths and 14..27 the right's.
     */
    private static final int[] WEIGHTS = {
            1, 3, 9, 27, 81, 65, 17, 51, 64, 14, 42, 37, 22, 66,
            20, 60, 2, 6, 18, 54, 73, 41, 34, 13, 39, 28, 84, 74};

    /**
     * 89 check patterns of 14 widths each, indexed by the weighted sum mod 89; the first row sums
     * to 18 modules, so 2 + 26 + 18 + 26 + 2 gives the 74 modules.
     */
    private static final int[][] CHECK_PATTERNS = {
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 3, 1, 1, 1},
            {1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 3, 2, 1, 1},
            {1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 3, 1, 1, 1},
            {1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 3, 1, 1, 1},
            {1, 1, 1, 1, 1, 3, 1, 1, 1, 1, 3, 1, 1, 1},
            {1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1},
            {1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 3, 1, 1, 1},
            {1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1},
            {1, 1, 1, 2, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1},
            {1, 1, 1, 3, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1},
            {1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1},
            {1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1, 1},
            {1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1},
            {1, 2, 1, 1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1},
            {1, 2, 1, 2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1},
            {1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 2, 2, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 2, 1, 1, 1},
            {1, 1, 1, 1, 1, 2, 1, 1, 2, 1, 2, 2, 1, 1},
            {1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 1, 1, 1},
            {1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 2, 1, 1, 1},
            {1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 2, 1, 1, 1},
            {1, 1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1},
            {1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1},
            {1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1},
            {1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 1, 1},
            {1, 1, 1, 3, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1},
            {1, 2, 1, 1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1},
            {1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1},
            {1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1},
            {1, 2, 1, 1, 1, 2, 1, 1, 2, 1, 2, 1, 1, 1},
            {1, 2, 1, 2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1},
            {1, 3, 1, 1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 3, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 2, 1, 1},
            {1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1, 2, 1, 1},
            {1, 1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1},
            {1, 2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1},
            {1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 3, 1, 1},
            {1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 1, 1},
            {1, 1, 1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 1, 1},
            {1, 1, 1, 1, 1, 1, 2, 2, 1, 1, 2, 2, 1, 1},
            {1, 1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1},
            {1, 1, 1, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1, 1},
            {1, 1, 1, 2, 1, 1, 2, 2, 1, 1, 2, 1, 1, 1},
            {1, 1, 1, 2, 1, 2, 2, 1, 1, 1, 2, 1, 1, 1},
            {1, 1, 1, 3, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1},
            {1, 2, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1},
            {1, 2, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1, 1},
            {1, 2, 1, 2, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1},
            {1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 3, 1, 1},
            {1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 1, 1},
            {1, 1, 1, 1, 2, 1, 1, 1, 1, 3, 2, 1, 1, 1},
            {1, 1, 1, 1, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1},
            {1, 1, 1, 1, 2, 1, 1, 2, 1, 2, 2, 1, 1, 1},
            {1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 2, 2, 1, 1},
            {1, 2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 1},
            {1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1, 1},
            {1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 1},
            {1, 2, 1, 1, 2, 2, 1, 1, 1, 1, 2, 1, 1, 1},
            {1, 2, 1, 2, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1},
            {1, 3, 1, 1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1},
            {1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1},
            {1, 1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1},
            {1, 1, 2, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1, 1},
            {1, 1, 2, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1},
            {1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 1},
            {1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1, 1},
            {1, 1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1},
            {1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1, 1},
            {1, 1, 2, 2, 1, 1, 1, 1, 1, 1, 2, 2, 1, 1},
            {2, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1},
            {2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1, 1},
            {2, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1},
            {2, 1, 1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 1},
            {2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1, 1},
            {2, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1, 1},
            {2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 1, 1},
            {2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 1, 1},
            {2, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1},
    };

    /**
     * Set from isLinked(); adds LINKED_OFFSET to the number before it is split.
     */
    protected boolean linked;
    /**
     * Set from isEnabled(); together with isShowText() it turns changed code text into an error.
     */
    protected boolean strictCheck;

    public LimitedDataBarEncoder(ChecksumParameters parameters) {
        super(parameters);
        linked = parameters.isLinked();
        strictCheck = parameters.isEnabled();
    }

    @Override
    public String encode(String data) {
        // Normalized to 15 characters so a leading "01" can be stripped, then to 13: the GTIN body
        // without its check digit.
        String barcodeData = EanSupplementEncoder.padOrTruncate(data, EanSupplementEncoder.DIGITS, 15);
        if (StringUtil.startsWith(barcodeData, PREFIX)) {
            barcodeData = StringUtil.remove(barcodeData, 0, 2);
        }
        barcodeData = EanSupplementEncoder.padOrTruncate(barcodeData, EanSupplementEncoder.DIGITS, 13);

        // Stays "0" when checksums are off, no calculator is created, or the calculator returns
        // anything but one character.
        setChecksum("0");
        if (getEnableChecksum() == EnableChecksum.DEFAULT || getEnableChecksum() == EnableChecksum.YES) {
            ChecksumCalculator checksumCalculator = new ChecksumFactory().createEncode(getParameters().getEncodeType(), barcodeData);
            if (checksumCalculator != null) {
                String checksum = checksumCalculator.checksum();
                if (checksum != null && checksum.length() == 1) {
                    setChecksum(checksum);
                }
            }
        }

        setDisplayText(StringUtil.concat(new String[]{"(", PREFIX, ")", barcodeData, getChecksum()}));
        // When the stored code text no longer equals the input, the rejection carries the
        // normalized display text as its message.
        if (!getCodeText().equals(data) && (getParameters().isShowText() || strictCheck)) {
            throw new BarCodeException(getDisplayText());
        }
        // The indicator digit of the GTIN-14 must be 0 or 1.
        if (barcodeData.charAt(0) > '1') {
            throw new BarCodeException("Databar Limited - the first digit must be 0 or 1.");
        }

        // After the indicator check the body is at most 1999999999999; even with LINKED_OFFSET
        // added it stays under 2013571 squared (about 4.05e12), so both quotient and remainder fit
        // the character range and the int casts.
        long value = ObjectConverter.toInt64(barcodeData);
        if (linked) {
            value += LINKED_OFFSET;
        }

        WidthList left = characterWidths((int) (value / CHAR_VALUES));
        WidthList right = characterWidths((int) (value % CHAR_VALUES));

        // Each of the 28 widths times its weight; the sum mod 89 selects the check pattern, so the
        // middle character depends on both outer ones.
        int checksum = 0;
        for (int i = 0; i < 14; i++) {
            checksum += left.get(i) * WEIGHTS[i] + right.get(i) * WEIGHTS[14 + i];
        }

        // Left, check and right give 42 elements in that order.
        WidthList widths = new WidthList();
        widths.addAll(left);
        for (int w : CHECK_PATTERNS[checksum % 89]) {
            widths.add(w);
        }
        widths.addAll(right);

        StringBuilder result = new StringBuilder(PREFIX);
        // The first element is a space because the module run starts at '0', and each width flips
        // between space and bar; widths 1,2 after the guard give "011".
        char module = '0';
        for (int w : widths) {
            for (int i = 0; i < w; i++) {
                result.append(module);
            }
            module = module == '0' ? '1' : '0';
        }
        // The right guard is the same "01" appended.
        return result.append(PREFIX).toString();
    }

    /**
     * Odd and even element widths of one character value (0..2013570), interleaved.
     */
    private static WidthList characterWidths(int value) {
        // Scans down from the last group to the first whose start is not above value; GROUPS[0][0]
        // is 0, so any non-negative value stops there at worst. Value 200000 lands in group 1
        // (start 183064) with offset 16936.
        int g = GROUPS.length - 1;
        while (value < GROUPS[g][0]) {
            g--;
        }
        int[] group = GROUPS[g];
        int offset = value - group[0];
        // The offset is split by the group's even-combination count: 16936 / 728 = 23 selects odd
        // widths over 13 modules (widest 5) and 16936 % 728 = 192 even widths over 13 modules
        // (widest 4).
        WidthList odd = DataBarOmniEncoder.getWidths(offset / group[5], group[1], 7, group[3], 1);
        WidthList even = DataBarOmniEncoder.getWidths(offset % group[5], group[2], 7, group[4], 0);

        WidthList widths = new WidthList();
        // Odd and even widths alternate, odd first, giving the 14 positions that WEIGHTS
        // multiplies in encode.
        for (int i = 0; i < 7; i++) {
            widths.add(odd.get(i));
            widths.add(even.get(i));
        }
        return widths;
    }
}
