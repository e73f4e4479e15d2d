/*
 * Turns GS1 codetext into the DataBar Expanded data bit string, held as '0'/'1' characters, and
 * pairs it with the component layout chosen for its length. encode checks every character, splits
 * the text into AI elements, and picks one of three headers from the first AI: general purpose
 * with a packed AI 11/17 date, an AI 90 first field, or numeric only. Each header writer joins the
 * remaining elements with FNC1 markers and passes the string to encodeCompacted, directly or
 * through encodeRemainder. encodeCompacted loops over the numeric, alphanumeric, ISO646 and alpha
 * encoders, which share a position holder and the output builder, each appending bits and
 * returning the next mode. A final odd digit is held back so encode can write it in 4 or 7 bits
 * once the target size is known, and padBits then fills up to that exact size.
 */
package com.aspose.barcode.internal.databar;

import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.TwoDComponentType;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;
import com.aspose.barcode.internal.gs1.Gs1Element;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Has only static members; every method appends to a caller-supplied StringBuilder of '0'/'1'
 * characters, so bit order equals call order.
 */
public class DataBarExpandedEncoder {
    // hex 0xCF character
    protected static final char FNC1_CHAR = (char) 0x00CF;
    /**
     * Newline is accepted as an alphanumeric symbol; in both the alphanumeric and ISO646 tables it
     * takes the last code value and drops back to numeric mode afterwards.
     */
    protected static final char NEWLINE_CHAR = '\n';

    // group letters that have a short 4-bit index in the date-first (AI 90) field
    protected static final char[] GROUP_LETTERS = {
            'B', 'D', 'H', 'I', 'J', 'K', 'L', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'Z'
    };

    /**
     * Returns the chosen component type, the data-character descriptor whose getBitOffset gives
     * the required length, and the padded bit string. strict decides whether malformed AI syntax
     * throws or the whole text is encoded as one element with an empty AI. Throws on empty text,
     * on any character rejected by isValidChar, and when the final length differs from the
     * required one.
     */
    public static Triple<TwoDComponentType, Rss14Tables.DataCharacter, String> encode(String codetext, ComponentSource components, boolean strict)
    {
        if (codetext.length() <= 0)
        {
            throw new BarCodeException("Codetext cannot be empty.");
        }
        // Rejecting here means the encoders below only meet characters they have table entries
        // for; the message reports the zero-based index.
        for (int i = 0; i < codetext.length(); ++i)
        {
            if (!isValidChar(codetext.charAt(i)))
            {
                throw new BarCodeException(StringUtil.concat(new Object[]{"Incorrect char:\"", BitUtil.fromChar(codetext.charAt(i)), "\" in position:", Int32Utils.formatInt(i)}));
            }
        }

        // Parse application identifier segments
        ObjectList<Gs1Element> elements = parseAiSegments(codetext, strict);

        // Get the first mode
        String modeCode = getFirstMode(elements);
        // MODE_DATA will hold the compaction mode in force at the end and, in numeric mode, a
        // single trailing digit not yet written.
        StringBuilder bits = new StringBuilder();
        Pair<Integer, String> MODE_DATA = null;

        // Encode the first section
        if ("10".equals(modeCode))
            MODE_DATA = encodeGeneralPurpose(elements, bits);
        if ("11".equals(modeCode))
            MODE_DATA = encodeDateFirst(elements, bits);
        if ("0".equals(modeCode))
            MODE_DATA = encodeNumericOnly(elements, bits);

        int bitLength = bits.getLength();

        // Special treating of the numerical tail
        if (!StringUtil.isNullOrEmpty(MODE_DATA.second) && 0 == MODE_DATA.first)
        {
            bitLength += 4;
        }

        // Pick the component layout for this bit count
        Pair<TwoDComponentType, Rss14Tables.DataCharacter> compMapAndDbc = components.getComponentMap(bitLength);

        // Reference to bit count for this allocation
        int requiredBits = compMapAndDbc.second.getBitOffset();

        // Last numerical digit encodation for odd length
        if (!StringUtil.isNullOrEmpty(MODE_DATA.second))
        {
            if (0 == MODE_DATA.first)
            {
                // With fewer than 7 free bits the digit gets the 4-bit form, otherwise the 7-bit
                // form paired with FNC1; see encodeLastNumeric.
                boolean isNextLessEq7 = requiredBits - bits.getLength() < 7;
                encodeLastNumeric(MODE_DATA.second.charAt(0), isNextLessEq7, bits);
            }
        }
        // Padding up to the required length
        padBits(requiredBits, MODE_DATA.first, bits);

        // padBits only appends, so data already longer than the layout allows ends up here as an
        // exception.
        if (bits.getLength() != requiredBits)
        {
            throw new BarCodeException(StringUtil.concat(new String[]{"Different data size from required:", Int32Utils.formatInt(bits.getLength()), " required:", Int32Utils.formatInt(requiredBits)}));
        }
        return new Triple<TwoDComponentType, Rss14Tables.DataCharacter, String>(compMapAndDbc.first, compMapAndDbc.second, bits.toString());
    }

    /**
     * Only the first element's AI counts: AI 11, 17 or 10 selects general purpose ("10"), AI 90
     * the AI 90 form ("11"), and anything else, including the empty-AI element from a non-strict
     * fallback, numeric only ("0").
     */
    protected static String getFirstMode(ObjectList<Gs1Element> elements)
    {
        if (elements.size() == 0)
        {
            throw new BarCodeException("Codetext is empty");
        }
        else if ("11".equals(elements.getItem(0).getAi()) || "17".equals(elements.getItem(0).getAi()) || "10".equals(elements.getItem(0).getAi()))
        {
            return "10"; //general purpose 1
        }
        else if ("90".equals(elements.getItem(0).getAi()))
        {
            return "11"; //date first
        }
        else
        {
            return "0"; //numeric only
        }
    }

    /**
     * Gs1Parser reports through one-element arrays that serve as out parameters, which is why each
     * value is copied back after the call. On a failed parse in non-strict mode the whole codetext
     * becomes a single element with an empty AI, so it is later written as plain data after the
     * numeric-only header.
     */
    protected static ObjectList<Gs1Element> parseAiSegments(String codeText, boolean strict)
    {
        String string1 = null;
        ObjectList<Gs1Element> result = new ObjectList<>();
        String variableLengthField = "";

        String[] tempRefVar = new String[]{string1};
        ObjectList<Gs1Element>[] tempRefVar2 = new ObjectList[]{result};
        String[] tempRefVar3 = new String[]{variableLengthField};

        // The same FNC1_CHAR used later to join segments is handed to the parser.
        boolean success = Gs1Parser.tryEncodeElements(codeText, FNC1_CHAR, tempRefVar, tempRefVar2, tempRefVar3);

        string1 = tempRefVar[0];
        result = tempRefVar2[0];
        variableLengthField = tempRefVar3[0];

        if (!success)
        {
            if (strict)
            {
                throw new BarCodeException("Wrong GS1 Application Identifiers format");
            }
            else
            {
                result = new ObjectList<Gs1Element>();
                result.addItem(new Gs1Element("", codeText));
            }
        }
        return result;
    }

    /**
     * Appends filler until the string reaches paddedLength: in numeric mode a "0000" first (cut
     * short when less room is left), then whole "00100" copies and a final partial copy. Example:
     * 12 bits to fill in numeric mode gives "0000", "00100", then "001". Nothing is appended in
     * other modes when the string is already long enough or too long.
     */
    protected static void padBits(int paddedLength, int compactionMode, StringBuilder bits)
    {
        String padSpacer = "00100";
        String padNumericSpacer = "0000";
        int paddingLength = paddedLength - bits.getLength();

        // "0000" is the same code encodeNumeric writes to leave numeric mode, so in numeric mode
        // the filler starts by switching out before the "00100" copies.
        if (0 == compactionMode)
        {
            if (4 <= paddingLength)
            {
                bits.append(padNumericSpacer);
                paddingLength -= 4;
            }
            else
            {
                bits.append(StringUtil.substring(padNumericSpacer, 0, paddingLength));
                paddingLength = 0;
            }
        }

        if (0 == paddingLength)
        {
            return;
        }
        for (int i = 0; i < paddingLength / padSpacer.length(); ++i)
        {
            bits.append(padSpacer);
        }
        // The remainder of the division is written as a prefix of the spacer; 8 bits left give one
        // full copy plus "001".
        int restLn = paddingLength % padSpacer.length();
        if (0 < restLn)
        {
            bits.append(StringUtil.substring(padSpacer, 0, restLn));
        }
    }

    /**
     * Writes the "10" header, then either a 16-bit packed date and a 1-bit AI flag when the first
     * AI is 11 or 17, or "11" when it is AI 10. A following AI 10 element goes in as data only,
     * and every later element is added through encodeSegment before compaction starting in numeric
     * mode.
     */
    protected static Pair<Integer, String> encodeGeneralPurpose(ObjectList<Gs1Element> elements, StringBuilder bits)
    {
        bits.append("10");
        //First field
        int startSegment = 0;
        StringBuilder comprGroupSegments = new StringBuilder();
        if ("11".equals(elements.getItem(startSegment).getAi()) || "17".equals(elements.getItem(startSegment).getAi()))
        {
            // compressed YYMMDD field
            String yymmdd = elements.getItem(startSegment).getData();
            int yy = Int32Utils.parse(StringUtil.substring(yymmdd, 0, 2));
            int mm = Int32Utils.parse(StringUtil.substring(yymmdd, 2, 2));
            int dd = Int32Utils.parse(StringUtil.substring(yymmdd, 4, 2));
            // Packs the date with 32 slots per month and 12 months per year; yy=2, mm=3, dd=4
            // gives 768+64+4=836, and the largest two-digit inputs (99, 12, 31) give 38399, which
            // fits the 16 bits written next.
            int num = yy * 12 * 32 + (mm - 1) * 32 + dd;

            bits.append(StringUtil.padLeft(ObjectConverter.toBaseString(num, 2), 16, '0'));
            if ("11".equals(elements.getItem(startSegment).getAi()))
            {
                //'(11)AI code, production date, with a standard size'
                bits.append("0");
            }
            else
            {
                //'(17)AI code, expiration date, with a standard size'
                bits.append("1");
            }
            ++startSegment;
        }
        else
        {
            // Reached only when the first AI is 10, because getFirstMode sends nothing else here.
            bits.append("11");
        }

        //Second field (optional)
        if (startSegment < elements.size() && "10".equals(elements.getItem(startSegment).getAi()))
        {
            // AI 10 data goes in without its AI digits; the FNC1 after it separates it from later
            // elements and is left out when it is the last element.
            comprGroupSegments.append(elements.getItem(startSegment).getData());
            if (elements.size() - 1 != startSegment)
            {
                comprGroupSegments.append(FNC1_CHAR);
            }
            ++startSegment;
        }
        else if (startSegment < elements.size())
        {
            // Other elements remain, so the remaining data starts with FNC1, which encodeNumeric
            // treats as digit value 10.
            comprGroupSegments.append(FNC1_CHAR);
        }
        else
        {
            //empty second field
            bits.append("0000");
            //empty compaction mode
            bits.append("01111");
            return new Pair<Integer, String>(CompactionMode.NUMERIC, StringUtil.EMPTY);
        }

        //others
        for (int i = startSegment; i < elements.size(); ++i)
        {
            // The last element is flagged so encodeSegment leaves off its trailing FNC1.
            comprGroupSegments.append(encodeSegment(elements.getItem(i), (elements.size() - 1 == i)));
        }
        return encodeRemainder(comprGroupSegments.toString(), bits);
    }

    /**
     * Handles an AI 90 first element whose data starts with up to three digits and then a letter
     * accepted by isCaseLetter(…, true); anything else falls back to numeric only. Output is "11",
     * the mode bits, one or two bits for the second field and the first-field bits, then the
     * compacted data, which starts in the mode chosen from the AI 90 tail rather than in numeric.
     */
    protected static Pair<Integer, String> encodeDateFirst(ObjectList<Gs1Element> elements, StringBuilder bits)
    {
        StringBuilder comprGroupSegments = new StringBuilder();
        String yyStr = StringUtil.EMPTY;
        String groupLetter = StringUtil.EMPTY;
        String mmStr = StringUtil.EMPTY;
        String remainder = StringUtil.EMPTY;
        String mode;

        //Compute the first field
        if ("90".equals(elements.getItem(0).getAi()) && !StringUtil.isNullOrEmpty(elements.getItem(0).getData()) && '0' != elements.getItem(0).getData().charAt(0))
        {
            // The four checks run in turn and a later match overrides an earlier one, so the
            // longest leading digit run up to three wins; for "12B345" only the three-character
            // check matches, giving yy "12", letter 'B' and remainder "345".
            if (1 <= elements.getItem(0).getData().length() && CharClassifier.isCaseLetter(elements.getItem(0).getData().charAt(0), true))
            {
                groupLetter = CharUtils.charToString(elements.getItem(0).getData().charAt(0));
                remainder = StringUtil.substringFrom(elements.getItem(0).getData(), 1);
            }
            if (2 <= elements.getItem(0).getData().length() && CharClassifier.isDigit(elements.getItem(0).getData().charAt(0)) && CharClassifier.isCaseLetter(elements.getItem(0).getData().charAt(1), true))
            {
                yyStr = StringUtil.substring(elements.getItem(0).getData(), 0, 1);
                groupLetter = CharUtils.charToString(elements.getItem(0).getData().charAt(1));
                remainder = StringUtil.substringFrom(elements.getItem(0).getData(), 2);
            }
            if (3 <= elements.getItem(0).getData().length() && CharClassifier.isDigit(elements.getItem(0).getData().charAt(0)) && CharClassifier.isDigit(elements.getItem(0).getData().charAt(1)) && CharClassifier.isCaseLetter(elements.getItem(0).getData().charAt(2), true))
            {
                yyStr = StringUtil.substring(elements.getItem(0).getData(), 0, 2);
                groupLetter = CharUtils.charToString(elements.getItem(0).getData().charAt(2));
                remainder = StringUtil.substringFrom(elements.getItem(0).getData(), 3);
            }
            if (4 <= elements.getItem(0).getData().length() && CharClassifier.isDigit(elements.getItem(0).getData().charAt(0)) && CharClassifier.isDigit(elements.getItem(0).getData().charAt(1)) && CharClassifier.isDigit(elements.getItem(0).getData().charAt(2)) && CharClassifier.isCaseLetter(elements.getItem(0).getData().charAt(3), true))
            {
                yyStr = StringUtil.substring(elements.getItem(0).getData(), 0, 3);
                groupLetter = CharUtils.charToString(elements.getItem(0).getData().charAt(3));
                remainder = StringUtil.substringFrom(elements.getItem(0).getData(), 4);
            }
        }

        //Encoding of the first field
        if (StringUtil.isNullOrEmpty(groupLetter))
        {
            // bits is still empty here, so the numeric-only header is written as if AI 90 had not
            // been recognised.
            return encodeNumericOnly(elements, bits);
        }
        else
        {
            int yy = 0;
            if (!StringUtil.isNullOrEmpty(yyStr))
            {
                yy = Int32Utils.parse(yyStr);
            }
            // A negative index means the letter is not in GROUP_LETTERS, which forces the long
            // form below.
            int groupLetterIndex = SystemArray.indexOf(GROUP_LETTERS, groupLetter.charAt(0));
            String firstFieldEnc;

            // short form when the number is below 31 and the letter has an index
            if ((yy < 31) && (0 <= groupLetterIndex))
            {
                // Normal encoding
                String groupLetterEnc = StringUtil.concat(StringUtil.concat(mmStr, StringUtil.padLeft(ObjectConverter.toBaseString(yy, 2), 5, '0')), StringUtil.padLeft(ObjectConverter.toBaseString(groupLetterIndex, 2), 4, '0'));
                firstFieldEnc = groupLetterEnc;
            }
            // long form
            else
            {
                // Long form: "11111", 10 bits of the number (three digits reach at most 999,
                // within 1023) and 5 bits of the letter's distance from 'A'; yy=123 with 'C' gives
                // "11111", "0001111011", "00010".
                int year = yy;
                String groupLetterEnc = StringUtil.concat(StringUtil.concat(StringUtil.concat(mmStr, "11111"), StringUtil.padLeft(ObjectConverter.toBaseString(year, 2), 10, '0')), StringUtil.padLeft(ObjectConverter.toBaseString(groupLetter.charAt(0) - 'A', 2), 5, '0'));
                firstFieldEnc = groupLetterEnc;
            }

            // The AI 90 tail decides the starting mode, and the switch below turns it into the
            // header's mode bits.
            int firstCompactionMode = chooseCompaction(remainder);
            comprGroupSegments.append(remainder);

            switch (firstCompactionMode)
            {
                case CompactionMode.ALPHA_NUMERIC:
                    mode = "0";
                    break;
                case CompactionMode.ALPHA:
                    mode = "11";
                    break;
                default:
                    // NUMERIC, ISO646
                    mode = "10";
                    break;
            }
            // "0" means no second field; AI 21 gives "10" and AI 8004 "11", and that element's
            // data then follows the AI 90 tail without its AI digits.
            String secondFieldEnc = "0";
            int startIndex = 1;
            //Compute the second field. Optional.
            if (1 < elements.size())
            {
                // An FNC1 follows the AI 90 tail whenever another element comes next, whether or
                // not it is AI 21 or 8004.
                comprGroupSegments.append(FNC1_CHAR);
                if ("21".equals(elements.getItem(1).getAi()) || "8004".equals(elements.getItem(1).getAi()))
                {
                    secondFieldEnc = "21".equals(elements.getItem(1).getAi()) ? "10" : "11";
                    comprGroupSegments.append(elements.getItem(1).getData());

                    if (2 < elements.size())
                    {
                        comprGroupSegments.append(FNC1_CHAR);
                    }
                    startIndex = 2;
                }
            }

            //others
            for (int i = startIndex; i < elements.size(); ++i)
            {
                comprGroupSegments.append(encodeSegment(elements.getItem(i), elements.size() - 1 == i));
            }
            // The fixed part goes out in the order header, mode, second field, first field, ahead
            // of the compacted data.
            bits.append("11");
            bits.append(mode);
            bits.append(secondFieldEnc);
            bits.append(firstFieldEnc);
            return encodeCompacted(comprGroupSegments.toString(), bits, firstCompactionMode);
        }
    }

    /**
     * Picks the starting mode for the AI 90 tail: alpha when letters outnumber digits and there is
     * no other character; otherwise numeric if the first two characters are digits or FNC1, else
     * alphanumeric. Empty input gives numeric. "AB1" gives alpha, "12AB" numeric, and a lone "7"
     * alphanumeric because it is shorter than two.
     */
    protected static int chooseCompaction(String remainder)
    {
        int digitCount = 0;
        int alphaCount = 0;
        int symbolCount = 0;
        if (!StringUtil.isNullOrEmpty(remainder))
        {
            for (int i = 0; i < remainder.length(); ++i)
            {
                if (CharClassifier.isDigit(remainder.charAt(i)))
                    ++digitCount;
                else if (CharClassifier.isCaseLetter(remainder.charAt(i), true))
                    ++alphaCount;
                else
                    ++symbolCount;
            }
            if (((0 < alphaCount) && (digitCount < alphaCount) && (symbolCount <= 0)))
            {
                return CompactionMode.ALPHA;
            }
            else
            {
                if (2 <= remainder.length() && CompactionMode.NUMERIC == classifyCharset(StringUtil.substring(remainder, 0, 2)))
                {
                    return CompactionMode.NUMERIC;
                }
                else
                {
                    return CompactionMode.ALPHA_NUMERIC;
                }
            }
        }
        else
        {
            return CompactionMode.NUMERIC;
        }
    }

    /**
     * Writes the "0" header and packs every element, AI digits included, into one string that is
     * compacted starting in numeric mode.
     */
    protected static Pair<Integer, String> encodeNumericOnly(ObjectList<Gs1Element> elements, StringBuilder bits)
    {
        bits.append("0");
        StringBuilder comprGroupSegments = new StringBuilder();
        for (int j = 0; j < elements.size(); ++j)
        {
            comprGroupSegments.append(encodeSegment(elements.getItem(j), elements.size() - 1 == j));
        }
        return encodeRemainder(comprGroupSegments.toString(), bits);
    }

    /**
     * Joins AI digits and data; an FNC1 is added only when another element follows and the
     * element's definition is marked terminated, so other elements run straight into the next AI.
     * An element without a definition, such as the non-strict fallback, never gets one.
     */
    protected static String encodeSegment(Gs1Element element, boolean lastPart) {
        String result = StringUtil.concat(new String[] { element.getAi(), element.getData() });
        if (!lastPart && null != element.getDefinition() && element.getDefinition().terminated)
        {
            result = StringUtil.concat(result, BitUtil.fromChar(FNC1_CHAR));
        }

        return result;
    }

    /**
     * The literal 0 is CompactionMode.NUMERIC, the mode both the general-purpose and numeric-only
     * data start in.
     */
    protected static Pair<Integer, String> encodeRemainder(String remains, StringBuilder bits)
    {
        return encodeCompacted(remains, bits, 0);
    }

    /**
     * Each loop pass calls the encoder for the current mode, which either writes one value and
     * moves pos forward or only switches mode without consuming a character. Returns the final
     * mode and, if numeric mode reaches a single trailing digit, that digit unwritten so encode
     * can size it. Empty input returns firstMode with no tail.
     */
    protected static Pair<Integer, String> encodeCompacted(String remainder, StringBuilder bits, int firstMode)
    {
        if (StringUtil.isNullOrEmpty(remainder))
        {
            return new Pair<Integer, String>(firstMode, "");
        }
        int currentMode = firstMode;

        if (!StringUtil.isNullOrEmpty(remainder))
        {
            // Trailing FNC1s are stripped so the data never ends with a separator; if the string
            // is all FNC1s it becomes empty and the loop below is skipped.
            while (FNC1_CHAR == remainder.charAt(remainder.length() - 1))
            {
                remainder = StringUtil.remove(remainder, remainder.length() - 1, 1);
                if (StringUtil.isNullOrEmpty(remainder))
                {
                    break;
                }
            }
        }

        Holder<Integer> pos = new Holder<Integer>(0);
        while (pos.value < remainder.length())
        {
            // A lone final digit has no partner for a 7-bit pair, so it is handed back instead;
            // encode then picks a 4-bit or 7-bit form from the space left.
            if (currentMode == CompactionMode.NUMERIC && 1 == remainingChars(remainder, pos) && CharClassifier.isDigit(remainder.charAt(pos.value)))
            {
                return new Pair<Integer, String>(currentMode, StringUtil.substringFrom(remainder, pos.value));
            }
            switch (currentMode)
            {
                case CompactionMode.NUMERIC:
                    currentMode = encodeNumeric(remainder, pos, bits);
                    break;
                case CompactionMode.ALPHA_NUMERIC:
                    currentMode = encodeAlphanumeric(remainder, pos, bits);
                    break;
                case CompactionMode.ISO646:
                    currentMode = encodeIso646(remainder, pos, bits);
                    break;
                case CompactionMode.ALPHA:
                    currentMode = encodeAlpha(remainder, pos, bits);
                    break;
                default:
                    throw new BarCodeException("Unknown compaction mode.");
            }
        }
        return new Pair<Integer, String>(currentMode, StringUtil.EMPTY);
    }

    /**
     * Alpha mode: a digit is written in 6 bits as its code plus 4 ('0' gives 52, "110100"), a
     * letter in 5 bits as its distance from 'A' ('A' gives "00000"), and FNC1 as "11111", which
     * also returns to numeric. Any other character throws.
     */
    protected static int encodeAlpha(String chars, Holder<Integer> pos, StringBuilder output)
    {
        if (CharClassifier.isDigit(chars.charAt(pos.value)))
        {
            return encodeCharValue(chars, pos, output, -4, 6, CompactionMode.ALPHA);//char value with 6 group bits
        }
        else if (CharClassifier.isLetter(chars.charAt(pos.value)))
        {
            return encodeCharValue(chars, pos, output, 'A', 5, CompactionMode.ALPHA);//char value with 5 group bits
        }
        else
        {
            if (chars.charAt(pos.value) == FNC1_CHAR)
            {
                output.append("11111");
                pos.value++;
                return CompactionMode.NUMERIC;
            }
        }
        throw new BarCodeException("EncodeAlpha error");
    }

    /**
     * Writes the digit held back by encodeCompacted. With fewer than 7 bits free it uses 4 bits
     * holding digit+1 ('5' gives "0110"); otherwise the 7-bit value 8 + 11×digit + 10, with FNC1
     * as the partner ('5' gives 73, "1001001"). FNC1 passes the check and counts as 10.
     */
    protected static int encodeLastNumeric(char nextChar, boolean nextLessEq7, StringBuilder output)
    {
        int val;
        if (!isNumericOrFnc(nextChar))
        {
            throw new BarCodeException(StringUtil.concat(new String[]{"EncodeLastNumericChar incorrect char:", CharUtils.charToString(nextChar)}));
        }
        if (nextLessEq7)
        {
            val = 1 + digitValue(nextChar);
            output.append(StringUtil.padLeft(ObjectConverter.toBaseString(val, 2), 4, '0'));
        }
        else
        {
            // 7 bits
            val = 8 + 11 * digitValue(nextChar) + digitValue(FNC1_CHAR);
            output.append(StringUtil.padLeft(ObjectConverter.toBaseString(val, 2), 7, '0'));
        }
        return CompactionMode.NUMERIC;
    }

    /**
     * Numeric mode: two digits or FNC1s become one 7-bit value 8 + 11×first + second, with FNC1
     * counting as 10; "12" gives 8+13=21, "0010101". A character outside that set, either next or
     * second in the pair, writes the "0000" latch to alphanumeric without consuming anything.
     */
    protected static int encodeNumeric(String chars, Holder<Integer> pos, StringBuilder result)
    {
        int val;
        //
        // '0000' -> numeric to alphanumeric switch
        //
        if (!isNumericOrFnc(chars.charAt(pos.value)))
        {
            result.append("0000");
            return CompactionMode.ALPHA_NUMERIC;
        }
        //
        // Encoding a digit pair, or the last digit together with FNC1
        //
        if (2 <= remainingChars(chars, pos))
        {
            if (isNumericOrFnc(chars.charAt(pos.value)) && isNumericOrFnc(chars.charAt(pos.value + 1)))
            {
                // double digit
                val = digitValue(chars.charAt(pos.value));
                val = 11 * val + digitValue(chars.charAt(pos.value + 1));
                result.append(StringUtil.padLeft(ObjectConverter.toBaseString(8 + val, 2), 7, '0'));
                pos.value += 2;
            }
            else
            {
                result.append("0000");
                return CompactionMode.ALPHA_NUMERIC;
            }
        }
        else
        {
            // With one character left it is paired with an implied FNC1 worth 10 and written the
            // same 7-bit way.
            val = 11 * digitValue(chars.charAt(pos.value)) + digitValue(FNC1_CHAR);
            result.append(StringUtil.padLeft(ObjectConverter.toBaseString(8 + val, 2), 7, '0'));
            pos.value++;
        }
        return CompactionMode.NUMERIC;
    }

    /**
     * Alphanumeric mode, checked in this order: FNC1 writes "01111" and returns to numeric; a
     * character only ISO646 can hold writes the "00100" latch without consuming; digits ahead
     * latch to numeric with "000"; otherwise one character is written from the alphanumeric table.
     * An unsupported character throws.
     */
    protected static int encodeAlphanumeric(String chars, Holder<Integer> pos, StringBuilder output)
    {
        //
        // '01111' -> alphanumeric to numeric switch
        //
        if (FNC1_CHAR == chars.charAt(pos.value))
        {
            output.append("01111");
            pos.value++;
            return CompactionMode.NUMERIC;
        }
        else
        {
            if (isIso646Char(chars.charAt(pos.value)))
            {
                // '00100' -> alphanumeric to ISO646 switch
                output.append("00100");
                return CompactionMode.ISO646;
            }
        }

        //
        // '000' -> alphanumeric to numeric switch,
        // depending on the next sequence
        //
        if (6 <= remainingChars(chars, pos) && CompactionMode.NUMERIC == classifyCharset(StringUtil.substring(chars, pos.value, 6)))
        {
            output.append("000");
            return CompactionMode.NUMERIC;
        }
        if ((4 <= remainingChars(chars, pos)) && (remainingChars(chars, pos) < 6) && CompactionMode.NUMERIC == classifyCharset(StringUtil.substringFrom(chars, pos.value)))
        {
            output.append("000");
            return CompactionMode.NUMERIC;
        }

        //
        // Encoding a single character
        //
        if (CharUtils.isDigit(chars.charAt(pos.value)))
        {
            return encodeCharValue(chars, pos, output, 0x2B, 5, CompactionMode.ALPHA_NUMERIC);//char value with 5 group bits
        }
        else if (CharClassifier.isCaseLetter(chars.charAt(pos.value), true))
        {
            return encodeCharValue(chars, pos, output, 'A' - 32, 6, CompactionMode.ALPHA_NUMERIC);//char value with 6 group bits
        }
        else
        {
            if (chars.charAt(pos.value) == '*')
            {
                return encodeSymbolValue(pos, output, 0x3A, 6, CompactionMode.ALPHA_NUMERIC);//char value with 6 group bits
            }
            else if (chars.charAt(pos.value) == ',')
            {
                return encodeSymbolValue(pos, output, 0x3B, 6, CompactionMode.ALPHA_NUMERIC);//char value with 6 group bits
            }
            else if (chars.charAt(pos.value) == '-')
            {
                return encodeSymbolValue(pos, output, 0x3C, 6, CompactionMode.ALPHA_NUMERIC);//char value with 6 group bits
            }
            else if (chars.charAt(pos.value) == '.')
            {
                return encodeSymbolValue(pos, output, 0x3D, 6, CompactionMode.ALPHA_NUMERIC);//char value with 6 group bits
            }
            else if (chars.charAt(pos.value) == '/')
            {
                return encodeSymbolValue(pos, output, 0x3E, 6, CompactionMode.ALPHA_NUMERIC);//char value with 6 group bits
            }
            else if (chars.charAt(pos.value) == NEWLINE_CHAR)
            {
                return encodeSymbolValue(pos, output, 0x3F, 6, CompactionMode.NUMERIC);//char value with 6 group bits
            }
        }
        throw new BarCodeException("Error in Databar Alphanumeric encodation");
    }

    /**
     * ISO646 mode, checked in this order: FNC1 writes "01111" and returns to numeric; a latch to
     * numeric ("000") or alphanumeric ("00100") when the text ahead suits it; otherwise one
     * character from the ISO646 table. An unsupported character throws.
     */
    protected static int encodeIso646(String chars, Holder<Integer> pos, StringBuilder output)
    {
        //
        // '01111' -> ISO646 to numeric switch
        //
        if (FNC1_CHAR == chars.charAt(pos.value))
        {
            output.append("01111");
            pos.value++;
            return CompactionMode.NUMERIC;
        }

        //
        // '000' -> ISO646 to numeric or '00100' -> ISO646 to alphanumeric switch,
        // depending on the next sequence
        //

        if (4 <= remainingChars(chars, pos) && CompactionMode.NUMERIC == classifyCharset(StringUtil.substring(chars, pos.value, 4)) && CompactionMode.ISO646 != classifyCharset(StringUtil.substring(chars, pos.value, MathUtil.min(remainingChars(chars, pos), 10))))
        {
            output.append("000");
            return CompactionMode.NUMERIC;
        }
        // Alphanumeric needs five characters that classify as alphanumeric (at least one
        // non-numeric, none ISO646-only) and the same ten-character lookahead; "AB12*" qualifies
        // when nothing follows it.
        if (5 <= remainingChars(chars, pos) && CompactionMode.ALPHA_NUMERIC == classifyCharset(StringUtil.substring(chars, pos.value, 5)) && CompactionMode.ISO646 != classifyCharset(StringUtil.substring(chars, pos.value, MathUtil.min(remainingChars(chars, pos), 10))))
        {
            output.append("00100");
            return CompactionMode.ALPHA_NUMERIC;
        }

        //
        // Encoding a single character
        //
        if (CharUtils.isDigit(chars.charAt(pos.value)))
        {
            return encodeCharValue(chars, pos, output, 0x2B, 5, CompactionMode.ISO646);//char value with 5 group bits
        }
        else if (CharClassifier.isCaseLetter(chars.charAt(pos.value), true))
        {
            return encodeCharValue(chars, pos, output, 'A' - 64, 7, CompactionMode.ISO646);//char value with 7 group bits
        }
        else if (CharClassifier.isCaseLetter(chars.charAt(pos.value), false))
        {
            return encodeCharValue(chars, pos, output, 7, 7, CompactionMode.ISO646);//char value with 7 group bits
        }
        else if (chars.charAt(pos.value) == '!')
        {
            return encodeSymbolValue(pos, output, 0xE8, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '"')
        {
            return encodeSymbolValue(pos, output, 0xE9, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '%')
        {
            return encodeSymbolValue(pos, output, 0xEA, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '&')
        {
            return encodeSymbolValue(pos, output, 0xEB, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '\'')
        {
            return encodeSymbolValue(pos, output, 0xEC, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '(')
        {
            return encodeSymbolValue(pos, output, 0xED, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == ')')
        {
            return encodeSymbolValue(pos, output, 0xEE, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '*')
        {
            return encodeSymbolValue(pos, output, 0xEF, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '+')
        {
            return encodeSymbolValue(pos, output, 0xF0, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == ',')
        {
            return encodeSymbolValue(pos, output, 0xF1, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '-')
        {
            return encodeSymbolValue(pos, output, 0xF2, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '.')
        {
            return encodeSymbolValue(pos, output, 0xF3, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '/')
        {
            return encodeSymbolValue(pos, output, 0xF4, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == ':')
        {
            return encodeSymbolValue(pos, output, 0xF5, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == ';')
        {
            return encodeSymbolValue(pos, output, 0xF6, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '<')
        {
            return encodeSymbolValue(pos, output, 0xF7, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '=')
        {
            return encodeSymbolValue(pos, output, 0xF8, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '>')
        {
            return encodeSymbolValue(pos, output, 0xF9, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '?')
        {
            return encodeSymbolValue(pos, output, 0xFA, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == '_')
        {
            return encodeSymbolValue(pos, output, 0xFB, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == 0x20)
        {
            // Space
            return encodeSymbolValue(pos, output, 0xFC, 8, CompactionMode.ISO646);//char value with 8 group bits
        }
        else if (chars.charAt(pos.value) == NEWLINE_CHAR)
        {
            // newline character
            return encodeSymbolValue(pos, output, 0xFD, 8, CompactionMode.NUMERIC);//char value with 8 group bits
        }
        throw new BarCodeException("Error in Databar ISO646 encodation");
    }

    protected static int remainingChars(String chars, Holder<Integer> pos)
    {
        // Zero once every character has been consumed.
        return chars.length() - pos.value;
    }

    /**
     * Writes the character's code minus offset in binary, left-padded with zeros to groupBitCount,
     * then advances pos by one and returns nextMode, which callers pass straight back as the next
     * mode.
     */
    protected static int encodeCharValue(String chars, Holder<Integer> pos, StringBuilder output, int offset, int groupBitCount, int nextMode)
    {
        output.append(StringUtil.padLeft(ObjectConverter.toBaseString(chars.charAt(pos.value) - offset, 2), groupBitCount, '0'));
        pos.value++;
        return nextMode;
    }

    /**
     * Like encodeCharValue, but the value written is a fixed table entry instead of one derived
     * from the character.
     */
    protected static int encodeSymbolValue(Holder<Integer> pos, StringBuilder output, int value, int groupBitCount, int nextMode)
    {
        output.append(StringUtil.padLeft(ObjectConverter.toBaseString(value, 2), groupBitCount, '0'));
        pos.value++;
        return nextMode;
    }

    // Narrowest of numeric, alphanumeric and ISO646 that covers the value
    protected static int classifyCharset(String value)
    {
        // The result only moves forward: the first character that is not a digit or FNC1 moves it
        // to alphanumeric, and an ISO646-only character after that stops the scan at ISO646. "12A"
        // gives alphanumeric, "12a" ISO646 (both steps happen on the same character), and ""
        // numeric.
        int currentCharset = CompactionMode.NUMERIC;
        for (int i = 0; i < value.length(); ++i)
        {
            char ch = value.charAt(i);
            if ((CompactionMode.NUMERIC == currentCharset) && !isNumericOrFnc(ch))
            {
                currentCharset = CompactionMode.ALPHA_NUMERIC;
            }
            if ((CompactionMode.ALPHA_NUMERIC == currentCharset) && isIso646Char(ch))
            {
                currentCharset = CompactionMode.ISO646;
                break;
            }
        }
        return currentCharset;
    }

    protected static int digitValue(char ch)
    {
        // FNC1 counts as 10 so it takes the eleventh slot in the pair value 11×a+b; any other
        // character becomes a decimal digit by subtracting '0'.
        if (FNC1_CHAR == ch)
        {
            return 10;
        }
        return ch - '0';
    }

    protected static boolean isNumericOrFnc(char ch)
    {
        // Counting FNC1 as numeric lets separators be packed into digit pairs without a mode
        // change.
        return (CharUtils.isDigit(ch) || FNC1_CHAR == ch);
    }

    protected static boolean isValidChar(char ch)
    {
        // Accepts digits, the ISO646-only set from isIso646Char, and the letters and symbols from
        // isAlphaNumericSymbol.
        return (CharClassifier.isDigit(ch) || isIso646Char(ch) || isAlphaNumericSymbol(ch));
    }

    protected static boolean isAlphaNumericSymbol(char ch)
    {
        // The five symbols here also have ISO646 codes, but isIso646Char leaves them out, so
        // classifyCharset treats them as alphanumeric.
        return CharClassifier.isCaseLetter(ch, true) || ch == '*' || ch == ',' || ch == '-' || ch == '.' || ch == '/' || ch == NEWLINE_CHAR;
    }

    protected static boolean isIso646Char(char ch)
    {
        // Lowercase letters, space and punctuation missing from the alphanumeric table; any of
        // them pushes classifyCharset to ISO646 and makes alphanumeric mode write the "00100"
        // latch.
        return  (ch >= 'a' && ch <= 'z' ||
                ch == '!' || ch == '"' || ch == '%' || ch == '&' || ch == '\'' ||
                ch == '(' || ch == ')' || ch == '+' || ch == ':' || ch == ';' ||
                ch == '<' || ch == '=' || ch == '>' || ch == '?' ||
                ch == '_' || ch == ' ');
    }

    /**
     * Plain int constants, usable as switch labels and as the Integer in Pair results; NUMERIC
     * being 0 is what encodeRemainder's literal 0 and the "0 ==" checks in encode and padBits rely
     * on. The static block registers the same values with EnumBase under readable names.
     */
    protected static final class CompactionMode extends EnumBase
    {
        public static final int NUMERIC = 0;
        public static final int ALPHA_NUMERIC = 1;
        public static final int ISO646 = 2;
        public static final int ALPHA = 3;

        static
        {
            register(new EnumRegistration(CompactionMode.class, Integer.class) {
                                 {
                                     addConstant("Numeric", 0L);
                                     addConstant("AlphaNumeric", 1L);
                                     addConstant("ISO646", 2L);
                                     addConstant("Alpha", 3L);
                                 }
                             });
        }

        /**
         * No instance is ever created; only the constants are used.
         */
        private CompactionMode() {}
    }
}
