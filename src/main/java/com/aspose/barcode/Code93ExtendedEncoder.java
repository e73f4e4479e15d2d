/*
 * Encodes characters with codes up to 127 for Code 93 by rewriting each as one or two symbols of
 * the 47-character alphabet and emitting their patterns. extendedCodes gives the symbols actually
 * drawn. extendedText, indexed the same way, gives a readable form with the shift symbols written
 * as "($)", "(%)", "(/)" and "(+)". That readable text, not the raw input, is what the checksum is
 * computed from. The checksum string is then parsed back into patterns through the prefix table,
 * and the result is framed with patterns[47] and ends in a '1', as in Code93Encoder.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.arrays.StringUtil;

class Code93ExtendedEncoder extends BaseBarCodeRenderer {
    private static final String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&";
    private static final String[] patterns = new String[]{"100010100", "101001000", "101000100", "101000010", "100101000",
            "100100100", "100100010", "101010000", "100010010", "100001010", "110101000", "110100100", "110100010",
            "110010100", "110010010", "110001010", "101101000", "101100100", "101100010", "100110100",
            "100011010", "101011000", "101001100", "101000110", "100101100", "100010110", "110110100", "110110010",
            "110101100", "110100110", "110010110", "110011010", "101101100", "101100110", "100110110", "100111010",
            "100101110", "111010100", "111010010", "111001010", "101101110", "101110110", "110101110",
            "100100110", "111011010", "111010110", "100110010", "101011110"};
    /**
     * Indexed by character code; e.g. 'a' (97) gives "&A", so the pattern for '&' (index 46) is
     * drawn, followed by the one for 'A' (index 10). Digits, capitals, space, '-' and '.' map to
     * themselves.
     */
    private static final String[] extendedCodes = new String[]{"#U", "@A", "@B", "@C", "@D", "@E", "@F", "@G", "@H", "@I",
            "@J", "@K", "@L", "@M", "@N", "@O", "@P", "@Q", "@R", "@S", "@T", "@U", "@V", "@W", "@X", "@Y", "@Z",
            "#A", "#B", "#C", "#D", "#E", " ", "^A", "^B", "^C", "^D", "^E", "^F", "^G", "^H", "^I", "^J", "^K",
            "^L", "-", ".", "^O", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "^Z", "#F", "#G", "#H", "#I",
            "#J", "#V", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#K", "#L", "#M", "#N", "#O", "#W", "&A", "&B", "&C", "&D",
            "&E", "&F", "&G", "&H", "&I", "&J", "&K", "&L", "&M", "&N", "&O", "&P", "&Q", "&R", "&S", "&T", "&U",
            "&V", "&W", "&X", "&Y", "&Z", "#P", "#Q", "#R", "#S", "#T"};
    /**
     * Parallel to extendedCodes entry for entry, with '@', '#', '^' and '&' spelled as "($)",
     * "(%)", "(/)" and "(+)"; 'a' becomes "(+)A".
     */
    private static final String[] extendedText = new String[]{"(%)U", "($)A", "($)B", "($)C", "($)D", "($)E", "($)F",
            "($)G", "($)H", "($)I", "($)J", "($)K", "($)L", "($)M", "($)N", "($)O", "($)P", "($)Q", "($)R", "($)S",
            "($)T", "($)U", "($)V", "($)W", "($)X", "($)Y", "($)Z", "(%)A", "(%)B", "(%)C", "(%)D", "(%)E", " ",
            "(/)A", "(/)B", "(/)C", "(/)D", "(/)E", "(/)F", "(/)G", "(/)H", "(/)I", "(/)J", "(/)K", "(/)L", "-",
            ".", "(/)O", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "(/)Z", "(%)F", "(%)G", "(%)H", "(%)I",
            "(%)J", "(%)V", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "(%)K", "(%)L", "(%)M", "(%)N", "(%)O", "(%)W", "(+)A",
            "(+)B", "(+)C", "(+)D", "(+)E", "(+)F", "(+)G", "(+)H", "(+)I", "(+)J", "(+)K", "(+)L", "(+)M", "(+)N",
            "(+)O", "(+)P", "(+)Q", "(+)R", "(+)S", "(+)T", "(+)U", "(+)V", "(+)W", "(+)X", "(+)Y", "(+)Z", "(%)P",
            "(%)Q", "(%)R", "(%)S", "(%)T"};
    /**
     * indexOf gives 0..3, which encode maps to patterns 43..46. These are the same patterns that
     * extendedCodes reaches through '@', '#', '^' and '&'.
     */
    private static final com.aspose.barcode.internal.util.AttributeNameTable shiftPrefixes = new com.aspose.barcode.internal.util.AttributeNameTable(
            "($)", "(%)", "(/)", "(+)");

    public Code93ExtendedEncoder(BarCodeBuilder builder) {
        super(builder);
    }

    @Override
    public String encode(String codeText) {
        // The raw input is recorded as is; no prepareCodeText filtering runs in this encoder.
        setEncodedText(codeText);
        String str = "";
        String str2 = patterns[47];
        for (int i = 0; i < codeText.length(); i++) {
            char charAt = codeText.charAt(i);
            // Characters above 127 are skipped with no error, so they reach neither the patterns
            // nor the checksum text.
            if (charAt <= 127) {
                String str3 = extendedCodes[charAt];
                str = StringUtil.concat(new String[]{str, extendedText[charAt]});
                // Each symbol of the one- or two-character code appends its own nine-digit
                // pattern.
                for (int i2 = 0; i2 < str3.length(); i2++) {
                    char charAt2 = str3.charAt(i2);
                    str2 = StringUtil.concat(
                            new String[]{str2, patterns[StringUtil.indexOf("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&",
                                    charAt2)]});
                }
            }
        }
        // Checksum mode 2 is refused for encode types for which hasNoChecksum is true.
        if (getEnableChecksum() == 2 && ChecksumFactory.hasNoChecksum(getBuilder().getEncodeType())) {
            throw new BarCodeException(StringUtil.format("Unable to use {0} symbology without checksum.",
                            new Object[]{getBuilder().getEncodeType()}));
        }
        if (getEnableChecksum() == 0 || getEnableChecksum() == 1) {
            // The checksum covers the readable text in str, so a shifted character such as 'a'
            // counts as "(+)A" here. A null calculator or a null checksum adds nothing.
            ChecksumCalculator a2 = new ChecksumFactory().createEncode(EncodeTypes.CODE_93_EXTENDED, str);
            if (a2 != null) {
                String str4 = a2.checksum();
                if (str4 != null) {
                    setChecksum(str4);
                    while (str4.length() > 0) {
                        // A plain checksum character maps straight to its alphabet pattern and
                        // consumes one position.
                        if (str4.charAt(0) != '(') {
                            str2 = str2 + patterns[StringUtil.indexOf("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&",
                                    str4.charAt(0))];
                            str4 = StringUtil.remove(str4, 0, 1);
                        } else {
                            // A shift prefix is always three characters, so after its pattern is
                            // appended all three are removed at once.
                            String b = StringUtil.substring(str4, 0, 3);
                            switch (shiftPrefixes.indexOf(b)) {
                                case 0:
                                    str2 = str2 + patterns[patterns.length - 5];
                                    break;
                                case 1:
                                    str2 = str2 + patterns[patterns.length - 4];
                                    break;
                                case 2:
                                    str2 = str2 + patterns[patterns.length - 3];
                                    break;
                                case 3:
                                    str2 = str2 + patterns[patterns.length - 2];
                                    break;
                                default:
                                    // An unknown group starting with '(' aborts encoding.
                                    throw new BarCodeException("Unexpected Code93 symbol.");
                            }
                            str4 = StringUtil.remove(str4, 0, 3);
                        }
                    }
                }
            }
        }
        // Output ends with patterns[47] and one extra '1', matching the opening frame.
        return (str2 + patterns[47]) + '1';
    }
}
