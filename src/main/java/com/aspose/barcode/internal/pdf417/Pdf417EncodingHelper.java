/*
 * Writes the opening codewords of a PDF417 symbol for three kinds of special input: macro strings
 * flagged 916 or 917, Code 128 emulation flagged 908 to 911, and GS1 element lists flagged 903 to
 * 907, 912, 914 or 915. Each public entry point does nothing on empty input and throws
 * BarCodeException unless the codeword list is still empty. The GS1 paths join their elements into
 * one codetext with FNC1 markers, split it into numeric and text segments, and pass these to
 * appendSegments along with the mode the flag leaves: 1 numeric, 2 text, or 0 none. Plain text
 * left over at the end is encoded by a Pdf417Encoder in automatic mode.
 */
package com.aspose.barcode.internal.pdf417;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.gs1.Gs1Element;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;

public class Pdf417EncodingHelper {
    /**
     * Internal marker placed between GS1 elements in the joined codetext. splitFnc1Segments
     * accepts it beside printable characters and turns a leading one into a flagged segment.
     */
    public static final char FNC1 = (char) 207;
    /**
     * ASCII group separator, searched for in Code 128 emulation input to find a short leading
     * prefix.
     */
    protected static final char GROUP_SEPARATOR = 29;

    /**
     * For MACRO_05 it writes 916, then any leading digits in numeric compaction, then 900. For
     * MACRO_06 it writes 917 and then the leading printable run in text compaction. For example,
     * MACRO_05 with "123AB" gives 916, the numeric codewords for "123", 900, and then the
     * automatic encoding of "AB". Any other macro value writes no flag and encodes the whole
     * string automatically.
     */
    public static void appendMacro(ObjectList<Integer> codewords, String data, MacroCharacter macro) {
        if (!StringUtil.isNullOrEmpty(data)) {
            if (0 >= codewords.size()) {
                // Holds 1 after the MACRO_05 digits and 2 after the MACRO_06 text. Only 1 leads to
                // the 900 below, and that 900 is written even when there were no digits or nothing
                // is left.
                int next_input = 0;
                String info_string = data;
                if (MacroCharacter.MACRO_05 == macro) {
                    codewords.add(916);
                    next_input = 1;
                    int i = SegmentParser.countDigits(info_string, 0);
                    if (0 != i) {
                        String digitSegment = StringUtil.substring(info_string, 0, i);
                        info_string = StringUtil.substringTail(info_string, i);
                        codewords.addRange(Pdf417Encoder.NumericCompaction.encodeWithLatch(digitSegment, false));
                    }
                }
                if (MacroCharacter.MACRO_06 == macro) {
                    codewords.add(917);
                    next_input = 2;
                    int i2 = SegmentParser.countPrintable(info_string, 0);
                    if (0 != i2) {
                        String printableSegment = StringUtil.substring(info_string, 0, i2);
                        info_string = StringUtil.substringTail(info_string, i2);
                        codewords.addRange(Pdf417Encoder.TextCompaction.encodeWithMode(printableSegment, false, 4));
                    }
                }
                if (1 == next_input) {
                    codewords.add(900);
                }
                if (!StringUtil.isNullOrEmpty(info_string)) {
                    codewords.addRange(new Pdf417Encoder(info_string, Pdf417CompactionMode.AUTO).encode());
                    return;
                }
                return;
            }
            // Reached only when codewords already holds something; an empty data string returns
            // quietly instead.
            throw new BarCodeException("Macro Characters codewords must be in first codeword position. No flags allowed.");
        }
    }

    /**
     * Writes one of four flags. 908 and 910 begin with the leading printable run in text
     * compaction. 909 and 911 begin with the leading digits in numeric compaction followed by 900.
     * The lower flag of each pair (908 or 909) is used when start_ind is set. Whatever is left
     * goes to the automatic encoder.
     */
    public static void appendCode128Emulation(ObjectList<Integer> codewords, String data) {
        if (!StringUtil.isNullOrEmpty(data)) {
            if (0 >= codewords.size()) {
                int next_input = 0;
                String info_string = data;
                int start_ind = 0;
                int init_dig = StringUtil.indexOfChar(data, GROUP_SEPARATOR);
                // A single letter or two digits before the group separator select the 908/909 variants
                if (0 < init_dig && init_dig < 3) {
                    String init_seg = StringUtil.substring(data, 0, init_dig);
                    // Any other prefix, such as one digit or a letter followed by a digit, leaves
                    // start_ind at 0 and data unchanged, separator included.
                    if (1 == init_seg.length() && CharClassifier.isLetter(init_seg.charAt(0))) {
                        start_ind = 1;
                    }
                    if (2 == init_seg.length() && CharClassifier.isDigit(init_seg.charAt(0)) && CharClassifier.isDigit(init_seg.charAt(1))) {
                        start_ind = 1;
                    }
                    if (0 != start_ind) {
                        // The separator is dropped and the prefix kept, so "A", separator, "123"
                        // becomes "A123" with start_ind 1.
                        info_string = StringUtil.concat(StringUtil.concat(StringUtil.EMPTY, init_seg), StringUtil.substringTail(data, init_dig + 1));
                    }
                }
                int ind = SegmentParser.countDigits(info_string, 0);
                int i = SegmentParser.countPrintable(info_string, 0);
                // Text is chosen unless the string begins with at least 13 digits or is digits
                // only. "AB12" takes 910, "12345" takes 911, and thirteen digits followed by
                // letters also take 911.
                if (13 > ind && info_string.length() != ind) {
                    next_input = 2;
                    if (0 != start_ind) {
                        codewords.add(908);
                    } else {
                        codewords.add(910);
                    }
                    if (0 != i) {
                        String printableSegment = StringUtil.substring(info_string, 0, i);
                        info_string = StringUtil.substringTail(info_string, i);
                        codewords.addRange(Pdf417Encoder.TextCompaction.encodeWithMode(printableSegment, false, 4));
                    }
                } else {
                    String seg_dig = StringUtil.substring(info_string, 0, ind);
                    next_input = 1;
                    info_string = StringUtil.substringTail(info_string, ind);
                    if (0 != start_ind) {
                        codewords.add(909);
                    } else {
                        codewords.add(911);
                    }
                    codewords.addRange(Pdf417Encoder.NumericCompaction.encodeWithLatch(seg_dig, false));
                }
                // Only the numeric branch sets next_input to 1, so 900 follows 909 or 911 even
                // when no input remains.
                if (1 == next_input) {
                    codewords.add(Integer.valueOf(Pdf417Codewords.TEXT_LATCH));
                }
                if (!StringUtil.isNullOrEmpty(info_string)) {
                    codewords.addRange(new Pdf417Encoder(info_string, Pdf417CompactionMode.AUTO).encode());
                    return;
                }
                return;
            }
            throw new BarCodeException("Code 128 emulation codewords must be in first codeword position. No flags allowed.");
        }
    }

    /**
     * Dispatches on the first element's AI: 11, 13, 15 or 17 go to the 912 form, 10 or 21 to the
     * 914/915 form, and any other AI to the 906/907 form.
     */
    public static void appendUccEan128(ObjectList<Integer> codewords, ObjectList<Gs1Element> data) {
        if (data.size() > 0) {
            if (0 >= codewords.size()) {
                if ("11".equals(data.get_Item(0).getAi()) || "13".equals(data.get_Item(0).getAi()) || "15".equals(data.get_Item(0).getAi()) || "17".equals(data.get_Item(0).getAi())) {
                    appendLinked912(codewords, data);
                } else if ("10".equals(data.get_Item(0).getAi()) || "21".equals(data.get_Item(0).getAi())) {
                    appendLinked914_915(codewords, data);
                } else {
                    appendUccSingle(codewords, data);
                }
            } else {
                throw new BarCodeException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");
            }
        }
    }

    /**
     * When the first AI is 01 it writes 905 and takes part of that element's data, leaving out the
     * AI itself. Otherwise the flag depends on the first segment: 903 for text, 904 for numeric,
     * and none for any other type. start_index carries the resulting mode, 1 for numeric after 905
     * or 904 and 2 after 903, into appendSegments.
     */
    public static void appendGs1Ai(ObjectList<Integer> codewords, ObjectList<Gs1Element> data) {
        if (data.size() > 0) {
            if (0 >= codewords.size()) {
                int start_ind = 0;
                int start_index = 0;
                StringBuilder codetext = new StringBuilder();
                if (codewords.size() <= 0 && "01".equals(data.get_Item(0).getAi())) {
                    codewords.add(905);
                    // Keeps the first 13 characters of the data and right-pads shorter values with
                    // '0', so data "12345" contributes "1234500000000".
                    codetext.append(StringUtil.padRight(StringUtil.substring(data.get_Item(0).getData(), 0, 13), 13, '0'));
                    start_ind = 0 + 1;
                    start_index = 0 + 1;
                }
                // Starting at 1 skips the 01 element already written above. Every element except
                // the last may get an FNC1 from toCodetext.
                for (int i = start_ind; i < data.size(); i++) {
                    codetext.append(toCodetext(data.get_Item(i), data.size() + (-1) == i));
                }
                ObjectList<Triple<Integer, String, Boolean>> segments = splitFnc1Segments(codetext.toString());
                if (codewords.size() <= 0 && 0 == start_index) {
                    if (2 == segments.get_Item(0).first.intValue()) {
                        codewords.add(903);
                        start_index = 2;
                    } else if (1 == segments.get_Item(0).first.intValue()) {
                        codewords.add(904);
                        start_index = 1;
                    }
                }
                appendSegments(codewords, start_index, segments);
                return;
            }
            throw new BarCodeException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");
        }
    }

    /**
     * Joins all elements into one codetext. It returns without writing anything if that yields no
     * segments. Otherwise it writes 907 when the first segment is numeric, continuing in mode 1,
     * or 906 for any other type, continuing in mode 2.
     */
    protected static void appendUccSingle(ObjectList<Integer> codewords, ObjectList<Gs1Element> data) {
        int start_index;
        if (data.size() > 0) {
            if (0 >= codewords.size()) {
                StringBuilder codetext = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    codetext.append(toCodetext(data.get_Item(i), data.size() + (-1) == i));
                }
                ObjectList<Triple<Integer, String, Boolean>> segments = splitFnc1Segments(codetext.toString());
                if (segments.size() <= 0) {
                    return;
                }
                if (1 == segments.get_Item(0).first.intValue()) {
                    codewords.add(907);
                    start_index = 1;
                } else {
                    codewords.add(906);
                    start_index = 2;
                }
                appendSegments(codewords, start_index, segments);
                return;
            }
            throw new BarCodeException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");
        }
    }

    /**
     * Writes 914 for AI 10 or 915 for AI 21. Then come that element's data without its AI, an FNC1
     * only when more elements follow, and the remaining elements as AI plus data. Encoding then
     * continues from numeric mode 1.
     */
    protected static void appendLinked914_915(ObjectList<Integer> codewords, ObjectList<Gs1Element> data) {
        if (data.size() > 0) {
            if (0 >= codewords.size()) {
                int start_ind = 0;
                StringBuilder codetext = new StringBuilder();
                if ("10".equals(data.get_Item(0).getAi()) || "21".equals(data.get_Item(0).getAi())) {
                    if ("10".equals(data.get_Item(0).getAi())) {
                        codewords.add(914);
                    }
                    if ("21".equals(data.get_Item(0).getAi())) {
                        codewords.add(915);
                    }
                    int i = 0 + 1;
                    codetext.append(data.get_Item(0).getData());
                    start_ind = i;
                    if (start_ind < data.size()) {
                        codetext.append(FNC1);
                    }
                } else {
                    // appendUccEan128 sends only AI 10 or 21 here, so this is reached only by a
                    // direct call with another first AI.
                    throw new BarCodeException("Wrong AI in Encode_Linked_914_915");
                }
                for (int i2 = start_ind; i2 < data.size(); i2++) {
                    codetext.append(toCodetext(data.get_Item(i2), data.size() + (-1) == i2));
                }
                appendSegments(codewords, 1, splitFnc1Segments(codetext.toString()));
                return;
            }
            throw new BarCodeException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");
        }
    }

    /**
     * Packs the six-digit value of a date AI (11, 13, 15 or 17) into six digits that also record
     * which date AI was used and whether an AI 10 or 21 element follows. It then writes 912, the
     * packed digits, any linked data and the remaining elements, continuing from numeric mode 1.
     */
    protected static void appendLinked912(ObjectList<Integer> codewords, ObjectList<Gs1Element> data) {
        int i;
        if (data.size() > 0) {
            if (0 >= codewords.size()) {
                StringBuilder codetext = new StringBuilder();
                if ("11".equals(data.get_Item(0).getAi()) || "13".equals(data.get_Item(0).getAi()) || "15".equals(data.get_Item(0).getAi()) || "17".equals(data.get_Item(0).getAi())) {
                    String dateAi = data.get_Item(0).getAi();
                    String dateValue = data.get_Item(0).getData();
                    int i2 = 0 + 1;
                    String linkedAi = "";
                    String linkedData = "";
                    // Only the second element can be absorbed as linked data; a 10 or 21 further
                    // along is encoded as an ordinary element.
                    if (2 <= data.size() && ("10".equals(data.get_Item(i2).getAi()) || "21".equals(data.get_Item(i2).getAi()))) {
                        linkedAi = data.get_Item(i2).getAi();
                        linkedData = data.get_Item(i2).getData();
                        i2++;
                    }
                    // The month is combined with the date AI index, the day with the linked AI index
                    String yearPart = StringUtil.concat("", StringUtil.substring(dateValue, 0, 2));
                    // For example, month 3 under AI 15 becomes 1*13+3 = 16. With months 1 to 12
                    // the largest result is 3*13+12 = 51, which fits two digits.
                    int num1 = Int32Utils.parse(StringUtil.substring(dateValue, 2, 2));
                    int num2 = 0;
                    if ("17".equals(dateAi)) {
                        num2 = 0;
                    }
                    if ("15".equals(dateAi)) {
                        num2 = 1;
                    }
                    if ("13".equals(dateAi)) {
                        num2 = 2;
                    }
                    if ("11".equals(dateAi)) {
                        num2 = 3;
                    }
                    String yearMonthPart = StringUtil.concat(yearPart, StringUtil.padLeft(ObjectConverter.toBaseString(num2 * 13 + num1, 10), 2, '0'));
                    // For example, day 15 linked to AI 10 becomes 1*32+15 = 47. The largest case,
                    // day 31 with AI 21, gives 95, so the packed value stays six digits.
                    int num3 = Int32Utils.parse(StringUtil.substring(dateValue, 4, 2));
                    int num4 = 0;
                    if (!StringUtil.isNullOrEmpty(linkedAi)) {
                        if ("10".equals(linkedAi)) {
                            num4 = 1;
                        }
                        if ("21".equals(linkedAi)) {
                            num4 = 2;
                        }
                    }
                    String compressedDate = StringUtil.concat(yearMonthPart, StringUtil.padLeft(ObjectConverter.toBaseString(num4 * 32 + num3, 10), 2, '0'));
                    codewords.add(912);
                    codetext.append(compressedDate);
                    i = i2;
                    // The linked data follows the packed date without its AI, and FNC1 separates
                    // it only from elements that follow.
                    if (0 != num4) {
                        codetext.append(linkedData);
                        if (i < data.size()) {
                            codetext.append(FNC1);
                        }
                    }
                    for (int i3 = i; i3 < data.size(); i3++) {
                        codetext.append(toCodetext(data.get_Item(i3), data.size() + (-1) == i3));
                    }
                    appendSegments(codewords, 1, splitFnc1Segments(codetext.toString()));
                    return;
                }
                throw new BarCodeException("Wrong AI in Encode_Linked_912");
            }
            throw new BarCodeException("UCC/EAN-128 codewords must be in first codeword position. No flags allowed.");
        }
    }

    /**
     * Encodes segments in order. Unless prev_mode is 0 or the first segment is FNC1-flagged, the
     * first segment is tried in the mode already active, and i2 moves past it when it is fully
     * used. Each later flagged segment gets its own lead codeword: 905 before numeric, 903 before
     * text, or 904 when that text starts with a digit. Unflagged numeric and text segments are
     * encoded with the latch argument true.
     */
    protected static void appendSegments(ObjectList<Integer> codewords, int prev_mode, ObjectList<Triple<Integer, String, Boolean>> segments) {
        int i;
        if (segments.size() >= 1) {
            int i2 = 0;
            if (!(0 == prev_mode || segments.get_Item(0).third.booleanValue())) {
                // After text mode, a text segment continues with mode argument 4, while a numeric
                // segment is encoded with the latch argument true.
                if (2 == prev_mode) {
                    if (2 == segments.get_Item(0).first.intValue()) {
                        codewords.addRange(Pdf417Encoder.TextCompaction.encodeWithMode(segments.get_Item(0).second, false, 4));
                        i2 = 1;
                    } else if (1 == segments.get_Item(0).first.intValue()) {
                        codewords.addRange(Pdf417Encoder.NumericCompaction.encodeWithLatch(segments.get_Item(0).second, true));
                        i2 = 1;
                    }
                } else if (1 == prev_mode) {
                    if (2 == segments.get_Item(0).first.intValue()) {
                        // For example, in "12AB" the "12" is encoded here and "AB" later as
                        // latched text. A text segment that is all digits is encoded whole as
                        // numeric and used up. One with no leading digits is left as it is for the
                        // loop.
                        int i3 = SegmentParser.countDigits(segments.get_Item(0).second, 0);
                        if (0 != i3) {
                            if (segments.get_Item(0).second.length() == i3) {
                                codewords.addRange(Pdf417Encoder.NumericCompaction.encodeWithLatch(segments.get_Item(0).second, false));
                                i2 = 1;
                            } else {
                                // Leading digits continue the numeric mode, the rest stays in the segment
                                String digitSegment = StringUtil.substring(segments.get_Item(0).second, 0, i3);
                                // This changes the caller's segment list in place.
                                segments.get_Item(0).second = StringUtil.substringTail(segments.get_Item(0).second, i3);
                                codewords.addRange(Pdf417Encoder.NumericCompaction.encodeWithLatch(digitSegment, false));
                            }
                        }
                    } else if (1 == segments.get_Item(0).first.intValue()) {
                        codewords.addRange(Pdf417Encoder.NumericCompaction.encodeWithLatch(segments.get_Item(0).second, false));
                        i2 = 1;
                    }
                }
            }
            // i2 is 1 when the first segment was used up above, and 0 otherwise.
            int i4 = i2;
            while (true) {
                i = i4;
                if (i >= segments.size()) {
                    break;
                }
                if (segments.get_Item(i).third.booleanValue()) {
                    if (1 == segments.get_Item(i).first.intValue()) {
                        codewords.add(905);
                        codewords.addRange(Pdf417Encoder.NumericCompaction.encodeWithLatch(segments.get_Item(i).second, false));
                    }
                    if (2 == segments.get_Item(i).first.intValue()) {
                        int countf903_text = 903;
                        int countf904_text = 1;
                        // A flagged text segment starting with a digit takes 904 and mode argument
                        // 4; otherwise, including when it is empty, it takes 903 and 1.
                        if (0 < segments.get_Item(i).second.length() && SegmentParser.isDigit(segments.get_Item(i).second.charAt(0))) {
                            countf903_text = 904;
                            countf904_text = 4;
                        }
                        codewords.add(Integer.valueOf(countf903_text));
                        codewords.addRange(Pdf417Encoder.TextCompaction.encodeWithMode(segments.get_Item(i).second, false, countf904_text));
                    }
                } else {
                    if (1 == segments.get_Item(i).first.intValue()) {
                        codewords.addRange(Pdf417Encoder.NumericCompaction.encodeWithLatch(segments.get_Item(i).second, true));
                    } else if (2 == segments.get_Item(i).first.intValue()) {
                        codewords.addRange(Pdf417Encoder.TextCompaction.encodeLatched(segments.get_Item(i).second, true));
                    }
                }
                i4 = (i + 1) + 0;
            }
        }
    }

    /**
     * Returns the AI followed by the data. FNC1 is added only when the element is not last and its
     * definition exists and is marked terminated. For example, AI 10 with data "ABC" in mid-list
     * gives "10ABC" followed by FNC1.
     */
    protected static String toCodetext(Gs1Element element, boolean isLast) {
        String codetext = StringUtil.concatAll(new String[]{element.getAi(), element.getData()});
        if (!isLast && null != element.getDefinition() && element.getDefinition().terminated) {
            codetext = StringUtil.concat(codetext, BitUtil.charToString(FNC1));
        }
        return codetext;
    }

    /**
     * Turns the parser's parts into triples of type, text and an FNC1 flag. Type 1 parts are
     * encoded numerically and type 2 parts as text by appendSegments. A type 3 part must hold only
     * printable characters or FNC1, or a BarCodeException names the offending character. A type 3
     * part starting with FNC1 is replaced by the next part flagged true, with both parts consumed.
     * Every other part is kept with flag false.
     */
    protected static ObjectList<Triple<Integer, String, Boolean>> splitFnc1Segments(String source) {
        ObjectList<Triple<Integer, String, Boolean>> segments = new ObjectList<>();
        ObjectList<Pair<Integer, String>> parts = SegmentParser.splitSegments(source);
        int i = 0;
        while (i < parts.size()) {
            if (3 == parts.get_Item(i).first.intValue()) {
                for (int j = 0; j < parts.get_Item(i).second.length(); j++) {
                    if (!SegmentParser.isPrintable(parts.get_Item(i).second.charAt(j)) && FNC1 != parts.get_Item(i).second.charAt(j)) {
                        throw new BarCodeException(StringUtil.concatAllObjects(new Object[]{"SplitCodetextToNumericTextFNC1 unsupported char: ", BitUtil.charToString(parts.get_Item(i).second.charAt(j))}));
                    }
                }
                // A leading FNC1 marks the following segment as latched
                if (0 < parts.get_Item(i).second.length() && FNC1 == parts.get_Item(i).second.charAt(0)) {
                    if (parts.size() - 1 == i) {
                        // An FNC1 part at the very end becomes an empty numeric segment flagged
                        // true, which appendSegments writes as 905 followed by the numeric
                        // encoding of an empty string.
                        segments.addItem(new Triple<>(1, "", true));
                        i++;
                    } else {
                        segments.addItem(new Triple<>(parts.get_Item(i + 1).first, parts.get_Item(i + 1).second, true));
                        i += 2;
                    }
                    continue;
                }
            }
            segments.addItem(new Triple<>(parts.get_Item(i).first, parts.get_Item(i).second, false));
            i++;
        }
        return segments;
    }
}
