/*
 * Decodes Code 93 symbols. decode turns the inner plan entries into a character string, and
 * decodeSingle splits off the last two characters as check characters. escapeString rewrites the
 * four special symbol codes into bracketed three-character forms, and expandEscapes turns
 * bracketed groups back into single characters through the shared static charTable. Checksum
 * checks in decode follow the settings, while isValid always checks.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class Code93Reader extends BarcodeDecoder {
    // Lookup of escape sequences used by expandEscapes
    protected static class Code93Table {
        /**
         * Keyed by escape string and yielding the character it stands for; filled once by the
         * constructor.
         */
        public ByteKeyMap<String, Character> map = null;

        /**
         * Stores value as the key and sym as the value, the reverse of the argument order, so
         * lookups run from string to character.
         */
        protected void putEntry(ByteKeyMap<String, Character> map, char sym, String value) {
            map.put(value, sym);
        }

        public Code93Table() {
            this.map = new ByteKeyMap<String, Character>();
            this.putEntry(this.map, '\000', "");
            this.putEntry(this.map, '\001', "");
            this.putEntry(this.map, '\002', "");
            this.putEntry(this.map, '\003', "");
            this.putEntry(this.map, '\004', "");
            this.putEntry(this.map, '\005', "");
            this.putEntry(this.map, '\006', "");
            this.putEntry(this.map, '\007', "");
            this.putEntry(this.map, '\010', "");
            this.putEntry(this.map, '\011', "");
            this.putEntry(this.map, '\012', "");
            this.putEntry(this.map, '\013', "");
            this.putEntry(this.map, '\014', "");
            this.putEntry(this.map, '\015', "");
            this.putEntry(this.map, '\016', "");
            this.putEntry(this.map, '\017', "");
            this.putEntry(this.map, '\020', "");
            this.putEntry(this.map, '\021', "");
            this.putEntry(this.map, '\022', "");
            this.putEntry(this.map, '\023', "");
            this.putEntry(this.map, '\024', "");
            this.putEntry(this.map, '\025', "");
            this.putEntry(this.map, '\026', "");
            this.putEntry(this.map, '\027', "");
            this.putEntry(this.map, '\030', "");
            this.putEntry(this.map, '\031', "");
            this.putEntry(this.map, '\032', "");
            this.putEntry(this.map, '\033', "");
            this.putEntry(this.map, '\034', "");
            this.putEntry(this.map, '\035', "");
            this.putEntry(this.map, '\036', "");
            this.putEntry(this.map, '\037', "");
            this.putEntry(this.map, '!', "");
            this.putEntry(this.map, '\"', "");
            this.putEntry(this.map, '#', "");
            this.putEntry(this.map, '$', "");
            this.putEntry(this.map, '%', "");
            this.putEntry(this.map, '&', "");
            this.putEntry(this.map, '\'', "");
            this.putEntry(this.map, '(', "");
            this.putEntry(this.map, ')', "");
            this.putEntry(this.map, '*', "");
            this.putEntry(this.map, '+', "");
            this.putEntry(this.map, ',', "");
            this.putEntry(this.map, '/', "");
            this.putEntry(this.map, ':', "");
            this.putEntry(this.map, ';', "");
            this.putEntry(this.map, '<', "");
            this.putEntry(this.map, '=', "");
            this.putEntry(this.map, '>', "");
            this.putEntry(this.map, '?', "");
            this.putEntry(this.map, '@', "");
            this.putEntry(this.map, '[', "");
            this.putEntry(this.map, '\\', "");
            this.putEntry(this.map, ']', "");
            this.putEntry(this.map, '^', "");
            this.putEntry(this.map, '_', "");
            this.putEntry(this.map, '`', "");
            this.putEntry(this.map, 'a', "");
            this.putEntry(this.map, 'b', "");
            this.putEntry(this.map, 'c', "");
            this.putEntry(this.map, 'd', "");
            this.putEntry(this.map, 'e', "");
            this.putEntry(this.map, 'f', "");
            this.putEntry(this.map, 'g', "");
            this.putEntry(this.map, 'h', "");
            this.putEntry(this.map, 'i', "");
            this.putEntry(this.map, 'j', "");
            this.putEntry(this.map, 'k', "");
            this.putEntry(this.map, 'l', "");
            this.putEntry(this.map, 'm', "");
            this.putEntry(this.map, 'n', "");
            this.putEntry(this.map, 'o', "");
            this.putEntry(this.map, 'p', "");
            this.putEntry(this.map, 'q', "");
            this.putEntry(this.map, 'r', "");
            this.putEntry(this.map, 's', "");
            this.putEntry(this.map, 't', "");
            this.putEntry(this.map, 'u', "");
            this.putEntry(this.map, 'v', "");
            this.putEntry(this.map, 'w', "");
            this.putEntry(this.map, 'x', "");
            this.putEntry(this.map, 'y', "");
            this.putEntry(this.map, 'z', "");
            this.putEntry(this.map, '{', "");
            this.putEntry(this.map, '|', "");
            this.putEntry(this.map, '}', "");
            this.putEntry(this.map, '~', "");
            this.putEntry(this.map, '\177', "");
            this.putEntry(this.map, '\177', "");
            this.putEntry(this.map, '\177', "");
            this.putEntry(this.map, '\177', "");
        }
    }

    /**
     * Built once when the class loads and shared by every Code93Reader instance; expandEscapes
     * only reads it.
     */
    protected static Code93Table charTable = new Code93Table();

    @Override
    public BarcodeDecoder newInstance() {
        return new Code93Reader();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] plan, BaseDecodeType decodeType, ScanSettings settings) {
        BarcodeDecoder.DecodeContext result = new BarcodeDecoder.DecodeContext(DecodeType.CODE_93, plan);
        // Reads the plan from index 1 with the bound plan.length - 2, so the first plan entry
        // never reaches the text.
        String digits = IntegerArrays.rangeToString(plan, 1, plan.length - 2);
        if (StringUtil.isNullOrEmpty(digits)) {
            return null;
        }

        // At least two characters are needed because decodeSingle takes the last two as check
        // characters; a shorter string would give a negative substring start.
        if (digits.length() < 2) {
            return null;
        }

        BarcodeDecoder.ParseResult actual = decodeWithChecksum(digits, decodeType, settings);
        if (null == actual) {
            return null;
        }
        // rawText receives the check characters and length the index set by decodeSingle, which is
        // 3 when validated; with validation off both keep their ParseResult defaults.
        result.rawText = actual.checksum;
        result.text = actual.data;
        result.length = actual.index;
        return result;
    }

    /**
     * Decodes and validates through decodeSingle, then expands bracketed escape groups; a result
     * that expands to an empty string is rejected as well. decodeType is not consulted.
     */
    protected BarcodeDecoder.ParseResult decodeWithChecksum(String code, BaseDecodeType decodeType, ScanSettings settings) {
        BarcodeDecoder.ParseResult actual = decodeSingle(code, DecodeType.CODE_93, settings);
        if (null == actual) {
            return null;
        }

        String decoded = expandEscapes(actual.data);
        if (StringUtil.isNullOrEmpty(decoded)) {
            return null;
        }
        actual.data = decoded;
        return actual;
    }

    protected BarcodeDecoder.ParseResult decodeSingle(String code, SingleDecodeType type, ScanSettings settings) {
        BarcodeDecoder.ParseResult result = new BarcodeDecoder.ParseResult();
        // For a code "ABCDE", data becomes "ABC" and checksum "DE". Each part is escaped
        // separately, so a special symbol in the check part turns its two characters into as many
        // as six.
        String data = escapeString(StringUtil.substring(code, 0, code.length() - 2));
        String checksum = escapeString(StringUtil.substring(code, code.length() - 2, 2));
        if (ChecksumValidation.OFF != settings.checksumValidation) {
            // The check length passed is the escaped length: 2 for plain characters, but 6 when
            // both check characters are special symbols.
            if (null == matchChecksum(StringUtil.join(new String[]{data, checksum}), type, checksum.length())) {
                return null;
            }

            result.checksum = checksum;
            result.data = data;
            // index 3 marks a validated result; in the OFF branch, index and checksum are left
            // untouched.
            result.index = 3;
        } else {
            result.data = data;
        }
        return result;
    }

    /**
     * Rewrites the four special symbol codes U+0100 to U+0103 as three-character bracketed forms
     * and copies every other character; e.g. the characters A, U+0101, B become "A(%)B".
     */
    protected String escapeString(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char sym = text.charAt(i);
            switch (sym) {
                case '\u0100':
                    sb.append("($)");
                    break;
                case '\u0101':
                    sb.append("(%)");
                    break;
                case '\u0102':
                    sb.append("(/)");
                    break;
                case '\u0103':
                    sb.append("(+)");
                    break;
                default:
                    sb.append(text.charAt(i));
                    break;
            }
        }

        return sb.toString();
    }

    @Override
    public boolean isValid(Integer[] plan) {
        // Fewer than five entries are rejected before any string work.
        if (plan.length < 5) {
            return false;
        }

        String digits = IntegerArrays.rangeToString(plan, 1, plan.length - 2);
        if (StringUtil.isNullOrEmpty(digits)) {
            return false;
        }

        String data = escapeString(StringUtil.substring(digits, 0, digits.length() - 2));
        String checksum = escapeString(StringUtil.substring(digits, digits.length() - 2, 2));
        // Unlike decode, this validates the check characters regardless of
        // settings.checksumValidation, so isValid is true only when matchChecksum accepts.
        return null != matchChecksum(StringUtil.join(new String[]{data, checksum}), DecodeType.CODE_93, checksum.length());
    }

    /**
     * Reverses the bracketing: plain characters are copied, and each '(' starts a four-character
     * window that is looked up in charTable.
     */
    protected String expandEscapes(String data) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < data.length()) {
            if (data.charAt(i) != '(') {
                sb.append(data.charAt(i));
                i++;
                continue;
            }

            // A '(' with fewer than four characters from i to the end stops the scan and drops
            // that tail.
            if (data.length() <= i + 3) {
                break;
            }

            // The window is the '(' plus the three characters after it. escapeString emits
            // three-character groups, so the window also takes the next character; e.g. "X($)AY"
            // looks up "($)A" and then copies Y.
            String s = StringUtil.substring(data, i, 4);

            Character[] tmp = {'\0'};
            boolean result = charTable.map.tryGetValue(s, tmp);
            char sym = result ? tmp[0] : '\0';
            // A window missing from the table is dropped entirely; i still advances by four either
            // way.
            if (result) {
                sb.append(sym);
            }
            i += 4;
        }

        return sb.toString();
    }
}
