/*
 * Turns a sequence of four-state bar values (0 to 3) into Australia Post text. decode calls
 * decodeWithChecksum, which maps the values to the letters F, A, D and T with toBarString and
 * decodes the first field, the digit field and any customer field with decodeAustraliaPost. Unless
 * checksum validation is off, matchChecksum then compares the four trailing check symbols with
 * parity computed from the data bars. Static lookup tables built at class load are shared by all
 * instances.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.AustraliaPostSettings;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.HashMap;
import java.util.Map;

class AustraliaPostDecoder extends BarcodeDecoder {
    /**
     * Two-symbol bar pairs in digit order: the pair at index d decodes to digit d, so "21" becomes
     * 7. Only ten of the sixteen possible pairs appear, and any other pair decodes to nothing.
     */
    public static String[] nTable = new String[]{"00", "01", "02", "10", "11", "12", "20", "21", "22", "30"};
    /**
     * Maps each three-symbol bar triple to one character for C-table customer information. Static
     * initializers run in textual order, so buildCTable fills this before the static block runs.
     */
    private static Map<String, Character> cTable = buildCTable();
    /**
     * Holds all 64 base-4 triples "000" to "333" in ascending order, so the triple ijk sits at
     * index 16i + 4j + k; for example, "123" is at index 27.
     */
    private static String[] cTableWords;
    private static int[] checkWeights = new int[5];
    private static int[][] gfMultTable;

    static {
        checkWeights[0] = 48;
        checkWeights[1] = 17;
        checkWeights[2] = 29;
        checkWeights[3] = 30;
        checkWeights[4] = 1;
        int n = 0;
        cTableWords = new String[64];
        // The nested loops count i, j and k from 0 to 3, so the entries come out in ascending
        // base-4 order.
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                for (int k = 0; k < 4; ++k) {
                    cTableWords[n] = StringUtil.concat(new Object[]{"", i, j, k});
                    ++n;
                }
            }
        }
        // Multiplication table over GF(64), reduced by the polynomial 0x43
        gfMultTable = new int[64][64];
        // Row 0 is all zeros and row 1 is the identity. Every other row is derived from an earlier
        // one by doubling.
        for (int l = 0; l < 64; ++l) {
            gfMultTable[0][l] = 0;
            gfMultTable[1][l] = l;
        }
        int tempOrder1 = 1;
        int o = 64;
        int m = 67;
        // Each pass doubles the previous row index and XORs it with 67 once it reaches 64; for
        // example, row 32 leads to 64 XOR 67 = row 3. The new row is the previous row with every
        // entry doubled and reduced the same way, so it holds the previous row's products times 2.
        for (int i2 = 1; i2 < 64; ++i2) {
            int tempOrder2 = tempOrder1 * 2;
            if (tempOrder2 >= 64) {
                tempOrder2 ^= 67;
            }
            for (int j2 = 0; j2 < 64; ++j2) {
                gfMultTable[tempOrder2][j2] = gfMultTable[tempOrder1][j2] * 2;
                if (gfMultTable[tempOrder2][j2] >= 64) {
                    int[] row = gfMultTable[tempOrder2];
                    int column = j2;
                    row[column] ^= 67;
                }
            }
            tempOrder1 = tempOrder2;
        }
    }

    /**
     * Reads the string two symbols at a time and appends the nTable index of each pair as a
     * decimal digit. A pair missing from nTable adds nothing, and so does a trailing odd symbol.
     * Example: "0130" gives "19".
     */
    private static String decodeNTable(final String str) {
        final com.aspose.barcode.internal.ms.System.Text.StringBuilder sb = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
        for (int i = 0; i < str.length(); i += 2) {
            if (i + 2 > str.length()) {
                continue;
            }
            String substr = StringUtil.substring(str, i, 2);
            for (int index = 0; index < nTable.length; ++index) {
                if (nTable[index].equals(substr)) {
                    sb.append(index);
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads the string three symbols at a time and appends the cTable character for each triple. A
     * trailing partial triple is dropped, and so is a triple not in the map. Example: "000333"
     * gives "Az".
     */
    private static String decodeCTable(final String str) {
        final com.aspose.barcode.internal.ms.System.Text.StringBuilder sb = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
        for (int i = 0; i < str.length(); i += 3) {
            if (i + 3 > str.length()) {
                continue;
            }
            String key = StringUtil.substring(str, i, 3);
            if (AustraliaPostDecoder.cTable.containsKey(key)) {
                sb.append(AustraliaPostDecoder.cTable.get(key));
            }
        }
        return sb.toString();
    }

    @Override
    public BarcodeDecoder newInstance() {
        return new AustraliaPostDecoder();
    }

    /**
     * Returns null when decodeWithChecksum rejects the pattern. Otherwise rawText receives the
     * check values and text the decoded data. length receives parseResult.index, which is set to 3
     * only when checksum validation ran.
     */
    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] pattern, BaseDecodeType decodeType, ScanSettings scanSettings) {
        BarcodeDecoder.DecodeContext symbol = new BarcodeDecoder.DecodeContext(DecodeType.AUSTRALIA_POST, pattern);
        BarcodeDecoder.ParseResult parseResult = decodeWithChecksum(pattern, scanSettings);
        if (null == parseResult) {
            return null;
        }
        symbol.rawText = parseResult.checksum;
        symbol.length = parseResult.index;
        symbol.text = parseResult.data;
        return symbol;
    }

    /**
     * Converts each three-symbol cell to its position in cTableWords (0 to 63), keeping the order.
     * A cell that matches no entry adds no value, so the list can be shorter than length / 3.
     * Example: "012333" gives 6, 63.
     */
    static ObjectList toTableValues(final String barString) {
        ObjectList result = new ObjectList();
        for (int i = 0; i < barString.length(); i += 3) {
            String cellStr = StringUtil.substring(barString, i, 3);
            for (int j = 0; j < 64; ++j) {
                if (cellStr.equals(AustraliaPostDecoder.cTableWords[j])) {
                    result.addItem(j);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Needs the raw letter string to have A and T as its first two and last two bars, and returns
     * null otherwise. Once the letters become digits, positions 2 to 5 hold the first field and 6
     * to 21 a sixteen-symbol field. A customer field starts at 22: 16 symbols when the length is
     * 52 to 66, or 31 symbols when it is 67 or more. Shorter strings have no customer field.
     */
    public static String decodeAustraliaPost(String barString, AustraliaPostSettings postSettings) {
        if (!StringUtil.startsWith(barString, "AT") || !StringUtil.endsWith(barString, "AT")) {
            return null;
        }
        String extracted1 = "";
        String extracted2 = "";
        String extracted3 = "";
        // The mapping F=0, A=1, D=2, T=3 matches toBarString and toDigits. The start and end
        // checks above test letters, so they must run before this mapping.
        barString = StringUtil.replace(barString, 'F', '0');
        barString = StringUtil.replace(barString, 'A', '1');
        barString = StringUtil.replace(barString, 'D', '2');
        barString = StringUtil.replace(barString, 'T', '3');
        extracted1 = StringUtil.substring(barString, 2, 4);
        extracted2 = StringUtil.substring(barString, 6, 16);
        if (barString.length() >= 52 && barString.length() < 67) {
            extracted3 = StringUtil.substring(barString, 22, 16);
        } else if (barString.length() >= 67) {
            extracted3 = StringUtil.substring(barString, 22, 31);
        }
        final com.aspose.barcode.internal.ms.System.Text.StringBuilder sb = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
        String tempCust = extracted3;
        // Four symbols give two digits and sixteen give eight, so the result starts with at most
        // ten digits.
        sb.append(decodeNTable(extracted1));
        sb.append(decodeNTable(extracted2));
        // Customer information is appended only for these two first-field values, which decode to
        // "59" and "62". Any other value yields just the leading digits.
        if (extracted1.equals("1230") || extracted1.equals("2002")) {
            // A user-supplied decoder takes priority and receives the raw digit string. If it
            // throws, tempCust still holds the raw digits and they are appended unchanged.
            if (postSettings.getCustomerInformationDecoder() != null) {
                try {
                    tempCust = postSettings.getCustomerInformationDecoder().decode(extracted3);
                } catch (Throwable t) {
                    new Exception(t.getMessage(), t);
                }
            } else {
                // Without a custom decoder, the interpreting type picks N-table or C-table
                // decoding. Any other type appends the raw digit string.
                if (postSettings.getCustomerInformationInterpretingType() == CustomerInformationInterpretingType.N_TABLE) {
                    tempCust = decodeNTable(extracted3);
                }
                if (postSettings.getCustomerInformationInterpretingType() == CustomerInformationInterpretingType.C_TABLE) {
                    tempCust = decodeCTable(extracted3);
                    // Only trailing 'z' characters, the C-table value of "333", are removed; any
                    // 'z' inside the text is kept.
                    if (postSettings.getIgnoreEndingFillingPatternsForCTable()) {
                        tempCust = StringUtil.trimEnd(tempCust, new char[]{'z'});
                    }
                }
            }
            sb.append(tempCust);
        }
        return sb.toString();
    }

    /**
     * Inverse of toBarString: F, A, D and T become 0, 1, 2 and 3, and other characters pass
     * through unchanged.
     */
    private static String toDigits(final String barString) {
        String highRes = StringUtil.replace(barString, 'F', '0');
        highRes = StringUtil.replace(highRes, 'A', '1');
        highRes = StringUtil.replace(highRes, 'D', '2');
        highRes = StringUtil.replace(highRes, 'T', '3');
        return highRes;
    }

    @Override
    protected BarcodeDecoder.ParseResult matchChecksum(String barString, SingleDecodeType decodeType, int index) {
        final String checktableString = "";
        String checksumString = "";
        String checktableString2 = StringUtil.substring(barString, barString.length() - 12 - 2, 12);
        checktableString2 = toDigits(checktableString2);
        ObjectList tableValues = toTableValues(checktableString2);
        for (int i = 0; i < tableValues.size(); ++i) {
            checksumString = StringUtil.concat(new String[]{checksumString, StringUtil.concat(new Object[]{" ", tableValues.get(i)})});
        }
        checktableString2 = StringUtil.substring(barString, 2, barString.length() - 12 - 4);
        checktableString2 = toDigits(checktableString2);
        int[] polyValues1 = com.aspose.barcode.internal.encoders.ParityCalculator.toSymbols(checktableString2);
        int[] polyValues2 = com.aspose.barcode.internal.encoders.ParityCalculator.computeParity(polyValues1);
        // Only the first four parity values are compared, one per check symbol.
        for (int index2 = 0; index2 < 4; ++index2) {
            if ((int)tableValues.get(index2) != polyValues2[index2]) {
                return null;
            }
        }
        BarcodeDecoder.ParseResult result = new BarcodeDecoder.ParseResult();
        result.checksum = checksumString;
        return result;
    }

    /**
     * Rejects patterns shorter than 37 values, which is what the length test reduces to. Also
     * rejects values outside 0 to 3, and strings that decodeAustraliaPost refuses or decodes to an
     * empty result.
     */
    protected final BarcodeDecoder.ParseResult decodeWithChecksum(Integer[] pattern, ScanSettings scanSettings) {
        if (pattern.length < 37 && pattern.length != 67 && pattern.length != 37 && pattern.length != 52) {
            return null;
        }
        final BarcodeDecoder.ParseResult result = new BarcodeDecoder.ParseResult();
        String australiaPostString = toBarString(pattern);
        if (StringUtil.isNullOrEmpty(australiaPostString)) {
            return null;
        }
        String australiaPostResult = decodeAustraliaPost(australiaPostString, scanSettings.australiaPostSettings);
        if (StringUtil.isNullOrEmpty(australiaPostResult)) {
            return null;
        }
        // With validation on, a checksum mismatch rejects the whole read. On a match, index 3 is
        // recorded, and decode later copies it into the symbol's length.
        if (scanSettings.checksumValidation != ChecksumValidation.OFF) {
            final BarcodeDecoder.ParseResult parseResult = matchChecksum(australiaPostString, DecodeType.PLANET, 1);
            if (null == parseResult) {
                return null;
            }
            result.checksum = parseResult.checksum;
            result.index = 3;
        }
        result.data = australiaPostResult;
        return result;
    }

    /**
     * Maps 0, 1, 2 and 3 to F, A, D and T. Any other value makes the whole result null.
     */
    public static String toBarString(Integer[] pattern) {
        final com.aspose.barcode.internal.ms.System.Text.StringBuilder sb = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
        for (int i = 0; i < pattern.length; ++i) {
            if (pattern[i] == 0) {
                sb.append('F');
            } else if (pattern[i] == 1) {
                sb.append('A');
            } else if (pattern[i] == 2) {
                sb.append('D');
            } else {
                if (pattern[i] != 3) {
                    return null;
                }
                sb.append('T');
            }
        }
        return sb.toString();
    }

    /**
     * Covers all 64 triples of the digits 0 to 3, each mapped to a distinct character. So
     * decodeCTable drops only triples that are cut short or contain other characters.
     */
    private static Map<String, Character> buildCTable() {
        final Map<String, Character> table = new HashMap<String, Character>();
        table.put("000", 'A');
        table.put("001", 'B');
        table.put("002", 'C');
        table.put("010", 'D');
        table.put("011", 'E');
        table.put("012", 'F');
        table.put("020", 'G');
        table.put("021", 'H');
        table.put("022", 'I');
        table.put("100", 'J');
        table.put("101", 'K');
        table.put("102", 'L');
        table.put("110", 'M');
        table.put("111", 'N');
        table.put("112", 'O');
        table.put("120", 'P');
        table.put("121", 'Q');
        table.put("122", 'R');
        table.put("200", 'S');
        table.put("201", 'T');
        table.put("202", 'U');
        table.put("210", 'V');
        table.put("211", 'W');
        table.put("212", 'X');
        table.put("220", 'Y');
        table.put("221", 'Z');
        table.put("222", '0');
        table.put("300", '1');
        table.put("301", '2');
        table.put("302", '3');
        table.put("310", '4');
        table.put("311", '5');
        table.put("312", '6');
        table.put("320", '7');
        table.put("321", '8');
        table.put("322", '9');
        table.put("003", ' ');
        table.put("013", '#');
        table.put("023", 'a');
        table.put("030", 'b');
        table.put("031", 'c');
        table.put("032", 'd');
        table.put("033", 'e');
        table.put("103", 'f');
        table.put("113", 'g');
        table.put("123", 'h');
        table.put("130", 'i');
        table.put("131", 'j');
        table.put("132", 'k');
        table.put("133", 'l');
        table.put("203", 'm');
        table.put("213", 'n');
        table.put("223", 'o');
        table.put("230", 'p');
        table.put("231", 'q');
        table.put("232", 'r');
        table.put("233", 's');
        table.put("303", 't');
        table.put("313", 'u');
        table.put("323", 'v');
        table.put("330", 'w');
        table.put("331", 'x');
        table.put("332", 'y');
        table.put("333", 'z');
        return table;
    }
}
