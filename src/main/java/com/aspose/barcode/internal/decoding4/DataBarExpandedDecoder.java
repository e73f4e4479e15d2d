/*
 * Turns a Databar Expanded bit string, given as '0'/'1' characters, into GS1 text with
 * parenthesised application identifiers. decode takes the first bit as the mirror flag and uses
 * splitHeader to separate the method header from the body. decodeByMethod then picks one method
 * decoder from the header. Most method decoders append decodeGeneralField, a state machine over
 * Numeric, AlphaNumeric and ISO646 modes that share one Pair: first holds the bits still to read
 * and second holds the text built so far. formatResult finally turns fnc1 separators into human
 * readable form, or strips them or marks them as <FNC1>.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;
import com.aspose.barcode.internal.gs1.Gs1Element;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;

import static com.aspose.barcode.internal.arrays.StringUtil.EMPTY;
import static com.aspose.barcode.internal.arrays.StringUtil.remove;
import static com.aspose.barcode.internal.arrays.StringUtil.format;
import static com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty;
import static com.aspose.barcode.internal.arrays.StringUtil.padLeft;
import static com.aspose.barcode.internal.arrays.StringUtil.substring;

public class DataBarExpandedDecoder {
    /**
     * Character used inside decoded data to mark an FNC1 separator. toDigitChar and both character
     * modes emit it, and decodeGeneralField and formatResult remove or replace it.
     */
    protected static final char fnc1 = '\n';

    protected enum CompactionMode {
        Numeric,
        AlphaNumeric,
        ISO646
    }

    /**
     * Inputs shorter than 36 bits, and bodies with no recognised header, give (false, "").
     * Otherwise the result pairs the mirror flag with the formatted text, which is empty when the
     * method decoder failed.
     */
    public static Pair<Boolean, String> decode(String bits, Boolean strip) {
        if (bits.length() < 36)
            return new Pair<>(false, EMPTY);

        Triple<Boolean, String, String> split = splitHeader(bits);
        boolean isMirror = split.first;
        String header = split.second;

        if (isNullOrEmpty(header))
            return new Pair<>(false, EMPTY);

        String data = decodeByMethod(header, split.third);
        String result = formatResult(data, strip);

        return new Pair<>(isMirror, result);
    }

    /**
     * Returns human readable string.
     */
    protected static String formatResult(String data, boolean strip) {
        try {
            String fnc = "";
            String result = com.aspose.barcode.internal.gs1.Gs1Element.toHumanReadable(data);
            if (isValid(result))
                return result;

            // fnc is empty, so this second attempt deletes every fnc1 separator before conversion.
            result = com.aspose.barcode.internal.gs1.Gs1Element.toHumanReadable(data.replace(Character.toString(fnc1), fnc));
            if (isValid(result))
                return result;
        } catch (Exception ex)
        {
        }

        if (strip)
            return data.replace(Character.toString(fnc1), "");
        else
            return data.replace(Character.toString(fnc1), "<FNC1>");
    }

    /**
     * Validate human readable string.
     */
    protected static boolean isValid(String input) {
        // Passes fnc1 as the separator to Gs1Parser.tryEncodeElements and keeps only its boolean
        // result; the parsed elements and the error text are discarded.
        ObjectList<Gs1Element> gs1Elements = new ObjectList<Gs1Element>();
        String[] errorString = { "" };
        return com.aspose.barcode.internal.gs1.Gs1Parser.tryEncodeElements(
                input,
                fnc1,
                new String[1],
                new ObjectList[]{gs1Elements},
                errorString);
    }

    /**
     * Extract header from encoded data string.
     */
    protected static Triple<Boolean, String, String> splitHeader(String bits) {
        // Bit 0 is the mirror flag and is never part of the header. For example, "0" followed by
        // "0101..." gives isMirror false and header "0101".
        boolean isMirror = bits.charAt(0) == '1';

        String data = remove(bits, 0, 1);

        String header = "";
        String body = "";
        // The prefixes form a complete tree over the next bits: "1" takes 1 bit, "00" takes 2,
        // "010" takes 4 (0100 or 0101), "0110" takes 5 and "0111" takes 7. The header then carries
        // its sub-mode bits with it.
        if (data.startsWith("1")) {
            header = data.substring(0, 1);
            body = remove(data, 0, 1);
        } else if (data.startsWith("00")) {
            header = data.substring(0, 2);
            body = remove(data, 0, 2);
        } else if (data.startsWith("010")) {
            header = data.substring(0, 4);
            body = remove(data, 0, 4);
        } else if (data.startsWith("0110")) {
            header = data.substring(0, 5);
            body = remove(data, 0, 5);
        } else if (data.startsWith("0111")) {
            header = data.substring(0, 7);
            body = remove(data, 0, 7);
        }

        // For these four headers, two more bits after the header are skipped without being decoded
        // before the body starts.
        if (header.equals("1") || header.equals("00") || header.equals("01100") || header.equals("01101"))
            body = remove(body, 0, 2);

        return new Triple<>(isMirror, header, body);
    }

    /**
     * Decode the GS1 ready human readable data.
     */
    protected static String decodeByMethod(String header, String body) {
        try {
            // All eight 7-bit headers beginning 0111 go to decode7Bit, which chooses its AIs from
            // the last three bits.
            boolean is7bits = header.equals("0111000")
                    || header.equals("0111001")
                    || header.equals("0111010")
                    || header.equals("0111011")
                    || header.equals("0111100")
                    || header.equals("0111101")
                    || header.equals("0111110")
                    || header.equals("0111111");
            // Headers are compared as exact strings. Any exception thrown below, such as a body
            // that is too short, becomes an empty result instead of reaching the caller.
            if (is7bits)
                return decode7Bit(header, body);
            if (header.equals("0100"))
                return decodeWeight3103(body);
            if (header.equals("0101"))
                return decodeWeight3202(body);
            if (header.equals("01100"))
                return decodeVariablePrice392(body);
            if (header.equals("01101"))
                return decodeVariablePrice393(body);
            if (header.equals("1"))
                return decodeGtinPrefixed(body);
            if (header.equals("00"))
                return decodeNumericData(body);
        } catch (Exception ex) {
            return EMPTY;
        }

        return EMPTY;
    }

    /**
     * 1 mode method.
     */
    protected static String decodeGtinPrefixed(String bits) {
        String data = "";

        // 44 bits are needed: a 4-bit prefix digit followed by four 10-bit blocks.
        if (bits.length() < 44)
            throw new BarCodeRecognitionException("Databar Expanded - unexpected packed data field for method coding = 1.");

        // For example, prefix 0001 and blocks 123, 456, 789 and 12 give "1" + "123" + "456" +
        // "789" + "012" = "1123456789012", which is 13 digits.
        int prefix = ObjectConverter.toInt32(bits.substring(0, 4), 2);
        data = data + Integer.toString(prefix);

        bits = remove(bits, 0, 4);

        for (int i = 0; i < 4; i++){
            int block = ObjectConverter.toInt32(bits.substring(0, 10), 2);
            bits = remove(bits, 0, 10);
            data = data + padLeft(Integer.toString(block), 3, '0');
        }

        // Should contain whole GTIN data
        if (data.length() == 13) {
            String checkSum = "";

            // The check digit comes from the factory's calculator. If there is no calculator, or
            // it returns null, the GTIN is emitted without a check digit.
            ChecksumCalculator decode = (new ChecksumFactory()).createDecode(DecodeType.DATABAR_EXPANDED, data);

            if(decode != null)
            {
                String ch = decode.checksum();

                if(ch != null)
                    checkSum = ch;
            }

            data = data + checkSum;
        } else
            return "";

        String result = "(01)" + data;

        // The bits left after the 44 GTIN bits are the general-purpose field.
        result = result + decodeGeneralField(bits);
        return result;
    }

    /**
     * 00 mode method.
     */
    protected static String decodeNumericData(String bits) {
        String data = "";

        // An empty body throws, and decodeByMethod turns that into "".
        if (isNullOrEmpty(bits))
            throw new BarCodeRecognitionException("Databar Expanded - unexpected packed data field for method coding = 00.");

        data = data + decodeGeneralField(bits);
        return data;
    }

    /**
     * 01100 mode method.
     */
    protected static String decodeVariablePrice392(String bits) {
        String data = "";

        if (bits.length() < 42)
            throw new BarCodeRecognitionException("Databar Expanded - unexpected packed data field for method coding = 01100.");

        // decodeGtinBase reads from its own copy of the string, so this method must drop the same
        // 40 bits itself before reading further.
        data = data + decodeGtinBase(bits);

        bits = remove(bits, 0, 40);

        // The 2-bit value becomes the last digit of the AI, so it ranges from (3920) to (3923).
        int variable = ObjectConverter.toInt32(bits.substring(0, 2), 2);
        bits = remove(bits, 0, 2);

        data = data + format("(392{0})", new Object[]{variable});

        data = data + decodeGeneralField(bits);
        return data;
    }

    /**
     * 01101 mode method.
     */
    protected static String decodeVariablePrice393(String bits) {
        String data = "";

        if (bits.length() < 52)
            throw new BarCodeRecognitionException("Databar Expanded - unexpected packed data field for method coding = 01101.");

        data = data + decodeGtinBase(bits);

        bits = remove(bits, 0, 40);

        int variable = ObjectConverter.toInt32(bits.substring(0, 2), 2);
        bits = remove(bits, 0, 2);

        data = data + format("(393{0})", new Object[]{variable});

        // The 10-bit value is written as at least three digits right after the AI. For example,
        // 840 gives "(3931)840" when the variable is 1.
        int amount = ObjectConverter.toInt32(bits.substring(0, 10), 2);
        bits = remove(bits, 0, 10);

        data = data + padLeft(Integer.toString(amount), 3, '0');

        data = data + decodeGeneralField(bits);
        return data;
    }

    /**
     * 0100 mode method.
     */
    protected static String decodeWeight3103(String bits) {
        String data = "";

        // 55 bits are needed: 40 for the GTIN and 15 for the weight. No general field is decoded
        // here, so any bits after these are ignored.
        if (bits.length() < 55)
            throw new BarCodeRecognitionException("Databar Expanded - unexpected packed data field for method coding = 0100.");

        data = data + decodeGtinBase(bits);

        bits = remove(bits, 0, 40);

        int amount = ObjectConverter.toInt32(bits.substring(0, 15), 2);
        bits = remove(bits, 0, 15);

        data = data + "(3103)";
        // For example, an amount of 1234 gives "(3103)001234".
        data = data + padLeft(Integer.toString(amount), 6, '0');
        return data;
    }


    /**
     * 0101 mode method.
     */
    protected static String decodeWeight3202(String bits) {
        String data = "";

        if (bits.length() < 55)
            throw new BarCodeRecognitionException("Databar Expanded - unexpected packed data field for method coding = 0101.");

        data = data + decodeGtinBase(bits);

        bits = remove(bits, 0, 40);

        int amount = ObjectConverter.toInt32(bits.substring(0, 15), 2);
        bits = remove(bits, 0, 15);

        // Values of 10000 and above select AI 3203 and have 10000 subtracted. For example, 12345
        // gives "(3203)002345", while 9999 gives "(3202)009999".
        boolean fullRange = amount >= 10000;

        if (fullRange)
            amount = amount - 10000;

        data = data + (fullRange ? "(3203)" : "(3202)");
        data = data + padLeft(Integer.toString(amount), 6, '0');

        return data;
    }

    /**
     * 7bits mode method
     */
    protected static String decode7Bit(String header, String bits) {
        String data = "";

        String prefix;
        String suffix;

        // The last three header bits choose the weight AI prefix (310 or 320) and the AI of the
        // trailing 16-bit field (11, 13, 15 or 17). Any other header throws.
        switch (header){
            case "0111000":
                prefix = "310";
                suffix = "11";
                break;
            case "0111001":
                prefix = "320";
                suffix = "11";
                break;
            case "0111010":
                prefix = "310";
                suffix = "13";
                break;
            case "0111011":
                prefix = "320";
                suffix = "13";
                break;
            case "0111100":
                prefix = "310";
                suffix = "15";
                break;
            case "0111101":
                prefix = "320";
                suffix = "15";
                break;
            case "0111110":
                prefix = "310";
                suffix = "17";
                break;
            case "0111111":
                prefix = "320";
                suffix = "17";
                break;
            default:
                throw new BarCodeRecognitionException("Databar Expanded - unexpected 7bits sub-mode.");
        }

        // 76 bits are needed: 40 for the GTIN, 20 for the weight and 16 for the trailing field.
        // Bits after these are not decoded.
        if (bits.length() < 76)
            throw new BarCodeRecognitionException("Databar Expanded - unexpected packed data field for method coding = 01 7 bits.");

        data = data + decodeGtinBase(bits);

        bits = remove(bits, 0, 40);

        int amount = ObjectConverter.toInt32(bits.substring(0, 20), 2);
        bits = remove(bits, 0, 20);

        // The first digit of the zero-padded amount completes the AI. For example, 123456 gives
        // "(3101)" when the prefix is 310, and the remaining digits follow, padded to six.
        String temp = padLeft(Integer.toString(amount), 6, '0');

        data = data + format("({0}{1})", new Object[]{prefix, temp.charAt(0)});
        data = data + padLeft(substring(temp, 1, temp.length() - 1), 6, '0');

        int width = ObjectConverter.toInt32(bits.substring(0, 16), 2);
        // The field is emitted only when its value is below 38400. Otherwise its 16 bits are left
        // unread and nothing is appended.
        if (width < 38400) {
            int widthValue;
            int rowValue;
            int remainderValue;

            // The value splits into three two-digit parts: value/384, (value%384)/32+1 and
            // value%32. For example, 7000 gives 18, then 88/32+1 = 3, then 88%32 = 24, so with
            // suffix 11 the output is "(11)180324".
            widthValue = width / 384;
            rowValue = (width % 384) / 32 + 1;
            remainderValue = width % 32;

            bits = remove(bits, 0, 16);

            data = data + format(
                    "({0}){1}{2}{3}",
                    new Object[]{
                            suffix,
                            padLeft(Integer.toString(widthValue), 2, '0'),
                            padLeft(Integer.toString(rowValue), 2, '0'),
                            padLeft(Integer.toString(remainderValue), 2, '0')
                    }
            );
        }

        return data;
    }

    /**
     * Decode GTIN
     */
    protected static String decodeGtinBase(String bits) {
        String data = "";
        // Reads four 10-bit blocks and writes each as at least three digits, giving 12 digits. The
        // caller's string is not consumed.
        for (int i = 0; i < 4; i++) {
            int block = ObjectConverter.toInt32(bits.substring(0, 10), 2);
            bits = remove(bits, 0, 10);
            data = data + padLeft(Integer.toString(block), 3, '0');
        }

        String checkSum = "";

        // The check digit is computed over "9" plus the 12 digits, and the result always begins
        // "(01)9".
        ChecksumCalculator decode = (new ChecksumFactory()).createDecode(DecodeType.DATABAR_EXPANDED, "9" + data);

        if(decode != null)
        {
            String ch = decode.checksum();

            if(ch != null)
                checkSum = ch;
        }

        data = data + checkSum;
        data = "(01)9" + data;

        return data;
    }

    /**
     * Decodes the general-purpose data field, dropping trailing FNC1 characters.
     */
    protected static String decodeGeneralField(String generalPart) {
        if (isNullOrEmpty(generalPart))
            return EMPTY;

        // offset stays 0, so the loop runs until a mode decoder empties data.first. Every mode
        // step either removes bits, clears the rest, or throws, so the loop always ends. Decoding
        // always starts in Numeric mode.
        int offset = 0;
        CompactionMode mode = CompactionMode.Numeric;

        Pair<String, String> data = new Pair<>(generalPart, "");

        while (offset < data.first.length()) {
            switch (mode) {
                case Numeric:
                    mode = DataBarExpandedDecoder.decodeNumericMode(data);
                    break;
                case AlphaNumeric:
                    mode = DataBarExpandedDecoder.decodeAlphaNumericMode(data);
                    break;
                case ISO646:
                    mode = DataBarExpandedDecoder.decodeIso646Mode(data);
                    break;
                default:
                    throw new com.aspose.barcode.BarCodeException("Unknown compaction mode.");
            }
        }

        // Trailing fnc1 characters are trimmed one at a time, stopping early if the text becomes
        // empty.
        String result = data.second;
        if (!StringUtil.isNullOrEmpty(result))
            while (fnc1 == result.charAt(result.length() - 1)) {
                result = StringUtil.remove(result, result.length() - 1, 1);
                if (StringUtil.isNullOrEmpty(result))
                    break;
            }

        return result;
    }

    /**
     * Reads one numeric step from data.first, appends the digits to data.second, and returns the
     * mode for the next step.
     */
    protected static CompactionMode decodeNumericMode(Pair<String, String> data) {
        // Remaining data is less than minimal numeric length,
        if (data.first.length() < 4) {
            data.first = "";
            return CompactionMode.Numeric;
        }

        // Switch to alpha numeric format
        if (data.first.startsWith("0000")) {
            // "0000" latches to alphanumeric. Because this check comes first, any 7-bit value
            // decoded below is at least 8, so value-8 is never negative.
            data.first = StringUtil.remove(data.first, 0, 4);
            return CompactionMode.AlphaNumeric;
        }

        // Remaining 4-6 bits: decode last 4-bit value
        if (4 <= data.first.length() && data.first.length() < 7) {
            // A final 4-bit value of 0 adds nothing; any other value v adds v-1. For example,
            // "1010" (10) adds "9".
            int value = ObjectConverter.toInt32(data.first.substring(0, 4), 2);
            data.first = "";

            if (0 != value)
                data.second = data.second + Integer.toString(value - 1);

            return CompactionMode.Numeric;
        }

        if (7 <= data.first.length()) {
            // A 7-bit value v encodes two characters, (v-8)/11 and (v-8)%11, where 10 stands for
            // FNC1. For example, "0001000" gives "00", and "1111111" (127) gives 10 and 9, that
            // is, FNC1 followed by "9".
            int value = ObjectConverter.toInt32(data.first.substring(0, 7), 2);
            data.first = StringUtil.remove(data.first, 0, 7);
            value = value - 8;
            data.second = data.second + toDigitChar(value / 11) + toDigitChar(value % 11);
            return CompactionMode.Numeric;
        }

        data.first = ""; // Finish decoding
        return CompactionMode.Numeric;
    }

    /**
     * Digits 0 to 9 become themselves; any other value becomes fnc1.
     */
    protected static String toDigitChar(int value) {
        if (value < 10)
            return Integer.toString(value);

        return Character.toString(fnc1);
    }

    protected static CompactionMode decodeAlphaNumericMode(Pair<String, String> data) {
        // Remaining data is very small
        if (data.first.length() < 3)
        { data.first = ""; return CompactionMode.AlphaNumeric; }

        // Switch to numeric mode
        if (data.first.startsWith("000"))
        { data.first = StringUtil.remove(data.first, 0, 3); return CompactionMode.Numeric; }

        if (data.first.startsWith("1")) {
            if (data.first.length() < 6)
            { data.first = ""; return CompactionMode.AlphaNumeric; }

            // 6-bit codes 32 to 57 map to 'A' to 'Z' (32+33 = 65), and 58 to 62 map to
            // punctuation. Code 63 falls through to the exception.
            int value = ObjectConverter.toInt32(data.first.substring(0, 6), 2);
            data.first = StringUtil.remove(data.first, 0, 6);
            if (32 <= value && value <= 57)
                return appendOffsetChar(data, value, 33, CompactionMode.AlphaNumeric);

            if (58 == value)
                return appendChar(data, '*', CompactionMode.AlphaNumeric);
            if (59 == value)
                return appendChar(data, ',', CompactionMode.AlphaNumeric);
            if (60 == value)
                return appendChar(data, '-', CompactionMode.AlphaNumeric);
            if (61 == value)
                return appendChar(data, '.', CompactionMode.AlphaNumeric);
            if (62 == value)
                return appendChar(data, '/', CompactionMode.AlphaNumeric);
        } else {
            if (data.first.length() < 5)
            { data.first = ""; return CompactionMode.AlphaNumeric; }

            String rawValue = data.first.substring(0, 5);
            int value = ObjectConverter.toInt32(rawValue, 2);
            data.first = StringUtil.remove(data.first, 0, 5);

            // FNC1 also switches back to numeric mode, and "00100" latches to ISO646. Codes 5 to
            // 14 plus 43 give '0' to '9'. Any other 5-bit code throws.
            if (rawValue.equals("01111")) {
                data.second += fnc1; // FNC1

                return CompactionMode.Numeric;
            }

            if (rawValue.equals("00100"))
                return CompactionMode.ISO646;

            if (5 <= value && value <= 14)
                return appendOffsetChar(data, value, 43, CompactionMode.AlphaNumeric);
        }

        throw new com.aspose.barcode.BarCodeException("Error in Alphanumeric decoding");
    }

    /**
     * appendChar and appendOffsetChar append one character and pass the next mode through, so each
     * branch can return in a single expression.
     */
    protected static CompactionMode appendChar(Pair<String, String> data, char chr, CompactionMode nextMode) {
        data.second += chr;
        return nextMode;
    }

    protected static CompactionMode appendOffsetChar(Pair<String, String> data, int value, int offset, CompactionMode nextMode) {
        data.second += (char) (value + offset);
        return nextMode;
    }

    protected static CompactionMode decodeIso646Mode(Pair<String, String> data) {
        // Remaining data is very small
        if (data.first.length() < 3)
        { data.first = ""; return CompactionMode.ISO646; }

        // Switch to numeric mode
        if (data.first.startsWith("000")) {
            data.first = remove(data.first, 0, 3);
            return CompactionMode.Numeric;
        }

        // The first five bits choose the code length: 5 bits for values up to 15, 7 bits for 16 to
        // 28, and 8 bits above 28.
        if (data.first.length() < 5)
        { data.first = ""; return CompactionMode.ISO646; }

        String rawValue = data.first.substring(0, 5);
        int value = ObjectConverter.toInt32(rawValue, 2);

        if (value <= 15) { // Special handling: 5 bits long, 0-15
            data.first = remove(data.first, 0, 5);

            // The 5-bit set matches alphanumeric mode, except that "00100" latches back to
            // AlphaNumeric and digits keep ISO646 mode.
            if (rawValue.equals("01111")) {
                data.second += fnc1; // FNC1

                return CompactionMode.Numeric;
            }

            if (rawValue.equals("00100"))
                return CompactionMode.AlphaNumeric;

            if (5 <= value && value <= 14)
                return appendOffsetChar(data, value, 43, CompactionMode.ISO646);

            throw new BarCodeException("Error in ISO646 decoding");
        }

        if (15 < value && value <= 28) {    //   Upper and Lower Case
            if (data.first.length() < 7)
            { data.first = ""; return CompactionMode.ISO646; }

            // A 5-bit prefix of 16 to 28 gives 7-bit values 64 to 115. Values 64 to 89 plus 1 give
            // 'A' to 'Z', and 90 to 115 plus 7 give 'a' to 'z' (90+7 = 97).
            int value7 = ObjectConverter.toInt32(data.first.substring(0, 7), 2);
            data.first = remove(data.first, 0, 7);

            if (64 <= value7 && value7 <= 89)
                return appendOffsetChar(data, value7, 1, CompactionMode.ISO646);

            if (90 <= value7 && value7 <= 115)
                return appendOffsetChar(data, value7, 7, CompactionMode.ISO646);

            throw new BarCodeException("Error in ISO646 decoding");
        }

        if (28 < value) {
            if (data.first.length() < 8)
            { data.first = ""; return CompactionMode.ISO646; }

            // A 5-bit prefix of 29 to 31 gives 8-bit values 232 to 255. Only 232 to 252 map to
            // punctuation or space; 253 to 255 throw.
            int value8 = ObjectConverter.toInt32(data.first.substring(0, 8), 2);
            data.first = remove(data.first, 0, 8);

            if (232 == value8)
                return appendChar(data, '!', CompactionMode.ISO646);
            if (233 == value8)
                return appendChar(data, '\"', CompactionMode.ISO646);
            if (234 == value8)
                return appendChar(data, '%', CompactionMode.ISO646);
            if (235 == value8)
                return appendChar(data, '&', CompactionMode.ISO646);
            if (236 == value8)
                return appendChar(data, '\'', CompactionMode.ISO646);
            if (237 == value8)
                return appendChar(data, '(', CompactionMode.ISO646);
            if (238 == value8)
                return appendChar(data, ')', CompactionMode.ISO646);
            if (239 == value8)
                return appendChar(data, '*', CompactionMode.ISO646);
            if (240 == value8)
                return appendChar(data, '+', CompactionMode.ISO646);
            if (241 == value8)
                return appendChar(data, ',', CompactionMode.ISO646);
            if (242 == value8)
                return appendChar(data, '-', CompactionMode.ISO646);
            if (243 == value8)
                return appendChar(data, '.', CompactionMode.ISO646);
            if (244 == value8)
                return appendChar(data, '/', CompactionMode.ISO646);
            if (245 == value8)
                return appendChar(data, ':', CompactionMode.ISO646);
            if (246 == value8)
                return appendChar(data, ';', CompactionMode.ISO646);
            if (247 == value8)
                return appendChar(data, '<', CompactionMode.ISO646);
            if (248 == value8)
                return appendChar(data, '=', CompactionMode.ISO646);
            if (249 == value8)
                return appendChar(data, '>', CompactionMode.ISO646);
            if (250 == value8)
                return appendChar(data, '?', CompactionMode.ISO646);
            if (251 == value8)
                return appendChar(data, '_', CompactionMode.ISO646);
            if (252 == value8)
                return appendChar(data, ' ', CompactionMode.ISO646);

            throw new BarCodeException("Error in ISO646 decoding");
        }

        throw new BarCodeException("Error in ISO646 decoding");
    }
}
