/*
 * Encodes a four-state postal code text of 22 or 26 characters into a string of bar letters.
 * encode picks a format from the length and stores it in a field that every later helper reads, so
 * encode must run first. parseCheckState splits the text into numeric fields, and postcodeOffset
 * turns the trailing nine-character postcode into a number. combine packs all the fields into one
 * BigInteger, and that number is split into base-30 and base-32 codewords. Check codewords are
 * added, and the codewords are mapped through tables, reordered and expanded into three bars each.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.tables2.CodeTables;

import java.math.BigInteger;

public class FourStatePostalEncoder extends BarcodeEncoder {
    /**
     * Layout selector shared by every private helper: 0 for 22-character text and 1 for
     * 26-character text. It is set only in encode and kept between calls.
     */
    private int format = 0;

    public FourStatePostalEncoder(BarcodeParameters2 parameter) {
        super(parameter);
    }

    @Override
    public String encode(String codeText) {
        // Only the length is checked here; any other length throws before any parsing happens.
        if (codeText.length() == 22)
            this.format = 0;
        else if (codeText.length() == 26)
            this.format = 1;
        else
            throw new BarCodeException("Incorrect codetext!");
        // The steps run in a fixed order: fields, one big number, codewords, check codewords,
        // table mapping and reorder, then bars. Format 1 yields 19 data codewords and format 0
        // yields 16.
        BigInteger bigCounter = combine(parseCheckState(codeText));
        int[] values = this.format == 1 ? splitValues(bigCounter) : splitValuesShort(bigCounter);
        // The check routine matches the codeword count: encodeCheck7 for the 19-codeword layout
        // and encodeCheck6 for the 16-codeword layout.
        int[] checkValues = this.format == 1 ? CodeTables.encodeCheck7(values) : CodeTables.encodeCheck6(values);
        String barString = toBars(this.format == 1 ? interleave19(values, checkValues)
                : interleave16(values, checkValues));
        StringBuilder retval = new StringBuilder();
        char ch;
        for (int i = 0; i < barString.length(); i++) {
            ch = barString.charAt(i);
            if (ch == 'A')
                retval.append('A');
            else if (ch == 'D')
                retval.append('D');
            else if (ch == 'T')
                retval.append('T');
            else if (ch == 'F')
                retval.append('1');
            // This append is outside the if/else chain, so every bar letter is followed by '0'. F
            // becomes "10", and A becomes "A0".
            retval.append('0');
        }
        // The stored code text is the input as given, not the bar string.
        setCodeText(codeText);
        return retval.toString();
    }

    /**
     * Reads fixed-position fields; the positions depend on format, so format must already be set.
     * Fourth, fifth and total start at zero and are overwritten only by the branch that matches
     * format.
     */
    private CodeTables.CheckState parseCheckState(String codeText) {
        CodeTables.CheckState checkState = new CodeTables.CheckState();
        checkState.setFirst(Int32Utils.parse(StringUtil.substring(codeText, 0, 1)));
        // The second digit is stored minus one, so '1' becomes 0 and '4' becomes 3; combine later
        // adds it in the lowest place, which has radix 4.
        checkState.setSecond(Int32Utils.parse(StringUtil.substring(codeText, 1, 1)) - 1);
        checkState.setThird(Int32Utils.parseAt(StringUtil.substring(codeText, 2, 1), 515));
        checkState.setFourth(0);
        checkState.setFifth(0);
        checkState.setTotal(BigInteger.ZERO);
        // Format 0 layout: 2 digits at 3, 8 digits at 5, and the postcode at 13 through 21.
        if (this.format == 0) {
            checkState.setFourth(Int32Utils.parse(StringUtil.substring(codeText, 3, 2)));
            checkState.setFifth(Int32Utils.parse(StringUtil.substring(codeText, 5, 8)));
            checkState.setTotal(postcodeOffset(StringUtil.substring(codeText, 13, 9)));
        }

        // Format 1 layout: 6 digits at 3, 8 digits at 9, and the postcode at 17 through 25.
        if (this.format == 1) {
            checkState.setFourth(Int32Utils.parse(StringUtil.substring(codeText, 3, 6)));
            checkState.setFifth(Int32Utils.parse(StringUtil.substring(codeText, 9, 8)));
            checkState.setTotal(postcodeOffset(StringUtil.substring(codeText, 17, 9)));
        }

        return checkState;
    }

    /**
     * Builds a mixed-radix number ((((total*10^8+fifth)*R+fourth)*15+third)*5+first)*4+second,
     * where R is 100 for format 0 and 10^6 for format 1, which matches the 2- or 6-digit width of
     * fourth. Example: with every field 0 except first=1 and second=1, the result is (1*4)+1 = 5.
     */
    private BigInteger combine(CodeTables.CheckState checkState) {
        BigInteger bigIntCounter = BigInteger.ZERO
                .add(checkState.getTotal())
                .multiply(BigInteger.valueOf(100000000L))
                .add(BigInteger.valueOf(checkState.getFifth()))
                .multiply(BigInteger.valueOf(this.format == 0 ? 100 : 1000000))
                .add(BigInteger.valueOf(checkState.getFourth()))
                .multiply(BigInteger.valueOf(15L))
                .add(BigInteger.valueOf(checkState.getThird()))
                .multiply(BigInteger.valueOf(5L))
                .add(BigInteger.valueOf(checkState.getFirst()))
                .multiply(BigInteger.valueOf(4L))
                .add(BigInteger.valueOf(checkState.getSecond()));
        // A negative result or one above the fixed upper limit is rejected, so later splitting
        // only sees values in this range.
        if (bigIntCounter.compareTo(BigInteger.ZERO) < 0 || bigIntCounter.compareTo(new BigInteger("6233760000029999999999999999")) > 0)
            throw new BarCodeException("Incorrect codetext!");
        else
            return bigIntCounter;
    }

    /**
     * Maps the nine-character postcode to a number. Each character is classed as F, L, N or S, and
     * the class string must be one of the known sequence patterns. The postcode's weighted value
     * is then added to a base that is different for each pattern.
     */
    private BigInteger postcodeOffset(String postcode) {
        // This exact postcode maps to zero. Every other accepted postcode gets at least 1 from the
        // base below, so zero stays unique to it.
        if ("XY11     ".equals(postcode)) {
            return BigInteger.ZERO;
        } else {
            String formatString = "";
            for (int i = 0; i < postcode.length(); i++) {
                char ch = postcode.charAt(i);
                String retval = "F";
                // A position is classed L only after index 3, or at index 3 when the classes so far
                // are FNN; other positions that are in the L table stay F. N overrides L, and a
                // space overrides both, so the checks must stay in this order.
                if (StringUtil.indexOf(CodeTables.patternTypes.get(Character.valueOf('L')), ch) != -1
                        && (i > 3 || (i == 3 && "FNN".equals(formatString))))
                    retval = "L";
                if (StringUtil.indexOf(CodeTables.patternTypes.get(Character.valueOf('N')), ch) != -1)
                    retval = "N";
                if (ch == ' ')
                    retval = "S";
                formatString = StringUtil.concat(new String[]{formatString, retval});
            }
            // Class strings that are not in sequencePatterns are rejected here, before the offset
            // chain runs.
            if (!CodeTables.sequencePatterns.containsItem(formatString))
                throw new BarCodeException("Wrong format of 'Destination Post Code plus DPS'.");
            // The patterns are tried in a fixed order, and before each next test the base grows by
            // a CodeTables factor. Each pattern therefore gets its own number range, and
            // reordering these tests would change the encoded values.
            BigInteger bigIntCounter = BigInteger.ONE;
            if ("FNFNLLNLS".equals(formatString))
                return bigIntCounter.add(weightedSum(postcode, formatString));
            bigIntCounter = bigIntCounter.add(CodeTables.factorC);
            if ("FFNNLLNLS".equals(formatString))
                return bigIntCounter.add(weightedSum(postcode, formatString));
            bigIntCounter = bigIntCounter.add(CodeTables.factorC);
            if ("FFNNNLLNL".equals(formatString))
                return bigIntCounter.add(weightedSum(postcode, formatString));
            bigIntCounter = bigIntCounter.add(CodeTables.factorB);
            if ("FFNFNLLNL".equals(formatString))
                return bigIntCounter.add(weightedSum(postcode, formatString));
            bigIntCounter = bigIntCounter.add(CodeTables.factorA);
            if ("FNNLLNLSS".equals(formatString))
                return bigIntCounter.add(weightedSum(postcode, formatString));
            bigIntCounter = bigIntCounter.add(CodeTables.factorD);
            if ("FNNNLLNLS".equals(formatString))
                return bigIntCounter.add(weightedSum(postcode, formatString));
            // This is reached only by a class string that sequencePatterns accepts but that
            // matches none of the six patterns above.
            throw new BarCodeException("Wrong format of 'Destination Post Code plus DPS'.");
        }
    }

    /**
     * Reads the postcode as a mixed-radix number. At each position the radix is the length of that
     * class's character table and the digit is the character's index in it; the loop stops at the
     * first S. Example: tables of sizes 26 and 10 with indexes 2 and 7 give 2*10+7 = 27.
     */
    private BigInteger weightedSum(String postcode, String formatString) {
        BigInteger bigIntCounter = BigInteger.ZERO;
        for (int i = 0; i < postcode.length()
                && formatString.charAt(i) != 'S'; i++) {
            bigIntCounter = bigIntCounter.multiply(BigInteger.valueOf(CodeTables.patternTypes
                            .get(Character.valueOf(formatString.charAt(i)))
                            .length()))
                    .add(BigInteger.valueOf(StringUtil.indexOf(CodeTables.patternTypes
                            .get(Character.valueOf(formatString.charAt(i))), postcode.charAt(i))));
        }
        return bigIntCounter;
    }

    /**
     * Splits the number from least significant upward. values[18..11] take base-32 digits,
     * values[10..1] take base-30 digits, and values[0] takes the remaining quotient with no
     * modulus.
     */
    private int[] splitValues(BigInteger bigCounter) {
        int[] values = new int[19];
        // Each mod is followed by a divide by the same radix, so the leftover passes to the next
        // higher position.
        values[18] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[17] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[16] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[15] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[14] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[13] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[12] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[11] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[10] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[9] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[8] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[7] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[6] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[5] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[4] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[3] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[2] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[1] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        values[0] = bigCounter.divide(BigInteger.valueOf(30L)).intValue();
        return values;
    }

    /**
     * Same scheme for format 0, with 16 codewords: values[15..9] take base-32 digits, values[8..1]
     * take base-30 digits, and values[0] takes the remaining quotient.
     */
    private int[] splitValuesShort(BigInteger bigCounter) {
        int[] values = new int[16];
        values[15] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[14] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[13] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[12] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[11] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[10] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[9] = bigCounter.mod(BigInteger.valueOf(32L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(32L));
        values[8] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[7] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[6] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[5] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[4] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[3] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[2] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        bigCounter = bigCounter.divide(BigInteger.valueOf(30L));
        values[1] = bigCounter.mod(BigInteger.valueOf(30L)).intValue();
        values[0] = bigCounter.divide(BigInteger.valueOf(30L)).intValue();
        return values;
    }

    // maps data and check codewords through their tables and reorders them into symbol order
    private int[] interleave19(int[] codewords, int[] checkCodewords) {
        int[] retval = new int[codewords.length + checkCodewords.length];

        int i;

        // The first 11 codewords are base 30 and go through the even table. The base-32 codewords
        // and all check codewords go through the odd table.
        for (i = 0; i < 11; ++i)
            retval[i] = CodeTables.evenValues.get(codewords[i]);
        for (i = 11; i < codewords.length; ++i)
            retval[i] = CodeTables.oddValues.get(codewords[i]);
        for (i = 0; i < checkCodewords.length; ++i)
            retval[codewords.length + i] = CodeTables.oddValues.get(checkCodewords[i]);
        // Indexes go up to 25, so this relies on exactly 7 check codewords after the 19 data
        // codewords. Data codewords 0-10 and 11-18 are interleaved with the check codewords at
        // positions 19-25 in a fixed order.
        return new int[]{
                retval[11], retval[12], retval[0], retval[13], retval[14], retval[1], retval[15], retval[2],
                retval[3], retval[16], retval[17], retval[18], retval[19], retval[4], retval[5], retval[6],
                retval[7], retval[20], retval[21], retval[22], retval[23], retval[8], retval[9], retval[10],
                retval[24], retval[25]
        };
    }

    /**
     * The 16-codeword version: the first 9 go through the even table, the rest and all check
     * codewords go through the odd table. The returned order reads indexes up to 21, so it relies
     * on exactly 6 check codewords.
     */
    private int[] interleave16(int[] codewords, int[] checkCodewords) {
        int[] retval = new int[codewords.length + checkCodewords.length];

        int i;

        for (i = 0; i < 9; ++i)
            retval[i] = CodeTables.evenValues.get(codewords[i]);
        for (i = 9; i < codewords.length; ++i)
            retval[i] = CodeTables.oddValues.get(codewords[i]);
        for (i = 0; i < checkCodewords.length; ++i)
            retval[codewords.length + i] = CodeTables.oddValues.get(checkCodewords[i]);
        return new int[]{
                retval[9], retval[10], retval[11], retval[0], retval[12], retval[1], retval[13], retval[2],
                retval[14], retval[15], retval[16], retval[3], retval[17], retval[4], retval[5], retval[18],
                retval[6], retval[7], retval[19], retval[8], retval[20], retval[21]
        };
    }

    // each value yields three bars, built from matching bits of its upper and lower three-bit groups
    private String toBars(int[] values) {
        StringBuilder retval = new StringBuilder();
        for (int i = 0; i < values.length; ++i) {
            // loByte holds bits 3 and up, and hiByte holds the low three bits; only bits 0-2 of
            // each are ever tested. Example: 43 gives loByte 5 (101) and hiByte 3 (011).
            byte loByte = (byte) (values[i] >> 3);
            byte hiByte = (byte) (values[i] & 7);
            for (int j = 2; j >= 0; --j) {
                // On odd positions the two groups swap roles, so the same value produces different
                // bars at even and odd positions.
                boolean flag = i % 2 != 0;
                boolean b1 = flag ? testBit(hiByte, j) : testBit(loByte, j);
                boolean b2 = flag ? testBit(loByte, j) : testBit(hiByte, j);

                // Both bits set gives F, only b2 gives D, only b1 gives A, and neither gives T.
                // Example: 43 at an even position gives "ADF".
                if (b1 && b2)
                    retval.append("F");
                else if (!b1 && b2)
                    retval.append("D");
                else if (b1 && !b2)
                    retval.append("A");
                else if (!b1 && !b2)
                    retval.append("T");
            }
        }
        return retval.toString();
    }

    private boolean testBit(byte value, int bit) {
        // Shift binds tighter than &, so this tests bit number bit of value.
        return (value & 1 << bit) != 0;
    }
}
