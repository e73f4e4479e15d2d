/*
 * Turns barcode text into a Han Xin data bit stream, held as a list of Byte values that are each 0
 * or 1. encode wraps the input in one or more Segment records according to the HanXinEncodeMode,
 * and encodeSegments joins the bits that encodeSegment produces for each one by dispatching on its
 * EncodingMode. In AUTO mode, encodeMixed splits the text into symbols and tags each one with
 * ModeFlags via charFlags. It then picks a mode for the run at each position with
 * selectCompactionMode, measures that run with encodeRun and encodes it with encodeRunBits. Most
 * per-mode encoders write a fixed bit header, the data bits and a fixed trailer, and return an
 * empty list when a character does not fit their mode. The only shared state is the static GB18030
 * Encoding and the defaultEci constant.
 */
package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.HanXinEncodeMode;
import com.aspose.barcode.generation.EncodingMode;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeMarker;
import com.aspose.barcode.internal.text.ByteArrayUtils;
import com.aspose.barcode.internal.text.EciEncoder;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * All members are static and stateless between calls, so each public or package method can be
 * called on its own without any setup.
 */
public class HanXinEncoder {
    /**
     * GB18030 encoder created once at class load and shared by the methods that turn text into
     * GB18030 bytes; charFlags looks up its own encoder instead.
     */
    private static final Encoding gb18030Encoding = Encoding.getEncoding("gb18030");
    /**
     * ECI value treated as the default. A first segment with this value gets no ECI header, and
     * AUTO segments with it skip the EciEncoder conversion.
     */
    static final int defaultEci = 3;

    /**
     * Builds the segment list for the chosen mode, then encodes it. Every mode except EXTENDED
     * yields one segment covering the whole text. AUTO and BINARY ignore the eci argument and use
     * defaultEci, so they carry no ECI header, while ECI, UNICODE and URI keep the caller's eci.
     * If encodeMode matches no case, the list stays empty and the result is an empty bit list.
     */
    public static ObjectList<Byte> encode(String codeText, HanXinEncodeMode encodeMode, int eci) {
        ObjectList<Segment> result = new ObjectList<Segment>();
        switch (encodeMode) {
            case AUTO:
                Segment segmentAuto = new Segment();
                segmentAuto.mode = EncodingMode.AUTO;
                segmentAuto.text = codeText;
                segmentAuto.eci = defaultEci;
                result.addItem(segmentAuto);
                break;
            case EXTENDED:
                // EXTENDED lets EncodationModeParser split the text into segments, each with its
                // own mode and eci, replacing the empty list built above.
                result = EncodationModeParser.parseSegments(codeText);
                break;
            case BINARY:
                // BINARY first rejects text containing any char above 0xFF, then builds the same
                // AUTO segment with defaultEci that AUTO mode builds, so the check only narrows
                // which inputs are accepted.
                checkBinaryCharset(codeText);
                Segment segmentBinary = new Segment();
                segmentBinary.mode = EncodingMode.AUTO;
                segmentBinary.text = codeText;
                segmentBinary.eci = defaultEci;
                result.add(segmentBinary);
                break;
            case ECI:
                Segment segmentEci = new Segment();
                segmentEci.mode = EncodingMode.AUTO;
                segmentEci.text = codeText;
                segmentEci.eci = eci;
                result.add(segmentEci);
                break;
            case UNICODE:
                Segment segmentUnicode = new Segment();
                segmentUnicode.mode = EncodingMode.UNICODE;
                segmentUnicode.text = codeText;
                segmentUnicode.eci = eci;
                result.add(segmentUnicode);
                break;
            case URI:
                Segment segmentUri = new Segment();
                segmentUri.mode = EncodingMode.URI;
                segmentUri.text = codeText;
                segmentUri.eci = eci;
                result.add(segmentUri);
                break;
        }
        // All modes end here, so the eci of the first segment decides whether the stream starts
        // with an ECI header.
        return encodeSegments(result);
    }

    /**
     * Throws InvalidCodeException naming the first char whose value exceeds 0xFF. Text that passes
     * has one-byte chars only; empty text passes.
     */
    private static void checkBinaryCharset(String codeText) {
        for (int i = 0; i < codeText.length(); i++) {
            if (0xFF < (int) codeText.charAt(i)) {
                throw new InvalidCodeException(StringUtil.format("CodeText \"{0}\" cannot be encoded in Binary encode mode. Char '{1}' cannot be converted to single byte.", new Object[]{codeText, BitUtil.charText(codeText.charAt(i))}));
            }
        }
    }

    /**
     * Encodes the whole text as one GS_1 segment with eci 0. Because 0 differs from defaultEci,
     * addECIHeader is true, but encodeSegment adds ECI headers only to AUTO segments, so no header
     * is written.
     */
    static ObjectList<Byte> encodeGs1Default(String text) {
        ObjectList<Segment> segments = new ObjectList<Segment>();
        Segment segment = new Segment();
        segment.mode = EncodingMode.GS_1;
        segment.text = text;
        segment.eci = 0;
        segments.addItem(segment);
        return encodeSegments(segments);
    }

    /**
     * Concatenates the bits of each segment in list order. A header is requested by default; only
     * the first segment, and only when its eci equals defaultEci, is passed false. A second AUTO
     * segment with eci 3 therefore still gets an ECI header for the value 3.
     */
    static ObjectList<Byte> encodeSegments(ObjectList<Segment> segments) {
        ObjectList<Byte> bits = new ObjectList<Byte>();
        boolean afterECI = false;
        for (int i = 0; i < segments.size(); i++) {
            boolean addECIHeader = true;
            if ((i == 0) && (segments.getItem(i).eci == defaultEci)) {
                addECIHeader = false;
            }
            boolean currentModeValid = (((((segments.getItem(i).mode == EncodingMode.ECI)
                    || (segments.getItem(i).mode == EncodingMode.AUTO))
                    || (segments.getItem(i).mode == EncodingMode.BINARY))
                    || (segments.getItem(i).mode == EncodingMode.URI))
                    || (segments.getItem(i).mode == EncodingMode.NUMERIC))
                    || (segments.getItem(i).mode == EncodingMode.TEXT)
                    || (segments.getItem(i).mode == EncodingMode.GS_1);
            if (afterECI && !currentModeValid)
                throw new InvalidCodeException("Error: after ECI segment in whole message allowed modes are: ECI, Auto, Binary, URI, Text, Numeric, GS1");
            // Each segment's text, mode, eci and header flag are passed on, and encodeSegment
            // decides whether a header is written.
            bits.addRange(encodeSegment(segments.getItem(i).text, segments.getItem(i).mode, segments.getItem(i).eci, addECIHeader));
        }
        return bits;
    }

    /**
     * Encodes one segment with the encoder for its mode. Only AUTO segments get an ECI header, and
     * it is inserted in front once the data bits exist. A mode with no case here leaves the result
     * empty. If eci is 811800 or more, encodeEciHeader returns an empty list and nothing is
     * prepended.
     */
    public static List<Byte> encodeSegment(String text, EncodingMode mode, int eci, boolean addECIHeader) {
        List<Byte> bits = new ObjectList<Byte>();
        switch (mode) {
            case NUMERIC:
                bits = encodeNumeric(text);
                break;
            case TEXT:
                bits = encodeText(text);
                break;
            case URI:
                bits = encodeUri(text);
                break;
            case UNICODE:
                // encodeUtf8 returns whatever PackedStreamCodec.encode produces, and a null result
                // becomes an InvalidCodeException.
                bits = encodeUtf8(text);
                if (bits == null) {
                    throw new InvalidCodeException("Unicode encoding exception");
                }
                break;
            case COMMON_CHINESE_REGION_ONE:
                bits = encodeRegionOne(text);
                break;
            case COMMON_CHINESE_REGION_TWO:
                bits = encodeRegionTwo(text);
                break;
            case GB_18030_TWO_BYTE:
                bits = encodeGb18030TwoByte(text);
                break;
            case GB_18030_FOUR_BYTE:
                bits = encodeGb18030FourByte(text);
                break;
            case GS_1:
                bits = encodeGs1(text);
                break;
            case AUTO:
                String draftText = text;
                // For a non-default ECI, the text is first passed through EciEncoder.decodeString
                // with that ECI. A null result means it cannot be represented and raises
                // InvalidCodeException quoting the original text. The converted string, not the
                // original, is what encodeMixed compacts.
                if (eci != defaultEci) {
                    draftText = EciEncoder.decodeString(eci, text);
                }
                if (draftText == null) {
                    throw new InvalidCodeException(StringUtil.format("String \"{0}\" cannot be encoded with selected {1} ECI encoding.", new Object[]{text, Integer.valueOf(eci)}));
                }
                bits = encodeMixed(draftText);
                break;
        }
        // addAll at index 0 puts the ECI header before the mode data, giving the order header then
        // data.
        if ((mode == EncodingMode.AUTO) && addECIHeader) {
            bits.addAll(0, encodeEciHeader(Integer.valueOf(eci)));
        }
        return bits;
    }

    /**
     * Numeric encoding without the structured-append indicator; returns an empty list if any char
     * is not 0-9.
     */
    static ObjectList<Byte> encodeNumeric(String text) {
        return encodeNumericBits(text, false);
    }

    /**
     * Writes header 0001, then an optional 10-bit indicator, then the digits in groups of three as
     * 10-bit values, then a 10-bit trailer chosen by how many digits the last group held. For
     * example, "12345" writes 123 and 45 as two 10-bit values plus trailer 1111111110, 34 bits in
     * all. "123456" ends with 1111111111 and "1234" with 1111111101. Empty text gives only the
     * header and the all-ones trailer.
     */
    static ObjectList<Byte> encodeNumericBits(String text, boolean structuredApppend) {
        // A single non-digit rejects the whole text with an empty list rather than an exception,
        // so callers detect failure by size 0.
        for (int i = 0; i < text.length(); i++) {
            if ((text.charAt(i) < '0') || (text.charAt(i) > '9')) {
                return new ObjectList<Byte>();
            }
        }
        ObjectList<Byte> bits = new ObjectList<Byte>();
        // The 4-bit header 0001 starts every non-empty result of this method.
        ObjectList<Byte> textModeHeader = new ObjectList<Byte>();
        textModeHeader.addItem((byte) 0x00);
        textModeHeader.addItem((byte) 0x00);
        textModeHeader.addItem((byte) 0x00);
        textModeHeader.addItem((byte) 0x01);
        // The 10-bit indicator 1111101000 is written only when structuredApppend is true, between
        // the header and the digit groups.
        ObjectList<Byte> indicator = new ObjectList<Byte>();
        indicator.addItem((byte) 0x01);
        indicator.addItem((byte) 0x01);
        indicator.addItem((byte) 0x01);
        indicator.addItem((byte) 0x01);
        indicator.addItem((byte) 0x01);
        indicator.addItem((byte) 0x00);
        indicator.addItem((byte) 0x01);
        indicator.addItem((byte) 0x00);
        indicator.addItem((byte) 0x00);
        indicator.addItem((byte) 0x00);
        ObjectList<Byte> encodeBits = new ObjectList<Byte>();
        // Each full group, such as "007", is parsed as an int (7) and written in 10 bits; three
        // decimal digits never exceed 999, which fits in 10 bits.
        int numTriple = text.length() / 3;
        for (int i = 0; i < numTriple; i++) {
            byte[] blc = ByteArrayUtils.toBits(ObjectConverter.toInt32(StringUtil.substring(text, i * 3, 3)), 10);
            for (byte bit : blc) {
                encodeBits.add(bit);
            }
        }
        ObjectList<Byte> extra;
        // The one or two digits left after the full groups are also written in 10 bits, so only
        // the trailer tells a decoder how many digits that last group held.
        String temStr = StringUtil.substringTail(text, numTriple * 3);
        if (temStr.length() == 0) {
            extra = new ObjectList<Byte>();
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
            extra.addItem((byte) 0x01);
        } else {
            byte[] trc = ByteArrayUtils.toBits(ObjectConverter.toInt32(temStr), 10);
            for (byte bit : trc) {
                encodeBits.add(bit);
            }
            if (temStr.length() == 1) {
                extra = new ObjectList<Byte>();
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x00);
                extra.addItem((byte) 0x01);

            } else {
                extra = new ObjectList<Byte>();
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x01);
                extra.addItem((byte) 0x00);
            }
        }
        // Order is fixed: header, optional indicator, digit groups, trailer.
        bits.addRange(textModeHeader);
        if (structuredApppend) {
            bits.addRange(indicator);
        }
        bits.addRange(encodeBits);
        bits.addRange(extra);
        return bits;
    }

    /**
     * Writes header 0010, then each char as a 6-bit value from HanXinCharTables.charInfo, then the
     * 6-bit trailer 111111. charInfo also names a set for each char. Encoding starts in set 2 and
     * writes 111110 before any char whose set differs from the current one, which then becomes
     * current. A char whose value is -1 makes the whole result empty.
     */
    static ObjectList<Byte> encodeText(String text) {
        ObjectList<Byte> bits = new ObjectList<Byte>();
        ObjectList<Byte> textModeHeader = new ObjectList<Byte>();
        textModeHeader.addItem((byte) 0x00);
        textModeHeader.addItem((byte) 0x00);
        textModeHeader.addItem((byte) 0x01);
        textModeHeader.addItem((byte) 0x00);
        ObjectList<Byte> extra = new ObjectList<Byte>();
        extra.addItem((byte) 0x01);
        extra.addItem((byte) 0x01);
        extra.addItem((byte) 0x01);
        extra.addItem((byte) 0x01);
        extra.addItem((byte) 0x01);
        extra.addItem((byte) 0x01);
        ObjectList<Byte> reverse = new ObjectList<Byte>();
        reverse.addItem((byte) 0x01);
        reverse.addItem((byte) 0x01);
        reverse.addItem((byte) 0x01);
        reverse.addItem((byte) 0x01);
        reverse.addItem((byte) 0x01);
        reverse.addItem((byte) 0x00);
        ObjectList<Byte> dataBits = new ObjectList<Byte>();
        // Starting in set 2 means a first char from set 2 needs no 111110 marker.
        int currentSet = 2;
        for (int i = 0; i < text.length(); i++) {
            Pair<Integer, Integer> strInfo = HanXinCharTables.charInfo(text.charAt(i));
            int ch = strInfo.first;
            int nextSet = strInfo.second;
            if (ch == -1) {
                return new ObjectList<Byte>();
            }
            // The marker is written once per change of set, not once per char. For example, two
            // consecutive set-1 chars after a set-2 char cost one marker.
            if (nextSet != currentSet) {
                dataBits.addRange(reverse);
                currentSet = nextSet;
            }
            byte[] blc = ByteArrayUtils.toBits(ch, 6);
            for (byte bit : blc) {
                dataBits.add(bit);
            }
        }
        bits.addRange(textModeHeader);
        bits.addRange(dataBits);
        bits.addRange(extra);
        return bits;
    }

    /**
     * Writes header 0011, the char count as a 13-bit value, then each char as 8 bits; a 3-char
     * text yields 4 + 13 + 24 = 41 bits.
     */
    static ObjectList<Byte> encodeBinary(String text) {
        ObjectList<Byte> bits = new ObjectList<Byte>();
        ObjectList<Byte> modeHeader = new ObjectList<Byte>();
        modeHeader.addItem((byte) 0x00);
        modeHeader.addItem((byte) 0x00);
        modeHeader.addItem((byte) 0x01);
        modeHeader.addItem((byte) 0x01);
        // Thirteen bits hold counts from 0 to 8191.
        byte[] dataLength = ByteArrayUtils.toBits(text.length(), 13);
        ObjectList<Byte> dataBits = new ObjectList<Byte>();
        for (int i = 0; i < text.length(); i++) {
            // The cast to byte keeps only the low 8 bits of the char, and & 0xFF then gives toBits
            // a value from 0 to 255.
            byte data = (byte) text.charAt(i);
            byte[] blc = ByteArrayUtils.toBits(data & 0xFF, 8);
            for (byte bit : blc) {
                dataBits.add(bit);
            }
        }
        bits.addRange(modeHeader);
        for (byte bit : dataLength) {
            bits.add(bit);
        }
        bits.addRange(dataBits);
        return bits;
    }

    /**
     * Writes header 11100010, the data and footer 111. The data alternates between two submodes.
     * In the table submode, each matched HanXinCharTables.SYMBOL_TABLE entry is a 7-bit index,
     * with 011 written on entry. In the escape submode, a run of %XX escapes is written as 100, an
     * 8-bit count and one 8-bit value per escape. Leaving the table submode writes 1111111;
     * leaving the escape submode writes nothing.
     */
    public static ObjectList<Byte> encodeUri(String text) {
        ObjectList<Byte> bits = new ObjectList<Byte>();

        ObjectList<Byte> header = new ObjectList<Byte>();
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x00);

        ObjectList<Byte> foot = new ObjectList<Byte>();
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);

        ObjectList<Byte> codeA = new ObjectList<Byte>();
        codeA.addItem((byte) 0x00);
        codeA.addItem((byte) 0x00);
        codeA.addItem((byte) 0x01);

        ObjectList<Byte> codeB = new ObjectList<Byte>();
        codeB.addItem((byte) 0x00);
        codeB.addItem((byte) 0x01);
        codeB.addItem((byte) 0x00);

        ObjectList<Byte> codeC = new ObjectList<Byte>();
        codeC.addItem((byte) 0x00);
        codeC.addItem((byte) 0x01);
        codeC.addItem((byte) 0x01);

        ObjectList<Byte> codeD = new ObjectList<Byte>();
        codeD.addItem((byte) 0x01);
        codeD.addItem((byte) 0x00);
        codeD.addItem((byte) 0x00);

        ObjectList<Byte> codeE = new ObjectList<Byte>();
        codeE.addItem((byte) 0x01);
        codeE.addItem((byte) 0x01);
        codeE.addItem((byte) 0x01);
        codeE.addItem((byte) 0x01);
        codeE.addItem((byte) 0x01);
        codeE.addItem((byte) 0x00);

        ObjectList<Byte> codeF = new ObjectList<Byte>();
        codeF.addItem((byte) 0x01);
        codeF.addItem((byte) 0x01);
        codeF.addItem((byte) 0x01);
        codeF.addItem((byte) 0x01);
        codeF.addItem((byte) 0x01);
        codeF.addItem((byte) 0x01);

        ObjectList<Byte> codeG = new ObjectList<Byte>();
        codeG.addItem((byte) 0x01);
        codeG.addItem((byte) 0x01);
        codeG.addItem((byte) 0x01);
        codeG.addItem((byte) 0x01);
        codeG.addItem((byte) 0x01);
        codeG.addItem((byte) 0x01);
        codeG.addItem((byte) 0x01);

        ObjectList<Byte> dataBits = new ObjectList<Byte>();
        // -1 means no submode has been entered yet, so the first item writes no leaving code.
        int currentSet = -1;
        for (int i = 0; i < text.length(); i++) {
            boolean isUri = text.charAt(i) == '%';
            // An escape is taken only when at least two chars follow the '%' and countRank accepts
            // them. Otherwise the '%' is looked up in the symbol table like any other char.
            if (isUri && (i < (text.length() - 2)) && HanXinCharTables.countRank(StringUtil.substring(text, i + 1, 2))) {

                if ((currentSet == 0) || (currentSet == 1)) {
                    dataBits.addRange(codeF);
                }
                if (currentSet == 2) {
                    dataBits.addRange(codeG);
                }
                // Set 3 is the escape submode; later table entries see a value other than 2 and
                // write 011 again.
                currentSet = 3;
                int count = 0;
                ObjectList<Byte> lc = new ObjectList<Byte>();
                // a run of percent-encoded bytes is written as a count followed by the byte values
                while ((i < text.length()) && (text.charAt(i) == '%')) {
                    if (!(i < (text.length() - 2)) || !HanXinCharTables.countRank(StringUtil.substring(text, i + 1, 2))) {
                        break;
                    }
                    count++;
                    // The two chars after '%' are parsed as a hex number, so "%41" contributes 65
                    // in 8 bits, and i then moves past all three chars.
                    byte[] blc = ByteArrayUtils.toBits(ObjectConverter.toInt32(StringUtil.substring(text, i + 1, 2), 16), 8);
                    for (byte bit : blc) {
                        lc.add(bit);
                    }
                    i += 3;
                }
                // Example: "%41%42" reached from the table submode writes 1111111, then 100, the
                // count 2 in 8 bits, then 65 and 66 in 8 bits each.
                dataBits.addRange(codeD);

                // The count of escapes in the run is written in 8 bits, just before the collected
                // byte values.
                byte[] bts = ByteArrayUtils.toBits(count, 8);
                for (byte bit : bts) {
                    dataBits.add(bit);
                }

                dataBits.addRange(lc);
                // The inner loop already left i on the first char after the run. Stepping back one
                // cancels the outer loop's i++, so that char is not skipped.
                i--;
            } else {
                // Table entries are tried from the last index down, and the first entry that
                // matches at i wins, so where two entries could match, the higher index is
                // written. A char that begins no entry adds no bits and is passed over.
                for (int j = HanXinCharTables.SYMBOL_TABLE.length - 1; j >= 0; j--) {
                    // This bound keeps the substring inside the text: an entry of length n is
                    // tried only when at least n chars remain from i.
                    if (i < (text.length() - HanXinCharTables.SYMBOL_TABLE[j].length() + 1)) {
                        if (StringUtil.substring(text, i, HanXinCharTables.SYMBOL_TABLE[j].length()).equals(HanXinCharTables.SYMBOL_TABLE[j])) {
                            if (currentSet != 2) {
                                currentSet = 2;
                                dataBits.addRange(codeC);
                            }
                            byte[] temC = ByteArrayUtils.toBits(j, 7);
                            for (byte bit : temC) {
                                dataBits.add(bit);
                            }

                            // Advances past the rest of the matched entry; the loop's i++ covers
                            // the step past its first char.
                            i += HanXinCharTables.SYMBOL_TABLE[j].length() - 1;
                            break;
                        }
                    }
                }
            }
        }
        // After the last item, an open table submode is closed as it would be on a switch; an open
        // escape submode needs no closing code.
        if ((currentSet == 0) || (currentSet == 1)) {
            dataBits.addRange(codeF);
        }
        if (currentSet == 2) {
            dataBits.addRange(codeG);
        }
        bits.addRange(header);
        bits.addRange(dataBits);
        bits.addRange(foot);
        return bits;
    }

    /**
     * Builds ECI header 1000 followed by the value in a width chosen by size. Below 128 it takes 8
     * bits; below 16384, 10 and then 14 bits; below 811800, 110 and then 21 bits. For example, eC
     * 3 takes the 8-bit form and eC 200 the 14-bit form. At 811800 or above an empty list is
     * returned, so not even the 1000 prefix is written.
     */
    static ObjectList<Byte> encodeEciHeader(int eC) {
        ObjectList<Byte> bits = new ObjectList<Byte>();
        ObjectList<Byte> eciHeader = new ObjectList<Byte>();
        eciHeader.addItem((byte) 0x01);
        eciHeader.addItem((byte) 0x00);
        eciHeader.addItem((byte) 0x00);
        eciHeader.addItem((byte) 0x00);
        ObjectList<Byte> eciData = new ObjectList<Byte>();
        if (eC < 128) {
            byte[] data = ByteArrayUtils.toBits(eC, 8);
            for (byte bit : data) {
                eciData.add(bit);
            }
        } else if (eC < 16384) {
            eciData.addRange(java.util.Arrays.asList(new Byte[]{(byte) 0x01, (byte) 0x00}));
            byte[] data = ByteArrayUtils.toBits(eC, 14);
            for (byte bit : data) {
                eciData.add(bit);
            }
        } else if (eC < 811800) {
            eciData.addRange(java.util.Arrays.asList(new Byte[]{(byte) 0x01, (byte) 0x01, (byte) 0x00}));
            byte[] data = ByteArrayUtils.toBits(eC, 21);
            for (byte bit : data) {
                eciData.add(bit);
            }
        } else {
            return new ObjectList<Byte>();
        }
        bits.addRange(eciHeader);
        bits.addRange(eciData);
        return bits;
    }

    /**
     * Encodes GS1 text with header 11100001 and footer 11111111. The text is checked char by char,
     * then parsed by Gs1Parser.tryEncodeElements with '$' as the separator argument. The parser's
     * identifier string is labelled char by char and cut into runs for encodeText, encodeNumeric
     * or encodeNumericBits. An unclassifiable char or a parser failure yields an empty list.
     */
    public static ObjectList<Byte> encodeGs1(String text) {
        ObjectList<Byte> bits = new ObjectList<Byte>();
        ObjectList<Byte> dataBits = new ObjectList<Byte>();
        ObjectList<Byte> header = new ObjectList<Byte>();
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x01);
        ObjectList<Byte> foot = new ObjectList<Byte>();
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);

        // Rejects the text when any char is not a digit, not '$' and not known to
        // HanXinCharTables.charInfo.
        for (int i = 0; i < text.length(); i++) {
            if (classifyCharMode(text.charAt(i)) == -1) {
                return new ObjectList<Byte>();
            }
        }
        String identifier = null;
        String elements = "";
        ObjectList populatedElements = null;
        // one-element arrays receive the parser's output values
        String[] identifierRef = {identifier};
        ObjectList[] populatedElementsRef = {populatedElements};
        String[] elementsRef = {elements};
        // A parser failure maps to status 1, which returns an empty list below.
        int statusCode = !Gs1Parser.tryEncodeElements(text, '$', identifierRef, populatedElementsRef, elementsRef) ? 1 : 0;
        identifier = identifierRef[0];
        populatedElements = populatedElementsRef[0];
        String errorMessage = elementsRef[0];
        if (statusCode != 0) {
            return new ObjectList<Byte>();
        }
        // The parser's whole identifier string is encoded. If that string is empty,
        // segments stays empty and getItem(0) below fails.
        String encodeCascade = identifier;
        // segments gets one label per char of encodeCascade: 0 or 1 for other chars by their
        // charInfo set, 3 for '$', and for digits either 2 (encode as numbers) or the label of the
        // run they join.
        ObjectList<Integer> segments = new ObjectList<Integer>();
        // -2 marks that no non-digit has been seen yet, and localStart counts the digits still
        // waiting for a label.
        int previousSet = -2;
        int localStart = 0;
        for (int i = 0; i < encodeCascade.length(); i++) {
            int currentLevel = classifyCharMode(encodeCascade.charAt(i));
            // Digits are not labelled when seen, because their label depends on how long the run
            // turns out to be and on what precedes it.
            if (currentLevel == 2) {
                localStart++;
            } else {
                // How many pending digits justify numeric mode depends on the preceding label:
                // more than 5 at the start, more than 11 after label 0, more than 8 after label 1.
                // Shorter runs become label 0 and are encoded as text. Digits after a '$' take
                // label 3 and join the separator run whatever their number. For example,
                // "12345678" at the start becomes eight 2s, while "123" there becomes three 0s.
                if (previousSet == -2) {
                    if (localStart > 5) {
                        for (int j = 0; j < localStart; j++) {
                            segments.addItem(2);
                        }
                    } else {
                        for (int j = 0; j < localStart; j++) {
                            segments.addItem(0);
                        }
                    }
                } else if (previousSet == 0) {
                    if (localStart > 11) {
                        for (int j = 0; j < localStart; j++) {
                            segments.addItem(2);
                        }
                    } else {
                        for (int j = 0; j < localStart; j++) {
                            segments.addItem(0);
                        }
                    }
                } else if (previousSet == 1) {
                    if (localStart > 8) {
                        for (int j = 0; j < localStart; j++) {
                            segments.addItem(2);
                        }
                    } else {
                        for (int j = 0; j < localStart; j++) {
                            segments.addItem(0);
                        }
                    }
                } else if (previousSet == 3) {
                    for (int j = 0; j < localStart; j++) {
                        segments.addItem(3);
                    }
                }

                // The non-digit itself is labelled and becomes the context for the next digit run.
                segments.addItem(currentLevel);
                previousSet = currentLevel;
                localStart = 0;
            }
        }
        // Digits left at the end of the string are labelled with the same thresholds.
        if (previousSet == -2) {
            if (localStart > 5) {
                for (int j = 0; j < localStart; j++) {
                    segments.addItem(2);
                }
            } else {
                for (int j = 0; j < localStart; j++) {
                    segments.addItem(0);
                }
            }
        } else if (previousSet == 0) {
            if (localStart > 11) {
                for (int j = 0; j < localStart; j++) {
                    segments.addItem(2);
                }
            } else {
                for (int j = 0; j < localStart; j++) {
                    segments.addItem(0);
                }
            }
        } else if (previousSet == 1) {
            if (localStart > 8) {
                for (int j = 0; j < localStart; j++) {
                    segments.addItem(2);
                }
            } else {
                for (int j = 0; j < localStart; j++) {
                    segments.addItem(0);
                }
            }
        } else if (previousSet == 3) {
            for (int j = 0; j < localStart; j++) {
                segments.addItem(3);
            }
        }
        // Walks the labels and cuts encodeCascade into runs of equal labels. Each run is encoded
        // when the label changes, and the last one after the loop. For example, "123456X", where X
        // has label 0, gives six 2s and a 0. That encodes "123456" with encodeNumeric and then "X"
        // with encodeText.
        previousSet = segments.getItem(0);
        ObjectList<Byte> temBits = new ObjectList<Byte>();
        String buffer = "";
        for (int i = 0; i < segments.size(); i++) {
            // A run is flushed when the label changes, and the buffer then restarts with the char
            // that begins the new run.
            if (previousSet != segments.getItem(i)) {
                if (previousSet == 0) {
                    temBits = encodeText(buffer);
                } else if (previousSet == 2) {
                    temBits = encodeNumeric(buffer);
                } else if (previousSet == 3) {
                    // For separator runs the digits after the leading '$' are passed on, and the
                    // separator itself is marked by the structured-append indicator.
                    temBits = encodeNumericBits(StringUtil.substringTail(buffer, 1), true);
                }
                dataBits.addRange(temBits);
                previousSet = segments.getItem(i);
                buffer = "";
            }
            // Every char, including the '$' that starts a separator run, is appended to the buffer
            // of its run.
            buffer = StringUtil.concat(buffer, BitUtil.charText(encodeCascade.charAt(i)));
        }
        if (previousSet == 0) {
            temBits = encodeText(buffer);
        } else if (previousSet == 2) {
            temBits = encodeNumeric(buffer);
        } else if (previousSet == 3) {
            temBits = encodeNumericBits(StringUtil.substringTail(buffer, 1), true);
        }
        dataBits.addRange(temBits);

        // The runs' bits go in text order between the fixed header and footer.
        bits.addRange(header);
        bits.addRange(dataBits);
        bits.addRange(foot);
        return bits;
    }

    /**
     * Labels a char for the GS1 run splitter: 2 for '0'-'9', 3 for '$', -1 when charInfo gives
     * value -1, otherwise 0 when charInfo names set 2 and 1 for any other set.
     */
    private static int classifyCharMode(char ch) {
        int returnValue;
        if ((ch >= '0') && (ch <= '9')) {
            returnValue = 2;
        } else if (ch == '$') {
            returnValue = 3;
        } else {
            Pair<Integer, Integer> str = HanXinCharTables.charInfo(ch);
            if (str.first == -1) {
                return -1;
            }
            returnValue = (str.second == 2) ? 0 : 1;
        }
        return returnValue;
    }

    /**
     * Converts the text to UTF-8 bytes, one list element per byte, and returns what
     * PackedStreamCodec.encode makes of them. The int round trip leaves each byte value unchanged.
     */
    public static ObjectList<Byte> encodeUtf8(String text) {
        Encoding u8 = Encoding.getUTF8();
        ObjectList<Byte> bits = new ObjectList<Byte>();
        int asciiValue;
        byte[] utf8 = u8.getBytes(text);
        for (byte i : utf8) {
            asciiValue = (int) i;
            bits.add((byte) asciiValue);
        }
        return PackedStreamCodec.encode(bits);
    }

    /**
     * Encodes a run of two-byte GB18030 chars in two region tables, switching between them inside
     * the run. It starts in the region given by mode, writing 0100 for CHINESE_REGION1 and 0101
     * for any other mode, and encodes each byte pair as a 12-bit value. When a pair fails in the
     * current region, it writes 111111111110, switches and retries; a pair that fails in both
     * empties the whole result. The run ends with twelve 1 bits.
     */
    static ObjectList<Byte> encodeChineseMixed(String text, int mode) {
        byte[] gb18030 = gb18030Encoding.getBytes(text);
        // Empty text has no bytes and yields an empty list, with no header.
        if (gb18030.length == 0) {
            return new ObjectList<Byte>();
        }
        ObjectList<Byte> bits = new ObjectList<Byte>();

        // currentMode tracks the active region and can change on any pair.
        int currentMode = mode;
        if (currentMode == ModeFlags.CHINESE_REGION1) {
            ObjectList<Byte> willBeAdded = new ObjectList<Byte>();
            willBeAdded.addItem((byte) 0x00);
            willBeAdded.addItem((byte) 0x01);
            willBeAdded.addItem((byte) 0x00);
            willBeAdded.addItem((byte) 0x00);
            bits.addRange(willBeAdded);
        } else {
            ObjectList<Byte> willBeAdded = new ObjectList<Byte>();
            willBeAdded.addItem((byte) 0x00);
            willBeAdded.addItem((byte) 0x01);
            willBeAdded.addItem((byte) 0x00);
            willBeAdded.addItem((byte) 0x01);
            bits.addRange(willBeAdded);
        }

        // Bytes are consumed in pairs, so the text must encode to an even number of bytes. The
        // runs chosen by countChineseRegionRun hold only symbols with a region flag, which
        // charFlags sets only for two-byte encodings. For example, 0xB0 0xA1 is value 0 in region
        // one. 0xD8 0xA1 fails there, so the marker is written and it becomes value 0 in region
        // two.
        for (int i = 0; i < gb18030.length; i += 2) {
            ObjectList<Byte> subBits;
            if (currentMode == ModeFlags.CHINESE_REGION1) {
                subBits = encodeRegionOnePair(gb18030[i], gb18030[i + 1]);
                if (subBits.size() == 0) {
                    // marker written before switching to the other region
                    ObjectList<Byte> tem = new ObjectList<Byte>();
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x00);
                    bits.addRange(tem);
                    // The new region stays active for later pairs until another failure switches
                    // back.
                    currentMode = ModeFlags.CHINESE_REGION2;

                    subBits = encodeRegionTwoPair(gb18030[i], gb18030[i + 1]);
                    if (subBits.size() == 0) {
                        return new ObjectList<Byte>();
                    }
                }
            } else {
                subBits = encodeRegionTwoPair(gb18030[i], gb18030[i + 1]);
                if (subBits.size() == 0) {
                    ObjectList<Byte> tem = new ObjectList<Byte>();
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x01);
                    tem.addItem((byte) 0x00);
                    bits.addRange(tem);
                    currentMode = ModeFlags.CHINESE_REGION1;

                    subBits = encodeRegionOnePair(gb18030[i], gb18030[i + 1]);
                    if (subBits.size() == 0) {
                        return new ObjectList<Byte>();
                    }
                }
            }
            bits.addRange(subBits);
        }
        ObjectList<Byte> endFlags = new ObjectList<Byte>();
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        endFlags.addItem((byte) 0x01);
        bits.addRange(endFlags);
        return bits;
    }

    /**
     * Encodes the whole text in region one by boxing its GB18030 bytes one by one and passing them
     * to encodeRegionOneFrame.
     */
    static List<Byte> encodeRegionOne(String text) {
        byte[] gb18030 = gb18030Encoding.getBytes(text);
        return encodeRegionOneFrame(IntStream.range(0, gb18030.length).mapToObj(i -> gb18030[i]).collect(Collectors.toList()));
    }

    /**
     * Wraps region-one data in header 0100 and a footer of twelve 1 bits. If there are no bytes or
     * any pair cannot be encoded, the result is empty, with no header or footer.
     */
    static List<Byte> encodeRegionOneFrame(List<Byte> codePoints) {
        List<Byte> bitList = new ArrayList<Byte>();

        List<Byte> header = new ArrayList<Byte>();
        header.add((byte) 0x00);
        header.add((byte) 0x01);
        header.add((byte) 0x00);
        header.add((byte) 0x00);

        List<Byte> foot = new ArrayList<Byte>();
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);
        foot.add((byte) 0x01);

        ObjectList<Byte> data = encodeRegionOneBits(codePoints);
        if (data.size() == 0) {
            return new ObjectList<Byte>();
        }
        bitList.addAll(header);
        bitList.addAll(data);
        bitList.addAll(foot);
        return bitList;
    }

    /**
     * Encodes byte pairs in order as 12-bit region-one values; an odd byte count makes get(i + 1)
     * read past the end. One failing pair empties the whole result.
     */
    public static ObjectList<Byte> encodeRegionOneBits(List<Byte> codePoints) {

        if (codePoints.size() == 0) {
            return new ObjectList<Byte>();
        }
        ObjectList<Byte> dataBits = new ObjectList<Byte>();
        for (int i = 0; i < codePoints.size(); i += 2) {
            ObjectList<Byte> subBits = encodeRegionOnePair(codePoints.get(i), codePoints.get(i + 1));
            if (subBits.size() == 0) {
                return new ObjectList<Byte>();
            }
            dataBits.addRange(subBits);
        }
        return dataBits;
    }

    /**
     * Maps a GB18030 byte pair to a 12-bit region-one value from three back-to-back ranges. Lead
     * 0xB0-0xD7 with trail 0xA1-0xFE gives 0-3759, 94 values per lead byte. Lead 0xA1-0xA3 gives
     * 3760-4041, and lead 0xA8 with trail 0xA1-0xC0 gives 4042-4073. For example, 0xB1 0xA3 gives
     * 2 + 1 * 94 = 96. The & 0xFF masks turn signed bytes into 0-255 before comparing, and any
     * other pair returns an empty list.
     */
    private static ObjectList<Byte> encodeRegionOnePair(byte gbCode1, byte gbCode2) {
        if ((((gbCode2 & 0xFF) >= 0xA1) && ((gbCode2 & 0xFF) <= 0xFE)) && (((gbCode1 & 0xFF) >= 0xB0)
                && ((gbCode1 & 0xFF) <= 0xD7))) {
            return new ObjectList(SystemArray.toGenericList(
                    SystemArray.wrap(
                            ByteArrayUtils.toBits((
                                    (((gbCode2 & 0xFF) - 0xA1) + (((gbCode1 & 0xFF) - 0xB0) * 94))), 12))));
        } else if ((((gbCode2 & 0xFF) >= 0xA1) && ((gbCode2 & 0xFF) <= 0xFE)) && (((gbCode1 & 0xFF) >= 0xA1)
                && ((gbCode1 & 0xFF) <= 0xA3))) {
            return new ObjectList(SystemArray.toGenericList(
                    SystemArray.wrap(
                            ByteArrayUtils.toBits(
                                    ((((gbCode2 & 0xFF) - 0xA1) + (((gbCode1 & 0xFF) - 0xA1) * 94)) + 3760), 12))));
        } else if (((gbCode1 & 0xFF) == 0xA8) && (((gbCode2 & 0xFF) >= 0xA1) && ((gbCode2 & 0xFF) <= 0xC0))) {
            return new ObjectList(SystemArray.toGenericList(
                    SystemArray.wrap(
                            ByteArrayUtils.toBits((((gbCode2 & 0xFF) - 0xA1) + 4042), 12))));
        } else {
            return new ObjectList<Byte>();
        }
    }

    /**
     * Classifies a pair with the same region-one ranges as encodeRegionOnePair (result 1) and the
     * region-two range of encodeRegionTwoPair (result 2), or 0 for neither. charFlags uses the
     * result to set CHINESE_REGION1 or CHINESE_REGION2.
     */
    private static int regionOnePairType(byte gbCode1, byte gbCode2) {
        if ((((gbCode2 & 0xFF) >= 0xA1) && ((gbCode2 & 0xFF) <= 0xFE)) && ((((gbCode1 & 0xFF) >= 0xA1)
                && ((gbCode1 & 0xFF) <= 0xA3)) || (((gbCode1 & 0xFF) >= 0xB0)
                && ((gbCode1 & 0xFF) <= 0xD7)))) {
            return 1;
        } else if (((gbCode1 & 0xFF) == 0xA8) && (((gbCode2 & 0xFF) >= 0xA1) && ((gbCode2 & 0xFF) <= 0xC0))) {
            return 1;
        } else if ((((gbCode2 & 0xFF) >= 0xA1) && ((gbCode2 & 0xFF) <= 0xFE)) && (((gbCode1 & 0xFF) >= 0xD8)
                && ((gbCode1 & 0xFF) <= 0xF7))) {
            return 2;
        }
        return 0;
    }

    /**
     * Encodes the whole text in region two via encodeRegionTwoFrame.
     */
    static ObjectList<Byte> encodeRegionTwo(String text) {
        byte[] gb18030 = gb18030Encoding.getBytes(text);
        return encodeRegionTwoFrame(new ObjectList<Byte>(SystemArray.toGenericList(SystemArray.wrap(gb18030))));
    }

    /**
     * Wraps region-two data in header 0101 and a footer of twelve 1 bits; empty or unencodable
     * input gives an empty list with neither.
     */
    static ObjectList<Byte> encodeRegionTwoFrame(ObjectList<Byte> codePoints) {
        ObjectList<Byte> bitList = new ObjectList<Byte>();

        ObjectList<Byte> header = new ObjectList<Byte>();
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x01);

        ObjectList<Byte> foot = new ObjectList<Byte>();
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);

        ObjectList<Byte> data = encodeRegionTwoBits(codePoints);
        if (data.size() == 0) {
            return new ObjectList<Byte>();
        }
        bitList.addRange(header);
        bitList.addRange(data);
        bitList.addRange(foot);
        return bitList;
    }

    /**
     * Same pairing rules as encodeRegionOneBits, using the region-two table: pairs in order, an
     * even byte count, and one failure empties the result.
     */
    public static ObjectList<Byte> encodeRegionTwoBits(List<Byte> codePoints) {
        if (codePoints.size() == 0) {
            return new ObjectList<Byte>();
        }
        ObjectList<Byte> dataBits = new ObjectList<Byte>();
        for (int i = 0; i < codePoints.size(); i += 2) {
            ObjectList<Byte> subBits = encodeRegionTwoPair(codePoints.get(i), codePoints.get(i + 1));
            if (subBits.size() == 0) {
                return new ObjectList<Byte>();
            }
            dataBits.addRange(subBits);
        }
        return dataBits;
    }

    /**
     * Lead bytes 0xD8-0xF7 with trail 0xA1-0xFE map to 0-3007, 94 values per lead byte, written in
     * 12 bits. For example, 0xD9 0xA2 gives 1 + 1 * 94 = 95; any other pair returns an empty list.
     */
    private static ObjectList<Byte> encodeRegionTwoPair(byte gbCode1, byte gbCode2) {
        if ((((gbCode2 & 0xFF) >= 0xA1) && ((gbCode2 & 0xFF) <= 0xFE)) && (((gbCode1 & 0xFF) >= 0xD8)
                && ((gbCode1 & 0xFF) <= 0xF7))) {
            return new ObjectList(SystemArray.toGenericList(
                    SystemArray.wrap(
                            ByteArrayUtils.toBits((
                                    (((gbCode2 & 0xFF) - 0xA1) + (((gbCode1 & 0xFF) - 0xD8) * 94))), 12))));
        } else {
            return new ObjectList<Byte>();
        }
    }

    /**
     * Encodes the whole text as GB18030 two-byte pairs via encodeGb18030TwoByteFrame.
     */
    static ObjectList<Byte> encodeGb18030TwoByte(String text) {
        byte[] gb18030 = gb18030Encoding.getBytes(text);
        return encodeGb18030TwoByteFrame(new ObjectList<Byte>(SystemArray.toGenericList(SystemArray.wrap(gb18030))));
    }

    /**
     * Wraps the data in header 0110 and a footer of fifteen 1 bits; empty or unencodable input
     * gives an empty list.
     */
    static ObjectList<Byte> encodeGb18030TwoByteFrame(ObjectList<Byte> codePoints) {
        ObjectList<Byte> bitList = new ObjectList<Byte>();

        ObjectList<Byte> header = new ObjectList<Byte>();
        header.addItem((byte) 0x00);
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x01);
        header.addItem((byte) 0x00);

        ObjectList<Byte> foot = new ObjectList<Byte>();
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);
        foot.addItem((byte) 0x01);

        ObjectList<Byte> data = encodeGb18030TwoByteBits(codePoints);
        if (data.size() == 0) {
            return new ObjectList<Byte>();
        }
        bitList.addRange(header);
        bitList.addRange(data);
        bitList.addRange(foot);
        return bitList;
    }

    /**
     * Encodes byte pairs in order as 15-bit values. The byte count must be even, and one failing
     * pair empties the result.
     */
    public static ObjectList<Byte> encodeGb18030TwoByteBits(List<Byte> codePoints) {
        if (codePoints.size() == 0) {
            return new ObjectList<Byte>();
        }
        ObjectList<Byte> dataBits = new ObjectList<Byte>();
        for (int i = 0; i < codePoints.size(); i += 2) {
            ObjectList<Byte> subBits = encodeGb18030TwoBytePair(codePoints.get(i), codePoints.get(i + 1));
            if (subBits.size() == 0) {
                return new ObjectList<Byte>();
            }
            dataBits.addRange(subBits);
        }
        return dataBits;
    }

    /**
     * Each lead byte 0x81-0xFE owns 190 values. Trail bytes 0x40-0x7E map to 0-62 and 0x80-0xFE to
     * 63-189, skipping 0x7F. The value is the trail index + (lead - 0x81) * 190, at most 125 * 190
     * + 189 = 23939, which fits in 15 bits. For example, 0x82 0x80 gives 63 + 190 = 253.
     */
    private static ObjectList<Byte> encodeGb18030TwoBytePair(byte gbCode1, byte gbCode2) {
        int first, second;
        if (((gbCode1 & 0xFF) >= 0x81) && ((gbCode1 & 0xFF) <= 0xFE)) {
            if (((gbCode2 & 0xFF) >= 0x40) && ((gbCode2 & 0xFF) <= 0x7E)) {
                second = ((gbCode2 & 0xFF) - 0x40);
            } else if (((gbCode2 & 0xFF) >= 0x80) && ((gbCode2 & 0xFF) <= 0xFE)) {
                second = ((gbCode2 & 0xFF) - 0x41);
            } else {
                return new ObjectList<Byte>();
            }
            first = second + (((gbCode1 & 0xFF) - 0x81) * 190);
            return new ObjectList(SystemArray.toGenericList(
                    SystemArray.wrap(
                            ByteArrayUtils.toBits(first, 15))));
        } else {
            return new ObjectList<Byte>();
        }
    }

    /**
     * Encodes the whole text as GB18030 four-byte groups; unlike the other whole-text helpers, it
     * wraps the data in no header and footer.
     */
    static List<Byte> encodeGb18030FourByte(String text) {
        byte[] gb18030 = gb18030Encoding.getBytes(text);
        return encodeGb18030FourByteBits(new ObjectList(SystemArray.toGenericList(SystemArray.wrap(gb18030))));
    }

    /**
     * Encodes each four-byte group as 0111 followed by a 21-bit value, so every group carries its
     * own prefix. The byte count must be a multiple of four; empty input or one failing group
     * gives an empty list.
     */
    public static List<Byte> encodeGb18030FourByteBits(List<Byte> codePoints) {
        ObjectList<Byte> bitList = new ObjectList<Byte>();
        ObjectList<Byte> transmit = new ObjectList<Byte>();
        transmit.addItem((byte) 0x00);
        transmit.addItem((byte) 0x01);
        transmit.addItem((byte) 0x01);
        transmit.addItem((byte) 0x01);
        if (codePoints.size() == 0) {
            return new ObjectList<Byte>();
        }
        // i advances by 4, reading bytes i to i + 3 as one group.
        for (int i = 0; i < codePoints.size(); i += 4) {
            ObjectList<Byte> subBits = encodeGb18030FourBytePair(codePoints.get(i), codePoints.get(i + 1), codePoints.get(i + 2), codePoints.get(i + 3));
            if (subBits.size() == 0) {
                return new ObjectList<Byte>();
            }
            bitList.addRange(transmit);
            bitList.addRange(subBits);
        }
        return bitList;
    }

    /**
     * Checks each byte against its range: first and third 0x81-0xFE, second and fourth 0x30-0x39.
     * It combines them as mixed-radix digits with weights 12600, 1260, 10 and 1, because the lower
     * positions hold 10, 126 and 10 values. For example, 0x81 0x31 0x82 0x35 gives 0 + 1260 + 10 +
     * 5 = 1275. The largest result, 1587599, fits in 21 bits, and a byte outside its range yields
     * an empty list.
     */
    private static ObjectList<Byte> encodeGb18030FourBytePair
            (byte gbCode1, byte gbCode2, byte gbCode3, byte gbCode4) {
        int A1 = 0;
        int A2 = 0;
        int A3 = 0;
        int A4 = 0;
        if (((((((((gbCode1 & 0xFF) >= 0x81)
                && ((gbCode1 & 0xFF) <= 0xFE))
                && ((gbCode2 & 0xFF) >= 0x30))
                && ((gbCode2 & 0xFF) <= 0x39))
                && ((gbCode3 & 0xFF) >= 0x81))
                && ((gbCode3 & 0xFF) <= 0xFE))
                && ((gbCode4 & 0xFF) >= 0x30))
                && ((gbCode4 & 0xFF) <= 0x39)) {
            A1 = ((gbCode1 & 0xFF) - 0x81) * 12600;
            A2 = ((gbCode2 & 0xFF) - 0x30) * 1260;
            A3 = ((gbCode3 & 0xFF) - 0x81) * 10;
            A4 = (gbCode4 & 0xFF) - 0x30;
            return new ObjectList(SystemArray.toGenericList(
                    SystemArray.wrap(
                            ByteArrayUtils.toBits(((A1 + A2) + A3) + A4, 21))));
        } else {
            return new ObjectList<Byte>();
        }
    }

    // picks the mode for the run starting at symbol i; 0 when the symbol cannot be encoded
    private static int selectCompactionMode(ObjectList<String> mixedChineseText, int i) {
        int firstChFlag;
        int currentSet = 0;
        // encodeMixed calls this only with i below the size, and this guard returns 0, the same
        // value that marks a symbol as unencodable.
        if (i == mixedChineseText.size()) {
            return 0;
        }

        firstChFlag = HanXinEncoder.charFlags(mixedChineseText.getItem(i));
        // For a digit start, the run of consecutive numeric symbols is measured first. A run that
        // reaches the end of the text stays NUMERIC only with at least 3 symbols, so "12" at the
        // end goes to TEXT_MODE1 and "123" to NUMERIC.
        if ((firstChFlag & HanXinEncoder.ModeFlags.NUMERIC) != 0) {
            int numericLength = 1;
            currentSet = HanXinEncoder.ModeFlags.NUMERIC;
            while ((i + numericLength) < mixedChineseText.size()) {
                int chFlag = HanXinEncoder.charFlags(mixedChineseText.getItem(i + numericLength));
                if ((chFlag & HanXinEncoder.ModeFlags.NUMERIC) != 0) {
                    numericLength++;
                } else {
                    break;
                }
            }
            if ((i + numericLength) == mixedChineseText.size()) {
                if (numericLength >= 3) {
                    return currentSet;
                } else {
                    return HanXinEncoder.ModeFlags.TEXT_MODE1;
                }
            }
            // The symbol after the run is compared by its whole flag value, using equality rather
            // than a bit test. Runs under 6, under 5 or under 3 symbols yield in the listed cases.
            // Otherwise 3 or more digits stay numeric and fewer go to TEXT_MODE1.
            int lastChFlag = HanXinEncoder.charFlags(mixedChineseText.getItem(i + numericLength));
            if (numericLength < 6) {
                if (lastChFlag == HanXinEncoder.ModeFlags.TEXT_MODE1) {
                    return HanXinEncoder.ModeFlags.TEXT_MODE1;
                }
            }
            if (numericLength < 5) {
                if (lastChFlag == HanXinEncoder.ModeFlags.TEXT_MODE2) {
                    return HanXinEncoder.ModeFlags.TEXT_MODE1;
                }
            }
            if (numericLength < 3) {
                if (lastChFlag == HanXinEncoder.ModeFlags.BYTE) {
                    return HanXinEncoder.ModeFlags.BYTE;
                }
            }
            if (numericLength >= 3) {
                return currentSet;
            } else {
                return HanXinEncoder.ModeFlags.TEXT_MODE1;
            }
        } else if (((firstChFlag & HanXinEncoder.ModeFlags.TEXT_MODE1) == 0) && ((firstChFlag & HanXinEncoder.ModeFlags.TEXT_MODE2) == 0)) {
            if ((firstChFlag & HanXinEncoder.ModeFlags.BYTE) != 0) {
                return HanXinEncoder.ModeFlags.BYTE;
            } else {
                return firstChFlag;
            }
        } else {
            // For a text start, the run extends over symbols with either text flag. It takes
            // TEXT_MODE1 if the first symbol has that flag and TEXT_MODE2 otherwise, and a run
            // reaching the end keeps that mode.
            int textLength = 1;
            if ((firstChFlag & HanXinEncoder.ModeFlags.TEXT_MODE1) != 0) {
                currentSet = HanXinEncoder.ModeFlags.TEXT_MODE1;
            } else {
                currentSet = HanXinEncoder.ModeFlags.TEXT_MODE2;
            }
            while ((i + textLength) < mixedChineseText.size()) {
                int chFlag = HanXinEncoder.charFlags(mixedChineseText.getItem(i + textLength));
                if (((chFlag & HanXinEncoder.ModeFlags.TEXT_MODE1) != 0) || ((chFlag & HanXinEncoder.ModeFlags.TEXT_MODE2) != 0)) {
                    textLength++;
                } else {
                    break;
                }
            }
            if ((i + textLength) == mixedChineseText.size()) {
                return currentSet;
            }
            // A text run of fewer than 6 symbols followed by a symbol whose flags equal exactly
            // BYTE switches to BYTE; otherwise the text mode is kept.
            int lastChFlag = HanXinEncoder.charFlags(mixedChineseText.getItem(i + textLength));
            if (textLength < 6) {
                if (lastChFlag == HanXinEncoder.ModeFlags.BYTE) {
                    return HanXinEncoder.ModeFlags.BYTE;
                }
            }
            return currentSet;
        }
    }

    /**
     * Greedy compaction: at each symbol index it asks selectCompactionMode for a mode, encodeRun
     * for how many symbols that mode takes, and encodeRunBits for their bits, then advances by
     * that count. Empty text returns an empty list. A mode of 0 throws InvalidCodeException naming
     * the symbol and its position. A run length of 0 ends the whole encoding with an empty list,
     * which also stops the loop from revisiting the same index.
     */
    public static ObjectList<Byte> encodeMixed(String mixedChineseText) {
        if (mixedChineseText.length() == 0) {
            return new ObjectList<Byte>();
        }
        ObjectList<Byte> bits = new ObjectList<Byte>();
        int encodeLength;
        ObjectList<String> symbols = splitSymbols(mixedChineseText);
        for (int i = 0; i < symbols.size(); i += encodeLength) {
            int currentSet = HanXinEncoder.selectCompactionMode(symbols, i);
            if (currentSet == 0) {
                throw new InvalidCodeException(StringUtil.format("Symbol '{0}' at position {1} cannot be encoded with GB18030 encoding.", new Object[]{symbols.getItem(i), BitUtil.indexText(i)}));
            }
            encodeLength = HanXinEncoder.encodeRun(symbols, i, currentSet);
            if (encodeLength == 0) {
                return new ObjectList<Byte>();
            }
            // The run's symbols are joined back into one string, so surrogate pairs reach the
            // encoder whole.
            List<Byte> temBits = encodeRunBits(StringUtil.joinRange("", symbols.toArray(new String[0]), i, encodeLength), currentSet);
            bits.addRange(temBits);
        }
        return bits;
    }

    // number of symbols from i that are encoded together in the given mode
    private static int encodeRun(ObjectList<String> symbols, int i, int set) {
        // The run-length helper is picked per mode here, and encodeRunBits picks the encoder with
        // the same cases, so the two switches must stay in step. A mode with no case leaves the
        // length 0, which makes encodeMixed return an empty list.
        int encodeLength = 0;
        switch (set) {
            case ModeFlags.NUMERIC:
                encodeLength = countNumericRun(symbols, i);
                break;
            case ModeFlags.TEXT_MODE1:
            case ModeFlags.TEXT_MODE2:
                encodeLength = countGb18030Run(symbols, i);
                break;
            case ModeFlags.CHINESE_REGION1:
            case ModeFlags.CHINESE_REGION2:
                encodeLength = countChineseRegionRun(symbols, i);
                break;
            case ModeFlags.GB18030_2BYTE:
                encodeLength = countTextRun(symbols, i);
                break;
            case ModeFlags.GB18030_4BYTE:
                encodeLength = countBinaryRun(symbols, i);
                break;
            case ModeFlags.BYTE:
                encodeLength = countChineseRun(symbols, i);
                break;
        }
        return encodeLength;
    }

    // run length in byte mode
    private static int countChineseRun(ObjectList<String> symbols, int i) {
        // Counts symbols with the BYTE bit and without NUMERIC. Those that also carry a text flag
        // are counted in numIndicator, and five in a row are dropped from the run and end it,
        // leaving them for text mode. A byte symbol without a text flag resets the count. For
        // example, one plain byte symbol followed by five text-flagged ones gives 1, and a start
        // of five text-flagged symbols gives 0.
        int localStart = 0;
        int numIndicator = 0;
        while ((i + localStart) < symbols.size()) {
            int chFlag = charFlags(symbols.getItem(i + localStart));
            if (((chFlag & ModeFlags.BYTE) != 0) && ((chFlag & ModeFlags.NUMERIC) == 0)) {
                if (((chFlag & ModeFlags.TEXT_MODE1) != 0) || ((chFlag & ModeFlags.TEXT_MODE2) != 0)) {
                    numIndicator++;
                    localStart++;
                    if (numIndicator >= 5) {
                        localStart -= numIndicator;
                        break;
                    }
                } else {
                    localStart++;
                    numIndicator = 0;
                }
            } else {
                break;
            }
        }
        return localStart;
    }

    // run length in GB18030 two-byte mode
    private static int countTextRun(ObjectList<String> symbols, int i) {
        // Takes every GB18030_2BYTE symbol. A region-one or region-two symbol is also taken, but
        // only while localStart is at most 11. So region symbols among the first twelve positions
        // stay in this run, and later ones end it.
        int localStart = 0;
        while ((i + localStart) < symbols.size()) {
            int chFlag = charFlags(symbols.getItem(i + localStart));
            if ((chFlag & ModeFlags.GB18030_2BYTE) != 0) {
                localStart++;
            } else {
                if (((chFlag & ModeFlags.CHINESE_REGION1) != 0) && (localStart <= 11)) {
                    localStart++;
                } else if (((chFlag & ModeFlags.CHINESE_REGION2) != 0) && (localStart <= 11)) {
                    localStart++;
                } else {
                    break;
                }
            }
        }
        return localStart;
    }

    // run length in GB18030 four-byte mode
    private static int countBinaryRun(ObjectList<String> symbols, int i) {
        // Takes consecutive GB18030_4BYTE symbols that lack the BYTE bit and stops at the first
        // symbol that fails either test.
        int localStart = 0;
        while ((i + localStart) < symbols.size()) {
            int chFlag = charFlags(symbols.getItem(i + localStart));
            if (((chFlag & ModeFlags.GB18030_4BYTE) != 0) && ((chFlag & ModeFlags.BYTE) == 0)) {
                localStart++;
            } else {
                break;
            }
        }
        return localStart;
    }

    /**
     * Run length for both region modes, stopping at any symbol with a numeric or text flag.
     * Symbols with a region flag and the BYTE bit are counted in numIndicator, and six in a row
     * are dropped again and end the run. Region symbols without BYTE reset that count and extend
     * the run; any other symbol ends it.
     */
    private static int countChineseRegionRun(ObjectList<String> symbols, int i) {
        int localStart = 0;
        int numIndicator = 0;
        while ((i + localStart) < symbols.size()) {
            int chFlag = charFlags(symbols.getItem(i + localStart));
            if (((chFlag & ModeFlags.NUMERIC) != 0) || ((chFlag & ModeFlags.TEXT_MODE1) != 0) || ((chFlag & ModeFlags.TEXT_MODE2) != 0)) {
                break;
            } else if (((chFlag & ModeFlags.BYTE) != 0) && (((chFlag & ModeFlags.CHINESE_REGION1) != 0) || ((chFlag & ModeFlags.CHINESE_REGION2) != 0))) {
                numIndicator++;
                localStart++;
                if (numIndicator < 6) {
                    continue;
                }
                localStart -= numIndicator;
                break;
            } else {
                numIndicator = 0;
                if (((chFlag & ModeFlags.CHINESE_REGION1) != 0) || ((chFlag & ModeFlags.CHINESE_REGION2) != 0)) {
                    localStart++;
                    continue;
                }
                break;
            }
        }
        return localStart;
    }

    // run length in text mode
    private static int countGb18030Run(ObjectList<String> symbols, int i) {
        // Takes symbols with a text flag and resets numIndicator on each. Symbols with NUMERIC but
        // no text flag are taken provisionally, and at the sixth in a row all six are dropped and
        // the run ends, so six or more digits start their own numeric run. For example, two text
        // symbols and then six numeric ones give 2, while five numeric ones stay in the run.
        int localStart = 0;
        int numIndicator = 0;
        while ((i + localStart) < symbols.size()) {
            int chFlag = charFlags(symbols.getItem(i + localStart));
            if (((chFlag & ModeFlags.TEXT_MODE1) != 0) || ((chFlag & ModeFlags.TEXT_MODE2) != 0)) {
                localStart++;
                numIndicator = 0;
            } else if ((chFlag & ModeFlags.NUMERIC) != 0) {
                numIndicator++;
                localStart++;
                if (numIndicator < 6) {
                    continue;
                }
                localStart -= numIndicator;
                break;
            } else {
                break;
            }
        }
        return localStart;
    }

    /**
     * Counts consecutive symbols with the NUMERIC bit from i; a non-numeric first symbol gives 0.
     */
    private static int countNumericRun(ObjectList<String> symbols, int i) {
        int localStart = 0;
        while ((i + localStart) < symbols.size()) {
            int chFlag = charFlags(symbols.getItem(i + localStart));
            if ((chFlag & ModeFlags.NUMERIC) == 0) {
                break;
            } else {
                localStart++;
            }
        }
        return localStart;
    }

    /**
     * Encodes the joined text of one run with the encoder for its mode. Both region flags go to
     * encodeChineseMixed, with the mode as the starting region; both text flags go to encodeText,
     * and BYTE goes to encodeBinary. An unmatched mode returns an empty list.
     */
    private static List<Byte> encodeRunBits(String text, int mode) {
        List<Byte> bytes = new ObjectList<Byte>();
        switch (mode) {
            case ModeFlags.NUMERIC:
                bytes = encodeNumeric(text);
                break;
            case ModeFlags.CHINESE_REGION1:
            case ModeFlags.CHINESE_REGION2:
                bytes = encodeChineseMixed(text, mode);
                break;
            case ModeFlags.TEXT_MODE1:
            case ModeFlags.TEXT_MODE2:
                bytes = encodeText(text);
                break;
            case ModeFlags.GB18030_4BYTE:
                bytes = encodeGb18030FourByte(text);
                break;
            case ModeFlags.GB18030_2BYTE:
                bytes = encodeGb18030TwoByte(text);
                break;
            case ModeFlags.BYTE:
                bytes = encodeBinary(text);
                break;
        }
        return bytes;
    }

    // splits the text into symbols, keeping surrogate pairs together
    private static ObjectList<String> splitSymbols(String text) {
        // A high surrogate and the char after it form one symbol, so charFlags classifies a
        // supplementary character as a whole; every other char is its own symbol.
        ObjectList<String> result = new ObjectList<String>();
        try {
            for (int i = 0; i < text.length(); i++) {
                if (CharUtils.isHighSurrogate(text.charAt(i))) {
                    result.addItem(StringUtil.substring(text, i, 2));
                    i++;
                } else {
                    result.addItem(StringUtil.substring(text, i, 1));
                }
            }
        } catch (RuntimeException e) {
            result = new ObjectList<String>();
            for (int i = 0; i < text.length(); i++) {
                result.addItem(CharUtils.charToString(text.charAt(i)));
            }
        }
        return result;
    }

    /**
     * Returns the OR of every mode flag that can hold the symbol, so one symbol can carry several
     * flags, or NONE when none apply.
     */
    private static int charFlags(String charText) {
        int flags = HanXinEncoder.ModeFlags.NONE;
        // BYTE depends only on the char value being below 256, not on its GB18030 length, so a
        // symbol can carry both BYTE and a region flag.
        if ((charText.length() == 1) && (charText.charAt(0) < 256)) {
            flags |= HanXinEncoder.ModeFlags.BYTE;
        }

        byte[] gb18030Bytes = Encoding.getEncoding("gb18030").getBytes(charText);
        // The GB18030 byte length decides the other flags. Four bytes give GB18030_4BYTE. Two
        // bytes give a region flag when regionOnePairType recognises the pair, else GB18030_2BYTE
        // when the bytes lie in the two-byte lead and trail ranges. One byte gives NUMERIC for
        // '0'-'9' plus the charInfo set value.
        if (gb18030Bytes.length == 4) {
            flags |= HanXinEncoder.ModeFlags.GB18030_4BYTE;
        } else if (gb18030Bytes.length == 2) {
            int regionOneFlag = regionOnePairType(gb18030Bytes[0], gb18030Bytes[1]);
            if (regionOneFlag == 1) {
                flags |= HanXinEncoder.ModeFlags.CHINESE_REGION1;
            } else if (regionOneFlag == 2) {
                flags |= HanXinEncoder.ModeFlags.CHINESE_REGION2;
            } else if ((((gb18030Bytes[0] & 0xFF) >= 0x81) && ((gb18030Bytes[0] & 0xFF) <= 0xFE)) && ((((gb18030Bytes[1] & 0xFF) >= 0x40)
                    && ((gb18030Bytes[1] & 0xFF) <= 0x7E)) || (((gb18030Bytes[1] & 0xFF) >= 0x80)
                    && ((gb18030Bytes[1] & 0xFF) <= 0xFE)))) {
                flags |= HanXinEncoder.ModeFlags.GB18030_2BYTE;
            }
        } else if (gb18030Bytes.length == 1) {
            if ((charText.charAt(0) >= '0') && (charText.charAt(0) <= '9')) {
                flags |= HanXinEncoder.ModeFlags.NUMERIC;
            }
            // The set value from charInfo is ORed in directly as flag bits.
            flags |= HanXinCharTables.charInfo(charText.charAt(0)).second;
        }
        return flags;
    }

    // bit flags telling which modes can encode a symbol
    @TypeMarker
    static final class ModeFlags extends EnumBase {

        /**
         * Each flag is a distinct bit, so flags combine with | and are tested with &; NONE (0)
         * means no mode can hold the symbol.
         */
        public static final int NUMERIC = 0x1;
        public static final int TEXT_MODE1 = 0x2;
        public static final int TEXT_MODE2 = 0x4;
        public static final int CHINESE_REGION1 = 0x8;
        public static final int CHINESE_REGION2 = 0x10;
        public static final int GB18030_2BYTE = 0x20;
        public static final int GB18030_4BYTE = 0x40;
        public static final int BYTE = 0x80;
        public static final int NONE = 0x00;

        /**
         * The private constructor keeps the class a holder of int constants only.
         */
        private ModeFlags() {
        }

        static {
            // Registers each flag's name and value with EnumBase under the ModeFlags class.
            EnumBase.register(new EnumBase.LongEnumRegistration(ModeFlags.class, Integer.class) {{
                addValue("Numeric", NUMERIC);
                addValue("TextMode1", TEXT_MODE1);
                addValue("TextMode2", TEXT_MODE2);
                addValue("ChineseRegion1", CHINESE_REGION1);
                addValue("ChineseRegion2", CHINESE_REGION2);
                addValue("GB18030_2Byte", GB18030_2BYTE);
                addValue("GB18030_4Byte", GB18030_4BYTE);
                addValue("Byte", BYTE);
                addValue("None", NONE);
            }});
        }
    }
}
