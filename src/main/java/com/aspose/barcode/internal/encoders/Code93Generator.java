/*
 * Turns text into a Code 93 module string of '1' and '0' characters: a start pattern, one or two
 * patterns per input character, optional check patterns, the stop pattern and a final bar. Each
 * character below 128 is looked up in a pair table whose letters index CHARSET and so
 * CODE93_PATTERNS. A parallel table supplies the bracketed shift form that is fed to the checksum
 * calculator. The checksum comes back in that bracketed form and is parsed back into patterns, so
 * the two tables and SHIFT_PREFIXES must stay aligned.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.util.BitUtil;

public class Code93Generator extends BarcodeEncoder {

    /**
     * 47 symbols; a character's position here is its index into CODE93_PATTERNS, so the last four,
     * '@', '#', '^' and '&', select patterns 43 to 46, the same ones the checksum prefixes map to.
     */
    private static final String CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%@#^&";
    /**
     * 48 patterns indexed by CHARSET position; the extra last entry, index 47, is used only as the
     * start and stop symbol.
     */
    private static final String[] CODE93_PATTERNS = {
            "100010100", "101001000", "101000100", "101000010", "100101000",
            "100100100", "100100010", "101010000", "100010010", "100001010",
            "110101000", "110100100", "110100010", "110010100", "110010010",
            "110001010", "101101000", "101100100", "101100010", "100110100",
            "100011010", "101011000", "101001100", "101000110", "100101100",
            "100010110", "110110100", "110110010", "110101100", "110100110",
            "110010110", "110011010", "101101100", "101100110", "100110110",
            "100111010", "100101110", "111010100", "111010010", "111001010",
            "101101110", "101110110", "110101110", "100100110", "111011010",
            "111010110", "100110010", "101011110"
    };

    /**
     * 128 entries indexed directly by the character code; each string lists the CHARSET characters
     * whose patterns encode that character, e.g. 'a' (97) maps to "&A", which means patterns 46
     * and 10.
     */
    private static final String[] ASCII_SHIFT_PAIRS = {
            "#U", "@A", "@B", "@C", "@D", "@E", "@F", "@G", "@H", "@I", "@J",
            "@K", "@L", "@M", "@N", "@O", "@P", "@Q", "@R", "@S", "@T", "@U", "@V", "@W", "@X",
            "@Y", "@Z", "#A", "#B", "#C", "#D", "#E", " ", "^A", "^B", "^C", "^D", "^E", "^F",
            "^G", "^H", "^I", "^J", "^K", "^L", "-", ".", "^O", "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "^Z", "#F", "#G", "#H", "#I", "#J", "#V", "A",
            "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#K", "#L", "#M", "#N", "#O", "#W", "&A", "&B", "&C",
            "&D", "&E", "&F", "&G", "&H", "&I", "&J", "&K", "&L", "&M",
            "&N", "&O", "&P", "&Q", "&R", "&S", "&T", "&U", "&V", "&W",
            "&X", "&Y", "&Z", "#P", "#Q", "#R", "#S", "#T"};
    /**
     * Same order as ASCII_SHIFT_PAIRS, with '@', '#', '^' and '&' written as "($)", "(%)", "(/)"
     * and "(+)"; this is the form the checksum calculator receives and returns, e.g. 'a' gives
     * "(+)A".
     */
    private static final String[] ASCII_SHIFT_CODES = {
            "(%)U", "($)A", "($)B", "($)C", "($)D", "($)E", "($)F", "($)G", "($)H",
            "($)I", "($)J", "($)K", "($)L", "($)M", "($)N", "($)O", "($)P", "($)Q", "($)R",
            "($)S", "($)T", "($)U", "($)V", "($)W", "($)X", "($)Y", "($)Z", "(%)A", "(%)B",
            "(%)C", "(%)D", "(%)E", " ", "(/)A", "(/)B", "(/)C", "(/)D", "(/)E", "(/)F",
            "(/)G", "(/)H", "(/)I", "(/)J", "(/)K", "(/)L", "-", ".", "(/)O", "0",
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "(/)Z", "(%)F", "(%)G",
            "(%)H", "(%)I", "(%)J", "(%)V", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "(%)K", "(%)L", "(%)M", "(%)N", "(%)O", "(%)W", "(+)A",
            "(+)B", "(+)C", "(+)D", "(+)E", "(+)F", "(+)G", "(+)H", "(+)I", "(+)J",
            "(+)K", "(+)L", "(+)M", "(+)N", "(+)O", "(+)P", "(+)Q", "(+)R", "(+)S",
            "(+)T", "(+)U", "(+)V", "(+)W", "(+)X", "(+)Y", "(+)Z", "(%)P", "(%)Q",
            "(%)R", "(%)S", "(%)T"};
    /**
     * Order matters: the index found here, 0 to 3, becomes pattern length - 5 up to length - 2 in
     * encode, that is patterns 43 to 46.
     */
    private static final AttributeNameTable SHIFT_PREFIXES = new AttributeNameTable("($)", "(%)", "(/)", "(+)");

    public Code93Generator(BarcodeParameters2 barcodeParameters) {
        super(barcodeParameters);
    }

    /**
     * Rejects null or empty text before anything is stored, using the encoder's generic error
     * message.
     */
    private void validateInput(String text) {
        if (StringUtil.isNullOrEmpty(text)) {
            throw new BarCodeException(getErrorMessage());
        }
    }

    @Override
    public String encode(String text) {
        validateInput(text);
        setText(text);
        String checkData = "";
        // Input characters encoding
        String code = CODE93_PATTERNS[47];//Start symbol
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Characters above 127 have no table entry and are skipped, so they add nothing to the
            // symbol or to the checksum data.
            if (c <= 127) {
                String newPairs = ASCII_SHIFT_PAIRS[c];
                checkData = StringUtil.concat(
                        new String[]{checkData, ASCII_SHIFT_CODES[c]});
                for (int j = 0; j < newPairs.length(); j++) {
                    char pair = newPairs.charAt(j);
                    code = StringUtil.concat(new String[]{code,
                            CODE93_PATTERNS[StringUtil.indexOf(CHARSET, pair)]});
                }
            }
        }
        // Checksum implementation
        if (getEnableChecksum() == EnableChecksum.NO && ChecksumFactory.hasNoChecksum(getParameters().getEncodeType())) {
            // Reached when checksum is disabled and the factory's hasNoChecksum test holds for the
            // configured encode type; the message names that type.
            throw new BarCodeException(StringUtil.format("Unable to use {0} symbology without checksum.", new Object[]{getParameters().getEncodeType()}));
        }
        // Only DEFAULT and YES compute a check; NO on a type that passes the test above leaves the
        // symbol without check patterns.
        if (getEnableChecksum() == EnableChecksum.DEFAULT || getEnableChecksum() == EnableChecksum.YES) {
            // The calculator is always created for CODE_93 from the bracketed data, whatever
            // encode type the parameters hold; a null calculator or a null checksum skips the
            // check patterns.
            ChecksumCalculator checksumCalculator = new ChecksumFactory()
                    .createEncode(EncodeTypes.CODE_93, checkData);
            if (checksumCalculator != null) {
                String checksum = checksumCalculator.checksum();
                if (checksum != null) {
                    // The checksum is stored in its bracketed form before the loop below consumes
                    // the local copy.
                    setChecksumText(checksum);
                    while (checksum.length() > 0) {
                        // Consumes the checksum from the front: a plain character takes one
                        // pattern through CHARSET, while '(' starts a three-character prefix, e.g.
                        // "(%)A5" yields patterns 44, 10 and 5.
                        if (checksum.charAt(0) != '(') {
                            code = StringUtil.concat(code, CODE93_PATTERNS[
                                    StringUtil.indexOf(CHARSET, checksum.charAt(0))]);
                            checksum = StringUtil.removeRange(checksum, 0, 1);
                        } else {
                            String shiftPrefix = StringUtil.substring(checksum, 0, 3);
                            // Any bracketed group other than the four known prefixes falls to the
                            // default case and aborts encoding.
                            switch (SHIFT_PREFIXES.indexOf(shiftPrefix)) {
                                case 0:
                                    code = StringUtil.concat(code, CODE93_PATTERNS[CODE93_PATTERNS.length - 5]);
                                    break;
                                case 1:
                                    code = StringUtil.concat(code, CODE93_PATTERNS[CODE93_PATTERNS.length - 4]);
                                    break;
                                case 2:
                                    code = StringUtil.concat(code, CODE93_PATTERNS[CODE93_PATTERNS.length - 3]);
                                    break;
                                case 3:
                                    code = StringUtil.concat(code, CODE93_PATTERNS[CODE93_PATTERNS.length - 2]);
                                    break;
                                default:
                                    throw new BarCodeException("Unexpected Code93 symbol.");
                            }
                            checksum = StringUtil.removeRange(checksum, 0, 3);
                        }
                    }
                }
            }
        }
        // Terminating stop symbol
        code = StringUtil.concat(
                StringUtil.concat(code, CODE93_PATTERNS[47]),
                // Termination bar
                BitUtil.charToString('1'));
        // The result is the start pattern, data patterns, check patterns, pattern 47 again as the
        // stop, and a single '1' bar, in that order.
        return code;
    }
}
