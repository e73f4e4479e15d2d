package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/**
 RM4SCC decoder: character patterns, alphabet, check character and decoding routines.
 */
class Rm4sccDecoder extends BarcodeDecoder {
    /**
     Table of character patterns. A, D, F, T: bar states, four per character,
     in the order of the alphabet.
     */
    private static String[] patternTable = new String[]{"TTFF", "TDAF", "TDFA", "DTAF", "DTFA", "DDAA",
            "TADF", "TFTF", "TFDA", "DATF", "DADA", "DFTA",
            "TAFD", "TFAD", "TFFT", "DAAD", "DAFT", "DFAT",
            "ATDF", "ADTF", "ADDA", "FTTF", "FTDA", "FDTA",
            "ATFD", "ADAD", "ADFT", "FTAD", "FTFT", "FDAT",
            "AADD", "AFTD", "AFDT", "FATD", "FADT", "FFTT"};

    /**
     * The index into this string also indexes patternTable, groupWeights and positionWeights, so
     * all four must keep 36 entries in the same order.
     */
    public static String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     Groups of the alphabet used to select the check character
     */
    private static String[] alphabetGroups = new String[]{"012345", "6789AB", "CDEFGH", "IJKLMN", "OPQRST", "UVWXYZ"};
    /**
     Weights of the corresponding letters in the alphabet.
     Used by routines to find a check character.
     */
    private static int[] groupWeights = new int[]{1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4,
            4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 0, 0, 0, 0, 0, 0};
    /**
     Position weights of the corresponding letters
     */
    private static int[] positionWeights = new int[]{1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0,
            1, 2, 3, 4, 5, 0};


    /**
     Creates a new instance of the decoder.
     */
    @Override public BarcodeDecoder newInstance() { return new Rm4sccDecoder(); }

    /**
    Validates checksum and decodes code if the checksum is correct
    
    @param features - bar states of the row
    @param decodeTypes - symbologies to recognize
    @param settings - scanning settings
    @return Linear symbol comprising decoded text and barcode structure
    */
    @Override public DecodeContext decode(java.lang.Integer[] features, BaseDecodeType decodeTypes, ScanSettings settings)
    {
        // The symbol is built before validation and discarded if decoding fails.
        DecodeContext symbol = new DecodeContext(DecodeType.RM_4_SCC , features);
        // validates checksum and decodes data part
        ParseResult result = decodeWithChecksum(features, settings);

        if (null == result) return null;
        symbol.text = result.data;
        symbol.rawText = result.checksum;
        // This is 3 when the checksum was validated. Otherwise it is whatever ParseResult starts
        // with.
        symbol.length = result.index;
        return symbol;
    }

    /**
     * Characters outside the alphabet are ignored. Both sums are reduced mod 6 with 0 mapped to 6,
     * then select row and column of alphabetGroups. Example "A1": A adds 2 and 5, '1' adds 1 and
     * 2; sums 3 and 7 become 3 and 1, giving 'C'.
     */
    public static char computeCheckChar(String s) {
        int sum1 = 0, sum2 = 0;
        for(int i = 0; i < s.length(); ++i)
        {
            char c = s.charAt(i);
            int pos = StringUtil.indexOfChar(alphabet, c);
            if (pos < 0)
                continue;
            sum1 += groupWeights[pos];
            sum2 += positionWeights[pos];
        }
        sum1 = sum1 % 6;
        sum2 = sum2 % 6;

        if (sum1 == 0)
            sum1 = 6;
        if (sum2 == 0)
            sum2 = 6;
        return alphabetGroups[sum1 - 1].charAt(sum2 - 1);
    }

    @Override
    protected ParseResult matchChecksum(String encodedStr, SingleDecodeType decodeTypeI, int offset)
    {
        String startStr;
        String checkStr;

        // A one-character string has no check character, so checkStr stays null and the match
        // below always fails.
        if( encodedStr.length() > 1 ) {
            startStr = StringUtil.substring(encodedStr, 0, encodedStr.length() - 1); // Extract the message
            checkStr = CharUtils.charToString(encodedStr.charAt(encodedStr.length() - 1)); // Extract the check char
        }
        else {
            startStr = encodedStr;
            checkStr = null;
        }
        char computedCheck = computeCheckChar(startStr); // Compute the check char from the message
        if (checkStr != null && checkStr.length() == 1 && checkStr.charAt(0) == computedCheck) // If the check char matches
        {
            ParseResult result = new ParseResult();
            result.data = startStr;
            result.checksum = checkStr;
            return result;
        }
        return null;
    }

    /**
     Validates checksum of the decoded string, or removes the last character without validation
     when checksum validation is off
    
     @return text with a trimmed checksum character
     */
protected final ParseResult decodeWithChecksum(java.lang.Integer[] features, ScanSettings settings) {
        ParseResult result = new ParseResult();

        // converts bar states to pattern letters
        String input = toPatternString(features);
        if (StringUtil.isNullOrEmpty(input)) return null;

        // decodes groups of four bar states
        String str = decodeTransitions(input);
        if (StringUtil.isNullOrEmpty(str)) return null;

        String encodedStr;
        if (settings.checksumValidation != ChecksumValidation.OFF)
        {
            ParseResult checkResult = matchChecksum(str, DecodeType.RM_4_SCC, 1);
            if (checkResult == null) return null;
            encodedStr = checkResult.data;
            result.checksum = checkResult.checksum;
            result.index = 3;
        }
        else {
            // Without validation the last character is removed unchecked, on the assumption that
            // it is the check character.
            encodedStr = StringUtil.removeRange(str, str.length() - 1, 1);
        }
        result.data = encodedStr;
        return result;
    }

    /**
     * Index 0 (start bar) and the last index (stop bar) are skipped, and groups of four are read
     * from index 1. Example: length 10 gives groups at 1 and 5, two characters. An incomplete
     * trailing group is ignored; an unknown group makes the whole result null.
     */
    static String decodeTransitions(String input) {
        StringBuilder sb = new StringBuilder();
        int length = input.length() - 1; // remove stop character
        for (int i = 1; i < length; i += 4) {
            String pattern = StringUtil.substring(input, i, MathUtil.min(4, length - i));
            if (pattern.length() < 4) {
                break;
            }
            boolean found = false;
            for (int idx = 0; idx < Rm4sccDecoder.patternTable.length; ++idx) {
                if (pattern.equals(patternTable[idx])) {
                    found = true;
                    sb.append(alphabet.charAt(idx));
                    break;
                }
            }
            if (found == false) {
                return null;
            }
        }
        return sb.toString();
    }

    public static String toPatternString(java.lang.Integer[] features) {
        StringBuilder sb = new StringBuilder();
        for(int iter=0; iter<features.length; ++iter) {
            // Values 0 to 3 map to F, A, D, T. Any other value returns null, which
            // decodeWithChecksum treats as a failed decode. A null element throws
            // NullPointerException on unboxing.
            if (features[iter] == 0)
                sb.append('F');
            else if (features[iter] == 1)
                sb.append('A');
            else if (features[iter] == 2)
                sb.append('D');
            else if (features[iter] == 3)
                sb.append('T');
            else
                return null;
        }
        return sb.toString();
    }
}
