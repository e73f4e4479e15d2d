/*
 * Decodes a four-state bar symbol string of 66 or 78 characters into codetext. decode turns each
 * three-character group into a numeric symbol value, reorders the values into data and check
 * blocks, and rejects the read unless check values recomputed from the data match. Accepted data
 * is packed into one BigInteger in mixed radix and split back into numeric fields, and the
 * leftover value becomes a short alphanumeric tail. The 78-character form uses splitDataA,
 * packDigitsB and splitFieldsA; the 66-character form uses splitDataB, packDigitsA and
 * splitFieldsB.
 */
package com.aspose.barcode.internal.fourstate;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.tables2.CodeTables;

import java.math.BigInteger;

public class FourStateDecoder {

    /**
     * Returns false if any data or check entry is -1. Otherwise it recomputes the checks from the
     * data, with encodeCheck7 for type 1 and encodeCheck6 for other types, and requires equal
     * length and every element to match.
     */
    private static boolean verifyChecks(int[] data, int[] checks, int type) {
        for (int value : data) {
            if (value == -1) {
                return false;
            }
        }

        for (int value : checks) {
            if (value == -1) {
                return false;
            }
        }

        int[] computedChecks = (type == 1) ? CodeTables.encodeCheck7(data) : CodeTables.encodeCheck6(data);

        if (checks.length != computedChecks.length) {
            return false;
        }

        for (int j = 0; j < checks.length; j++) {
            if (checks[j] != computedChecks[j]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Joins the fields at fixed widths: for type 0 with first 3, second 0, third 11, fourth 42 and
     * fifth 12345678 the numeric part is "31B4212345678". The tail from toCodetext is then padded
     * with spaces to 9 characters.
     */
    private static String buildText(CodeTables.CheckState cs, int type) {
        StringBuilder outputText = new StringBuilder();

        outputText.append(Int32Utils.formatInt(cs.getFirst(), "D1"));

        // The split methods throw unless second is 0, so this digit prints as 1.
        outputText.append(Int32Utils.formatInt(cs.getSecond() + 1, "D1"));

        outputText.append(Int32Utils.formatInt(cs.getThird(), "X1"));

        // Type 1 gives fourth six digits, matching its 0 to 999999 range from splitFieldsA; type 0
        // gives it two digits.
        outputText.append((type == 1)
                ? (Int32Utils.formatInt(cs.getFourth(), "D6"))
                : (Int32Utils.formatInt(cs.getFourth(), "D2")));

        outputText.append(Int32Utils.formatInt(cs.getFifth(), "D8"));

        outputText.append(StringUtil.padRightSpaces(toCodetext(cs.getTotal()), 9));

        return outputText.toString();
    }

    /**
     * Peels fields off the packed value, least significant first. The remainder mod 4 must be 0 or
     * an exception is thrown; then first takes mod 5, third mod 15, fourth mod 1000000 and fifth
     * mod 100000000, and the rest becomes total. For example 4*(2 + 5*(7 + 15*r)) yields first 2
     * and third 7.
     */
    private static CodeTables.CheckState splitFieldsA(BigInteger total) {
        CodeTables.CheckState cs = new CodeTables.CheckState();
        cs.setSecond(total.mod(BigInteger.valueOf(4)).intValue());
        BigInteger rest = total.divide(BigInteger.valueOf(4));
        if (cs.getSecond() != 0) {
            throw new BarCodeRecognitionException("Incorrect codetext!");
        }
        cs.setFirst(rest.mod(BigInteger.valueOf(5)).intValue());
        rest = rest.divide(BigInteger.valueOf(5));
        cs.setThird(rest.mod(BigInteger.valueOf(15)).intValue());
        rest = rest.divide(BigInteger.valueOf(15));
        cs.setFourth(rest.mod(BigInteger.valueOf(1000000)).intValue());
        rest = rest.divide(BigInteger.valueOf(1000000));
        cs.setFifth(rest.mod(BigInteger.valueOf(100000000)).intValue());
        cs.setTotal(rest.divide(BigInteger.valueOf(100000000)));
        return cs;
    }

    /**
     * Differs from splitFieldsA only in taking fourth mod 100.
     */
    private static CodeTables.CheckState splitFieldsB(BigInteger total) {
        CodeTables.CheckState cs = new CodeTables.CheckState();
        cs.setSecond(total.mod(BigInteger.valueOf(4)).intValue());
        BigInteger rest = total.divide(BigInteger.valueOf(4));
        if (cs.getSecond() != 0) {
            throw new BarCodeRecognitionException("Incorrect codetext!");
        }
        cs.setFirst(rest.mod(BigInteger.valueOf(5)).intValue());
        rest = rest.divide(BigInteger.valueOf(5));
        cs.setThird(rest.mod(BigInteger.valueOf(15)).intValue());
        rest = rest.divide(BigInteger.valueOf(15));
        cs.setFourth(rest.mod(BigInteger.valueOf(100)).intValue());
        rest = rest.divide(BigInteger.valueOf(100));
        cs.setFifth(rest.mod(BigInteger.valueOf(100000000)).intValue());
        cs.setTotal(rest.divide(BigInteger.valueOf(100000000)));
        return cs;
    }

    /**
     * Values below 1 give a fixed nine-character string. Larger values fall into consecutive bands
     * sized by the CodeTables factors, each with its own symbol-class table, and only the offset
     * within the band is encoded, so total 1 is offset 0 of the first band.
     */
    private static String toCodetext(BigInteger total) {
        if (total.compareTo(BigInteger.ONE) < 0) {
            return "XY11     ";
        }

        // S1
        BigInteger t = total.subtract(BigInteger.ONE);
        if (t.compareTo(CodeTables.factorC) < 0) {
            return encodeWithTable(t, "FNFNLLNL");
        }

        // S2
        t = t.subtract(CodeTables.factorC);
        if (t.compareTo(CodeTables.factorC) < 0) {
            return encodeWithTable(t, "FFNNLLNL");
        }

        // S3
        t = t.subtract(CodeTables.factorC);
        if (t.compareTo(CodeTables.factorB) < 0) {
            return encodeWithTable(t, "FFNNNLLNL");
        }

        // S4
        t = t.subtract(CodeTables.factorB);
        if (t.compareTo(CodeTables.factorA) < 0) {
            return encodeWithTable(t, "FFNFNLLNL");
        }

        // S5
        t = t.subtract(CodeTables.factorA);
        if (t.compareTo(CodeTables.factorD) < 0) {
            return encodeWithTable(t, "FNNLLNLSS");
        }

        // S6
        return encodeWithTable(t.subtract(CodeTables.factorD), "FNNNLLNL");
    }

    /**
     * Writes t as a mixed-radix number, walking the table from its last symbol to its first. Each
     * symbol names an alphabet in patternTypes whose length is that position's radix; the
     * remainder picks the character and the quotient carries left. If L were 26 letters and N 10
     * digits, table "LN" with t 57 would take index 7 for N and then 5 for L.
     */
    private static String encodeWithTable(BigInteger t, String table) {
        StringBuilder codetext = new StringBuilder();
        int r;

        for (int i = table.length() - 1; i >= 0; i--) {
            char tableSymbol = table.charAt(i);

            r = t.mod(BigInteger.valueOf(CodeTables.patternTypes.get(tableSymbol).length())).intValue();
            t = t.divide(BigInteger.valueOf(CodeTables.patternTypes.get(tableSymbol).length()));
            // Inserting at the front keeps the output in table order while the loop runs
            // backwards.
            codetext.insert(0, CharUtils.charToString(CodeTables.patternTypes.get(tableSymbol).charAt(r)));
        }

        return codetext.toString();
    }

    /**
     * data[0] is the most significant digit, data[1..8] each add a base-30 digit, and later
     * entries add base-32 digits. For data starting 1, 2 the running value is 1*30+2 = 32 before
     * the next digit.
     */
    private static BigInteger packDigitsA(int[] data) {
        BigInteger result = BigInteger.valueOf(data[0]);
        for (int i = 1; i <= 8; i++) {
            result = result.multiply(BigInteger.valueOf(30)).add(BigInteger.valueOf(data[i]));
        }
        for (int i = 9; i < data.length; i++) {
            result = result.multiply(BigInteger.valueOf(32)).add(BigInteger.valueOf(data[i]));
        }
        return result;
    }

    /**
     * Same packing with base-30 digits in data[1..10], matching the 11 evenValues and 8 oddValues
     * entries built by splitDataA.
     */
    private static BigInteger packDigitsB(int[] data) {
        BigInteger result = BigInteger.valueOf(data[0]);
        for (int i = 1; i <= 10; i++) {
            result = result.multiply(BigInteger.valueOf(30)).add(BigInteger.valueOf(data[i]));
        }
        for (int i = 11; i < data.length; i++) {
            result = result.multiply(BigInteger.valueOf(32)).add(BigInteger.valueOf(data[i]));
        }
        return result;
    }

    /**
     * Gathers the 26 symbol values of a 78-character read in a fixed order. The first 11 data
     * values are looked up in evenValues, the other 8 in oddValues, and the 7 check values also in
     * oddValues. Results return through the one-slot arrays passed in.
     */
    private static void splitDataA(int[] values, int[][] passedData, int[][] passedCheck) {
        int[] ordered = {
                values[2],
                values[5],
                values[7],
                values[8],
                values[13],
                values[14],
                values[15],
                values[16],
                values[21],
                values[22],
                values[23],
                values[0],
                values[1],
                values[3],
                values[4],
                values[6],
                values[9],
                values[10],
                values[11]
        };
        int[] checkOrdered = {
                values[12],
                values[17],
                values[18],
                values[19], values[20],
                values[24],
                values[25]
        };

        passedData[0] = new int[19];

        for (int i = 0; i < 11; i++) {
            passedData[0][i] = CodeTables.evenValues.indexOf(ordered[i]);
        }

        for (int i = 11; i < ordered.length; i++) {
            passedData[0][i] = CodeTables.oddValues.indexOf(ordered[i]);
        }

        passedCheck[0] = new int[7];

        for (int i = 0; i < checkOrdered.length; i++) {
            passedCheck[0][i] = CodeTables.oddValues.indexOf(checkOrdered[i]);
        }
    }

    /**
     * Same split for the 22 values of a 66-character read: 9 data values through evenValues, 7
     * through oddValues and 6 checks through oddValues.
     */
    private static void splitDataB(int[] values, int[][] passedData, int[][] passedCheck) {
        int[] ordered = {
                values[3],
                values[5],
                values[7],
                values[11], values[13], values[14], values[16], values[17], values[19],
                values[0], values[1], values[2], values[4], values[6], values[8], values[9]
        };
        int[] checkOrdered = {
                values[10],
                values[12],
                values[15],
                values[18], values[20], values[21]
        };

        passedData[0] = new int[16];

        for (int i = 0; i < 9; i++) {
            passedData[0][i] = CodeTables.evenValues.indexOf(ordered[i]);
        }

        for (int i = 9; i < ordered.length; i++) {
            passedData[0][i] = CodeTables.oddValues.indexOf(ordered[i]);
        }

        // split check values
        passedCheck[0] = new int[6];
        for (int i = 0; i < checkOrdered.length; i++) {
            passedCheck[0][i] = CodeTables.oddValues.indexOf(checkOrdered[i]);
        }
    }

    /**
     * Sums bit weights for each character of a three-character group, by position j. At even group
     * indexes A adds 32>>j and D adds 4>>j; at odd indexes the two swap weights. F adds both, and
     * other characters add nothing, so "AFD" at index 0 gives 32 + 18 + 1 = 51.
     */
    private static int[] parseSymbols(String symbols) {
        int[] values = new int[symbols.length() / 3];

        for (int i = 0; i < symbols.length(); i += 3) {
            int index = i / 3;
            boolean flip = (index % 2) != 0;

            values[index] = 0;

            for (int j = 0; j < 3; j++) {
                if (flip) {
                    switch (symbols.charAt(i + j)) {
                        case 'A':
                            values[index] += (4 >> j);
                            break;
                        case 'D':
                            values[index] += (32 >> j);
                            break;
                        case 'F':
                            values[index] += (36 >> j);
                            break;
                    }
                } else {
                    switch (symbols.charAt(i + j)) {
                        case 'A':
                            values[index] += (32 >> j);
                            break;
                        case 'D':
                            values[index] += (4 >> j);
                            break;
                        case 'F':
                            values[index] += (36 >> j);
                            break;
                    }
                }
            }
        }

        return values;
    }

    /**
     * Returns the text, or null with valid[0] false when the length is neither 66 nor 78 or the
     * checks disagree. valid is a one-element output flag.
     */
    public static String decode(String codetext, boolean[] valid) {
        int type = 0;

        if (codetext.length() == 66) {
            type = 0;
        } else if (codetext.length() == 78) {
            type = 1;
        } else {
            valid[0] = false;
            return null;
        }

        // 66 characters give 22 values and 78 give 26.
        int[] values = parseSymbols(codetext);

        // split data and check blocks
        int[] data = null;
        int[] checks = null;

        if (type == 1) {
            // One-slot arrays let the split method hand back two new arrays.
            int[][] passedData = {data};
            int[][] passedChecks = {checks};

            splitDataA(values, passedData, passedChecks);
            data = passedData[0];
            checks = passedChecks[0];
        } else {
            int[][] passedData = {data};
            int[][] passedChecks = {checks};
            splitDataB(values, passedData, passedChecks);
            data = passedData[0];
            checks = passedChecks[0];
        }

        // verify checks
        if (!verifyChecks(data, checks, type)) {
            valid[0] = false;
            return null;
        }

        valid[0] = true;

        BigInteger total = (type == 1) ? packDigitsB(data) : packDigitsA(data);

        // Throws BarCodeRecognitionException when the packed value is not a multiple of 4, after
        // valid[0] has been set to true.
        CodeTables.CheckState cs = (type == 1) ? splitFieldsA(total) : splitFieldsB(total);

        String text = buildText(cs, type);

        return text;
    }
}
