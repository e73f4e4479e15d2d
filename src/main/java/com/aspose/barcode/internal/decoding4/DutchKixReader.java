/*
 * Decodes runs of four-state bars into text over a 36-character alphabet. toTransitionString maps
 * each run value 0 to 3 onto a letter. decodePatterns cuts the letters into groups of four and
 * looks each group up in transitionPatterns. The group's index picks the character from
 * digitAlphabet. This reader has no checksum, so matchChecksum keeps the data as it is and gives
 * an empty checksum. Any failure along the way makes decode return null.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

class DutchKixReader extends BarcodeDecoder {

    @Override
    public BarcodeDecoder newInstance() {
        return new DutchKixReader();
    }

    public DutchKixReader() {
    }

    @Override
    public DecodeContext decode(Integer[] runData, BaseDecodeType hint, ScanSettings settings) {

        DecodeContext res = new DecodeContext(DecodeType.DUTCH_KIX, runData);
        // A null result covers bad run values, an empty input, unknown groups and text that is too
        // short.
        ParseResult txt = decodeIntegers(runData, settings);
        if (null == txt)
            return null;
        res.text = txt.data;
        res.rawText = txt.checksum;
        res.length = txt.index;
        return res;
    }

    @Override
    protected ParseResult matchChecksum(String data, SingleDecodeType type, int segments) {
        ParseResult res = new ParseResult();
        res.data = data;
        res.checksum = "";
        return res;
    }

    protected final ParseResult decodeIntegers(Integer[] runData, ScanSettings settings) {

        ParseResult res = new ParseResult();
        // Any value outside 0 to 3 makes this null. An empty array gives an empty string, and both
        // cases are rejected.
        String transitions = toTransitionString(runData);
        if (StringUtil.isNullOrEmpty(transitions))
            return null;
        String data = decodePatterns(transitions);
        if (StringUtil.isNullOrEmpty(data))
            return null;

        res.data = data;
        res.checksum = "";
        return res;
    }

    /**
     * The position of each entry is its character's index in digitAlphabet, so the two must keep
     * the same order and both hold 36 entries. For example, "TTFF" at index 0 gives '0' and "FFTT"
     * at index 35 gives 'Z'.
     */
    private static String[] transitionPatterns = new String[]{
            "TTFF", "TDAF", "TDFA", "DTAF", "DTFA", "DDAA", "TADF", "TFTF",
            "TFDA", "DATF", "DADA", "DFTA", "TAFD", "TFAD", "TFFT", "DAAD",
            "DAFT", "DFAT", "ATDF", "ADTF", "ADDA", "FTTF", "FTDA", "FDTA",
            "ATFD", "ADAD", "ADFT", "FTAD", "FTFT", "FDAT", "AADD", "AFTD",
            "AFDT", "FATD", "FADT", "FFTT"
    };

    // Every group of four bar states maps to one character of the alphabet.
    private static String decodePatterns(String transitions) {
        StringBuilder res = new StringBuilder();
        int maxTransitionIdx = transitions.length();

        for (int i = 0; i < maxTransitionIdx; i += 4) {
            boolean match = false;
            // A trailing group shorter than four states ends the loop without rejecting. For
            // example, 22 states give five characters and the last two states are ignored.
            String trtext = StringUtil.substring(transitions, i, MathUtil.min(4, maxTransitionIdx - i));
            if (trtext.length() < 4)
                break;

            for (int si = 0; si < transitionPatterns.length; si += 1)
                if (trtext.equals(transitionPatterns[si])) {
                    char c = digitAlphabet.charAt(si);
                    res.append(c);
                    match = true;
                    break;
                }

            // A single group that is not in the table rejects the whole scan, not just that
            // character.
            if (!match)
                return null;
        }

        // Fewer than five characters, that is fewer than 20 full groups' worth of states, is
        // treated as no read.
        if (res.length() < 5)
            return null;

        return res.toString();
    }

    public static String toTransitionString(Integer[] runData) {
        StringBuilder res = new StringBuilder();

        for (int i = 0; i < runData.length; i += 1) {

            // Each Integer is unboxed for these comparisons, so a null element would throw
            // NullPointerException.
            if (runData[i] == 0) {
                res.append('F');
            } else if (runData[i] == 1) {
                res.append('A');
            } else if (runData[i] == 2) {
                res.append('D');
            } else if (runData[i] == 3) {
                res.append('T');
            } else
                return null;
        }
        return res.toString();
    }

    public static String digitAlphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
}
