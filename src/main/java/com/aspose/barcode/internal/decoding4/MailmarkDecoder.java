/*
 * Turns a sequence of four-state bar values (0 to 3) into Mailmark text. decode calls decodeBits,
 * which maps the bars to the letters F, A, D and T and packs every three letters into a 6-bit
 * value. Depending on whether 66 or 78 letters were read, those values are reordered by table
 * lookup into a data field and a check field. When checksum validation is not OFF, the check field
 * must equal check values recomputed from the data field. The data field is then folded into one
 * BigInteger in mixed base 30/32, split into numeric parts by repeated mod and divide, and
 * formatted as fixed-width text followed by a 9-character tail.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.tables2.CodeTables;

import java.math.BigInteger;

/**
 * Mailmark decoder.
 */
    class MailmarkDecoder extends BarcodeDecoder {

        /**
         * Returns a fresh decoder; the class has no instance fields, so every instance behaves the
         * same.
         */
        @Override
        public BarcodeDecoder newInstance() {
            return new MailmarkDecoder();
        }

        @Override
        public DecodeContext decode(Integer[] array, BaseDecodeType type, ScanSettings settings) {
            DecodeContext symbol = new DecodeContext(DecodeType.MAILMARK, array);
            // Any failure in decodeBits yields null rather than a partly filled context.
            ParseResult result = decodeBits(array, settings);
            if (null == result)
                return null;

            symbol.text = result.data;
            // rawText receives the space-separated check values, and length receives the index,
            // which is 3 when a checksum was compared.
            symbol.rawText = result.checksum;
            symbol.length = result.index;
            return symbol;
        }

        /**
         * Output of parseCodeText: primary holds the data-field table indexes, secondary holds the
         * check-field indexes, and codeType is 1 for a 78-letter symbol and 0 for a 66-letter one.
         */
        private static class ParsedCode {

            public int[] primary;
            public int[] secondary;
            public int codeType = 0;
        }

        /**
         * Any -1 index in either field rejects the code before check values are computed.
         */
        private ParseResult buildCheckText(ParsedCode code) {
            for (int item : code.primary) {
                if (item == -1)
                    return null;
            }
            for (int item : code.secondary) {
                if (item == -1)
                    return null;
            }
            // Type 1 codes carry 7 check entries and type 0 codes carry 6 (see splitFields and
            // splitFieldsAlt), so codeType selects the matching CodeTables routine; the length
            // test below rejects a result of any other size.
            int[] check = (code.codeType == 1) ? CodeTables.encodeCheck7(code.primary) : CodeTables.encodeCheck6(code.primary);

            if (code.secondary.length != check.length)
                return null;

            StringBuilder builder = new StringBuilder();
            // Each check value is appended with a trailing space before it is compared, so the
            // text reads like "12 0 7 "; the first mismatch discards the whole code.
            for (int i = 0; i < code.secondary.length; i++) {
                builder.append(StringUtil.concatAllObjects(new Object[]{code.secondary[i], " "}));
                if (code.secondary[i] != check[i]) {
                    return null;
                }
            }
            ParseResult result = new ParseResult();
            result.checksum = builder.toString();
            return result;
        }

        /**
         * Returns null for an empty or unmappable bar list, an unsupported length or a failed
         * check; a nonzero lowest part in decodeFieldsA or decodeFieldsB throws instead.
         */
        protected final ParseResult decodeBits(Integer[] array, ScanSettings settings) {
            ParseResult result = new ParseResult();

            String symbols = toSymbolString(array);
            if (StringUtil.isNullOrEmpty(symbols))
                return null;
            ParsedCode code = parseCodeText(symbols);
            if (code == null)
                return null;

            // With validation OFF, the check field is never compared, and result.checksum and
            // index keep the values ParseResult gives them.
            if (settings.checksumValidation != ChecksumValidation.OFF) {
                ParseResult dump = buildCheckText(code);
                if (dump == null)
                    return null;
                result.checksum = dump.checksum;
                result.index = 3;
            }
            // The same codeType selects both the base layout used for combining and the field
            // splitter, so a type 1 code always goes through combineLongSymbols and decodeFieldsA.
            BigInteger total = (code.codeType == 1) ? combineLongSymbols(code.primary) : combineShortSymbols(code.primary);
            result.data = encodeFields((code.codeType == 1) ? decodeFieldsA(total) : decodeFieldsB(total), code.codeType);
            return result;
        }

        private static ParsedCode parseCodeText(String symbols) {

            int type;
            // Only two symbol sizes are accepted: 66 letters give 22 values (type 0) and 78
            // letters give 26 values (type 1), matching the highest indexes read by splitFieldsAlt
            // (21) and splitFields (25).
            if (symbols.length() == 66)
                type = 0;
            else if (symbols.length() == 78)
                type = 1;
            else
                return null;

            int[] symbolValues = parseSymbols(symbols);
            int[] primary = null, secondary = null;
            if (type == 1) {
                // One-element arrays act as out-parameters, so the splitter can hand back two new
                // arrays.
                int[][] tempPrimary = {primary}, tempSecondary = {secondary};
                splitFields(symbolValues, tempPrimary, tempSecondary);
                primary = tempPrimary[0];
                secondary = tempSecondary[0];
            } else {
                int[][] tempPrimary = {primary}, tempSecondary = {secondary};
                splitFieldsAlt(symbolValues, tempPrimary, tempSecondary);
                primary = tempPrimary[0];
                secondary = tempSecondary[0];
            }
            ParsedCode code = new ParsedCode();
            code.primary = primary;
            code.secondary = secondary;
            code.codeType = type;
            return code;
        }

        /**
         * Concatenates fixed-width parts: first as one digit; second+1, which is always 1 because
         * the decoders throw on a nonzero second; third as one hex digit (0 to E, since it is
         * below 15); fourth as 6 digits for type 1 or 2 for type 0; fifth as 8 digits; then the
         * encoded remainder padded to 9 characters. For example, a type 0 total of 20 gives first
         * 0, third 1 and everything else 0, producing "0110000000000" followed by the text from
         * encodeValue(0).
         */
        private static String encodeFields(CodeTables.CheckState state, int codeType) {
            StringBuilder builder = new StringBuilder();
            builder.append(Int32Utils.formatInt(state.getFirst(), "D1"));
            builder.append(Int32Utils.formatInt(state.getSecond() + 1, "D1"));
            builder.append(Int32Utils.formatInt(state.getThird(), "X1"));
            builder.append((codeType == 1) ? Int32Utils.formatInt(state.getFourth(), "D6") : Int32Utils.formatInt(state.getFourth(), "D2"));
            builder.append(Int32Utils.formatInt(state.getFifth(), "D8"));
            builder.append(StringUtil.padRightSpaces(encodeValue(state.getTotal()), 9));
            return builder.toString();
        }

        /**
         * Picks one of six letter patterns by consecutive ranges. Zero gives a fixed string. From
         * 1 upward, the value minus 1 is tested against factorC, factorC again, factorB, factorA
         * and factorD, and each range's size is subtracted once it is passed, so encodeWithTable
         * spells out the offset inside the chosen range. A value past all five ranges falls into
         * the last pattern with no upper check.
         */
        private static String encodeValue(BigInteger total) {
            if (total.compareTo(BigInteger.ONE) < 0)
                return "XY11     ";
            total = total.subtract(BigInteger.ONE);
            if (total.compareTo(CodeTables.factorC) < 0)
                return encodeWithTable(total, "FNFNLLNL");
            total = total.subtract(CodeTables.factorC);
            if (total.compareTo(CodeTables.factorC) < 0)
                return encodeWithTable(total, "FFNNLLNL");
            total = total.subtract(CodeTables.factorC);
            if (total.compareTo(CodeTables.factorB) < 0)
                return encodeWithTable(total, "FFNNNLLNL");
            total = total.subtract(CodeTables.factorB);
            if (total.compareTo(CodeTables.factorA) < 0)
                return encodeWithTable(total, "FFNFNLLNL");
            total = total.subtract(CodeTables.factorA);
            if (total.compareTo(CodeTables.factorD) < 0)
                return encodeWithTable(total, "FNNLLNLSS");
            total = total.subtract(CodeTables.factorD);
            return encodeWithTable(total, "FNNNLLNL");
        }

        /**
         * Writes the value in mixed radix from the right. Each pattern letter selects an alphabet
         * in CodeTables.patternTypes, and that alphabet's length is the base at that position, so
         * the pattern's last letter is the least significant digit. Any value still left after the
         * first position is dropped.
         */
        private static String encodeWithTable(BigInteger value, String pattern) {
            StringBuilder builder = new StringBuilder();
            for (int i = pattern.length() - 1; i >= 0; --i) {

                char mode = pattern.charAt(i);
                int mod;
                mod = value.mod(BigInteger.valueOf(CodeTables.patternTypes.get(Character.valueOf(mode)).length())).intValue();
                value = value.divide(BigInteger.valueOf(CodeTables.patternTypes.get(Character.valueOf(mode)).length()));
                builder.insert(0, CharUtils.charToString(CodeTables.patternTypes.get(Character.valueOf(mode)).charAt(mod)));
            }
            return builder.toString();
        }

        /**
         * Splits total as a mixed-radix number, lowest part first: mod 4, then 5, 15, 1000000 and
         * 100000000. Whatever remains is kept as the total for encodeValue. A nonzero lowest part
         * throws.
         */
        private static CodeTables.CheckState decodeFieldsA(BigInteger total) {
            CodeTables.CheckState cs = new CodeTables.CheckState();

            cs.setSecond(total.mod(BigInteger.valueOf(4)).intValue());
            total = total.divide(BigInteger.valueOf(4));
            if (cs.getSecond() != 0)
                throw new BarCodeRecognitionException("Incorrect codetext!");
            cs.setFirst(total.mod(BigInteger.valueOf(5)).intValue());
            total = total.divide(BigInteger.valueOf(5));
            cs.setThird(total.mod(BigInteger.valueOf(15)).intValue());
            total = total.divide(BigInteger.valueOf(15));
            cs.setFourth(total.mod(BigInteger.valueOf(1000000)).intValue());
            total = total.divide(BigInteger.valueOf(1000000));
            cs.setFifth(total.mod(BigInteger.valueOf(100000000)).intValue());
            total = total.divide(BigInteger.valueOf(100000000));
            cs.setTotal(total);
            return cs;
        }

        /**
         * Type 0 counterpart of decodeFieldsA. Only the fourth part's radix differs (100 instead
         * of 1000000), which is why encodeFields prints it with two digits.
         */
        private static CodeTables.CheckState decodeFieldsB(BigInteger total) {
            CodeTables.CheckState cs = new CodeTables.CheckState();

            cs.setSecond(total.mod(BigInteger.valueOf(4)).intValue());
            total = total.divide(BigInteger.valueOf(4));
            if (cs.getSecond() != 0)
                throw new BarCodeRecognitionException("Incorrect codetext!");
            cs.setFirst(total.mod(BigInteger.valueOf(5)).intValue());
            total = total.divide(BigInteger.valueOf(5));
            cs.setThird(total.mod(BigInteger.valueOf(15)).intValue());
            total = total.divide(BigInteger.valueOf(15));
            cs.setFourth(total.mod(BigInteger.valueOf(100)).intValue());
            total = total.divide(BigInteger.valueOf(100));
            cs.setFifth(total.mod(BigInteger.valueOf(100000000)).intValue());
            total = total.divide(BigInteger.valueOf(100000000));
            cs.setTotal(total);
            return cs;
        }

        /**
         * Folds the type 0 data field (16 indexes from splitFieldsAlt) into one number, most
         * significant first: entries 0 to 8 are digits in base 30 and entries 9 onward are digits
         * in base 32. For example, all zeros except values[8] = 1 give 1 × 32^7 = 34359738368.
         */
        private static BigInteger combineShortSymbols(int[] values) {
            BigInteger total = BigInteger.valueOf(values[0]);
            for (int i = 1; i <= 8; ++i) {
                total = total.multiply(BigInteger.valueOf(30)).add(BigInteger.valueOf(values[i]));
            }
            for (int i = 9; i < values.length; ++i) {
                total = total.multiply(BigInteger.valueOf(32)).add(BigInteger.valueOf(values[i]));
            }
            return total;
        }

        /**
         * Type 1 counterpart: the 19 indexes from splitFields, with the first 11 (0 to 10) in base
         * 30 and the last 8 in base 32.
         */
        private static BigInteger combineLongSymbols(int[] values) {
            BigInteger total = BigInteger.valueOf(values[0]);
            for (int i = 1; i <= 10; ++i) {
                total = total.multiply(BigInteger.valueOf(30)).add(BigInteger.valueOf(values[i]));
            }
            for (int i = 11; i < values.length; ++i) {
                total = total.multiply(BigInteger.valueOf(32)).add(BigInteger.valueOf(values[i]));
            }
            return total;
        }

        /**
         * Maps each bar value 0, 1, 2 and 3 to F, A, D and T; any other value aborts with null,
         * which decodeBits treats like an empty read.
         */
        public static String toSymbolString(Integer[] array) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < array.length; i++) {
                if (array[i].intValue() == 0) {
                    builder.append('F');
                } else if (array[i].intValue() == 1) {
                    builder.append('A');
                } else if (array[i].intValue() == 2) {
                    builder.append('D');
                } else if (array[i].intValue() == 3) {
                    builder.append('T');
                } else {
                    return null;
                }
            }
            return builder.toString();
        }

        /**
         * Reorders the 26 six-bit values of a type 1 symbol into a 19-entry data field and a
         * 7-entry check field. The first 11 data positions are looked up in evenValues; the rest,
         * like every check value, are looked up in oddValues. The stored number is the table
         * index, which later serves as a digit in combineLongSymbols.
         */
        private static void splitFields(int[] bars, int[][] encodeFields, int[][] checkFields) {

            int[] f = {bars[2], bars[5], bars[7], bars[8], bars[13], bars[14], bars[15], bars[16], bars[21], bars[22], bars[23], bars[0], bars[1], bars[3], bars[4], bars[6], bars[9], bars[10], bars[11]};
            int[] g = {bars[12], bars[17], bars[18], bars[19], bars[20], bars[24], bars[25]};
            encodeFields[0] = new int[19];
            for (int i = 0; i < 11; i++) {
                encodeFields[0][i] = CodeTables.evenValues.indexOf(f[i]);
            }
            for (int i = 11; i < f.length; i++) {
                encodeFields[0][i] = CodeTables.oddValues.indexOf(f[i]);
            }
            checkFields[0] = new int[7];
            for (int i2 = 0; i2 < g.length; i2++) {
                checkFields[0][i2] = CodeTables.oddValues.indexOf(g[i2]);
            }
        }

        /**
         * Same scheme for the 22 values of a type 0 symbol: 16 data entries (9 looked up in
         * evenValues, 7 in oddValues) and 6 check entries.
         */
        private static void splitFieldsAlt(int[] bars, int[][] encodeFields, int[][] checkFields) {
            int[] f = {bars[3], bars[5], bars[7], bars[11], bars[13], bars[14], bars[16], bars[17], bars[19], bars[0], bars[1], bars[2], bars[4], bars[6], bars[8], bars[9]};
            int[] g = {bars[10], bars[12], bars[15], bars[18], bars[20], bars[21]};
            encodeFields[0] = new int[16];
            for (int i = 0; i < 9; i++) {
                encodeFields[0][i] = CodeTables.evenValues.indexOf(f[i]);
            }
            for (int i = 9; i < f.length; i++) {
                encodeFields[0][i] = CodeTables.oddValues.indexOf(f[i]);
            }
            checkFields[0] = new int[6];
            for (int i2 = 0; i2 < g.length; i2++) {
                checkFields[0][i2] = CodeTables.oddValues.indexOf(g[i2]);
            }
        }

        /**
         * Packs each run of three letters into one 6-bit number. In even groups, A sets the high
         * three bits (32, 16, 8 by position) and D sets the low three (4, 2, 1); odd groups swap
         * the two. F sets both bits for its position, while T or any other letter sets none. For
         * example, the even group "AFT" gives 32 + 18 + 0 = 50.
         */
        private static int[] parseSymbols(String symbols) {
            int[] values = new int[symbols.length() / 3];
            for (int i = 0; i < symbols.length(); i += 3) {
                int idx = i / 3;
                boolean mode = idx % 2 != 0;
                values[idx] = 0;
                for (int j = 0; j < 3; j++) {
                    if (mode) {
                        switch (symbols.charAt(i + j)) {
                            case 'A':
                                values[idx] += 4 >> j;
                                break;
                            case 'D':
                                values[idx] += 32 >> j;
                                break;
                            case 'F':
                                values[idx] += 36 >> j;
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (symbols.charAt(i + j)) {
                            case 'A':
                                values[idx] += 32 >> j;
                                break;
                            case 'D':
                                values[idx] += 4 >> j;
                                break;
                            case 'F':
                                values[idx] += 36 >> j;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            return values;
        }
    }
