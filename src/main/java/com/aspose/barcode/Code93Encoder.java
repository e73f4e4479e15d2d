/*
 * Turns text into a string of module digits for Code 93. Each accepted character at position i of
 * the 47-character alphabet is replaced by the nine-digit pattern patterns[i]. encode first
 * records the raw text and filters it through prepareCodeText. It then frames the patterns with
 * patterns[47], which has no alphabet character, and may append checksum patterns built from the
 * filtered text. The checksum mode, the encode type and the strict-input flag all come from the
 * builder held by the base renderer.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.arrays.StringUtil;

class Code93Encoder extends BaseBarCodeRenderer {
    /**
     * Position i of a character here selects patterns[i]. The last four characters, '@', '#', '^'
     * and '&', are not accepted by prepareCodeText.
     */
    private static final String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&";
    private static final String[] patterns = new String[]{"100010100", "101001000", "101000100", "101000010", "100101000",
            "100100100", "100100010", "101010000", "100010010", "100001010", "110101000", "110100100", "110100010",
            "110010100", "110010010", "110001010", "101101000", "101100100", "101100010", "100110100",
            "100011010", "101011000", "101001100", "101000110", "100101100", "100010110", "110110100", "110110010",
            "110101100", "110100110", "110010110", "110011010", "101101100", "101100110", "100110110", "100111010",
            "100101110", "111010100", "111010010", "111001010", "101101110", "101110110", "110101110",
            "100100110", "111011010", "111010110", "100110010", "101011110"};
    /**
     * indexOf on this table maps the four three-character prefixes to 0..3, which encode turns
     * into patterns 43..46, the entries for '@', '#', '^' and '&'.
     */
    private static final com.aspose.barcode.internal.util.AttributeNameTable shiftPrefixes = new com.aspose.barcode.internal.util.AttributeNameTable(
            "($)", "(%)", "(/)", "(+)");

    public Code93Encoder(BarCodeBuilder builder) {
        super(builder);
    }

    /**
     * Keeps only digits, capital letters and "-. $/+%". If the kept text differs from the input
     * and the builder asks for exceptions on bad code text, it throws instead of returning the
     * shortened text.
     */
    @Override
    protected String prepareCodeText(String codeText) {
        String retValue = com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder.keepChars(codeText,
                "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%");
        if (!StringUtil.areEqual(retValue, codeText) && getBuilder().getThrowExceptionWhenCodeTextIncorrect())
        {
            throw new BarCodeException(getInvalidCodeTextMessage());
        }
        return retValue;
    }

    /// <summary>
    /// Encodes the specified arguments.
    /// </summary>
    /// <param name="codeText">The code text.</param>
    @Override
    public String encode(String codeText) {
        // The unfiltered input is recorded before prepareCodeText may shorten it.
        setEncodedText(codeText);
        String str = "";
        String str2 = patterns[47];
        codeText = prepareCodeText(codeText);
        for (int i = 0; i < codeText.length(); i++) {
            char charAt = codeText.charAt(i);
            if (charAt <= 127) {
                // str collects the plain characters for the checksum while str2 collects their
                // patterns; e.g. 'A' sits at alphabet index 10, so patterns[10] "110101000" is
                // appended.
                str = StringUtil.concat(new Object[]{str, Character.valueOf(charAt)});
                str2 = StringUtil.concat(
                        new String[]{str2, patterns[StringUtil.indexOf("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&",
                                charAt)]});
            }
        }
        // Checksum mode 2 is refused for encode types for which hasNoChecksum is true.
        if (getEnableChecksum() == 2 && ChecksumFactory.hasNoChecksum(getBuilder().getEncodeType())) {
            throw new BarCodeException(StringUtil.format("Unable to use {0} symbology without checksum.",
                            new Object[]{getBuilder().getEncodeType()}));
        }
        // Modes 0 and 1 both add checksum symbols, computed for the standard type from the
        // filtered text. A null calculator or a null checksum leaves the output without them.
        if (getEnableChecksum() == 0 || getEnableChecksum() == 1) {
            ChecksumCalculator a2 = new ChecksumFactory().createEncode(EncodeTypes.CODE_93_STANDARD, str);
            if (a2 != null) {
                String str4 = a2.checksum();
                if (str4 != null) {
                    setChecksum(str4);
                    while (str4.length() > 0) {
                        // The checksum is consumed left to right: a plain character takes one
                        // position, and '(' starts a three-character shift prefix; e.g. "A(/)"
                        // appends patterns[10], then patterns[45] via prefix index 2.
                        if (str4.charAt(0) != '(') {
                            str2 = str2 + patterns[StringUtil.indexOf("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&",
                                    str4.charAt(0))];
                            str4 = StringUtil.remove(str4, 0, 1);
                        } else {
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
                                    // Any other three-character group starting with '(' aborts
                                    // encoding.
                                    throw new BarCodeException("Unexpected Code93 symbol.");
                            }
                            str4 = StringUtil.remove(str4, 0, 3);
                        }
                    }
                }
            }
        }
        // The closing patterns[47] is followed by one extra '1'.
        return (str2 + patterns[47]) + '1';
    }
}
