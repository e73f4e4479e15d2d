/*
 * Splits an encodation string into segments, each pairing text with an encoding mode and an ECI
 * number. parseSegments scans the input once, cutting it at single backslashes while keeping
 * escaped backslash pairs, then hands each non-empty piece to parseSegment. parseSegment reads an
 * optional mode prefix before the first colon through parseMode. When the prefix is not a known
 * mode, it falls back to AUTO mode and keeps the whole piece as text.
 */
package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodingMode;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

class EncodationModeParser
{
    /**
     * A name's position in this table is the case number parseMode switches on, so reordering
     * names changes which mode each name maps to.
     */
    private static final AttributeNameTable MODE_NAMES = new AttributeNameTable(new String[]{"auto", "uri", "binary", "unicode", "numeric", "text", "region1", "region2", "gb180302b", "gb180304b", "gs1"});

    private static Segment parseSegment(String str)
    {
        EncodingMode encodingMode;
        // Default ECI, kept for every segment whose prefix is not an ECI number, including BINARY
        // and AUTO ones.
        int eci = 3;
        int colon = StringUtil.indexOfChar(str, ':');
        // With no colon, indexOfChar gives -1, so the mode part is empty and the text part starts
        // at 0 and spans the whole string; for "text:abc" the colon at 4 gives mode "text" and
        // text "abc".
        String modePart = StringUtil.substring(str, 0, MathUtil.max(0, colon));
        String textPart = StringUtil.substring(str, colon + 1, str.length() - (colon + 1));
        if (!StringUtil.isNullOrEmpty(modePart)) {
            try {
                EncodingMode mode = parseMode(modePart);
                // An ECI prefix sets the number but leaves the mode at AUTO; BINARY likewise maps
                // to AUTO with the default ECI.
                if (mode == EncodingMode.ECI) {
                    encodingMode = EncodingMode.AUTO;
                    eci = Int32Utils.parse(modePart);
                } else if (mode == EncodingMode.BINARY) {
                    encodingMode = EncodingMode.AUTO;
                } else {
                    encodingMode = mode;
                }
            } catch (BarCodeException e) {
                // An unknown or unparsable prefix is not an error: the prefix and colon are put
                // back, so "abc:def" stays one AUTO segment with text "abc:def".
                encodingMode = EncodingMode.AUTO;
                textPart = StringUtil.concatAll(new String[]{modePart, ":", textPart});
            }
        } else {
            encodingMode = EncodingMode.AUTO;
        }
        // Undoes the escaping kept by parseSegments: each pair of backslashes becomes one, so a\\b
        // becomes a\b.
        String unescaped = StringUtil.replaceAll(textPart, "\\\\", "\\");
        Segment segment = new Segment();
        segment.text = unescaped;
        segment.mode = encodingMode;
        segment.eci = eci;
        return segment;
    }

    private static EncodingMode parseMode(String str)
    {
        // Six characters led by a digit from '0' to '8' are read as an ECI number, and a failed
        // integer parse becomes a BarCodeException so parseSegment can fall back to plain text.
        if (str.charAt(0) >= '0' && str.charAt(0) < '9' && str.length() == 6) {
            try {
                Int32Utils.parse(str);
                return EncodingMode.ECI;
            } catch (RuntimeException e) {
                throw new BarCodeException("Can't parse ECI number in encodation mode.");
            }
        }
        // Names match case-insensitively after lowercasing; any name outside the table throws,
        // which parseSegment also catches.
        switch (MODE_NAMES.indexOf(StringUtil.toLowerCulture(str))) {
            case 0:
                return EncodingMode.AUTO;
            case 1:
                return EncodingMode.URI;
            case 2:
                return EncodingMode.BINARY;
            case 3:
                return EncodingMode.UNICODE;
            case 4:
                return EncodingMode.NUMERIC;
            case 5:
                return EncodingMode.TEXT;
            case 6:
                return EncodingMode.COMMON_CHINESE_REGION_ONE;
            case 7:
                return EncodingMode.COMMON_CHINESE_REGION_TWO;
            case 8:
                return EncodingMode.GB_18030_TWO_BYTE;
            case 9:
                return EncodingMode.GB_18030_FOUR_BYTE;
            case 10:
                return EncodingMode.GS_1;
            default:
                throw new BarCodeException("Can't parse encodation mode.");
        }
    }

    // a single backslash starts a new segment; doubled backslashes are kept as text
    public static ObjectList<Segment> parseSegments(String str)
    {
        ObjectList parts = new ObjectList();
        StringBuilder stringBuilder = new StringBuilder();
        int backslashCount = 0;
        int pos = 0;
        while (true) {
            if (pos < str.length()) {
                if (str.charAt(pos) != '\\') {
                    backslashCount = 0;
                    stringBuilder.append(str.charAt(pos));
                } else if ((str.charAt(pos) == '\\' && pos < str.length() - 1 && str.charAt(pos + 1) == '\\') || pos == str.length() - 1) {
                    backslashCount++;
                    stringBuilder.append(str.charAt(pos));
                } else if (str.charAt(pos) == '\\' && pos < str.length() - 1 && str.charAt(pos + 1) != '\\') {
                    backslashCount++;
                    // Only a backslash that ends a run of odd length splits: in a\\\b (three
                    // backslash characters) the first two are kept as text and the third splits,
                    // giving pieces a\\ and b.
                    if (backslashCount % 2 == 1) {
                        String part = stringBuilder.toString();
                        if (!StringUtil.isNullOrEmpty(part)) {
                            parts.addItem(part);
                        }
                        stringBuilder = new StringBuilder();
                    } else {
                        stringBuilder.append(str.charAt(pos));
                    }
                }
                // The last character flushes the buffer inside the loop, because the branch below
                // only parses parts already collected.
                if (pos == str.length() - 1) {
                    String lastPart = stringBuilder.toString();
                    if (!StringUtil.isNullOrEmpty(lastPart)) {
                        parts.addItem(lastPart);
                    }
                }
                pos++;
            } else {
                ObjectList segments = new ObjectList();
                Iterator iterator = parts.getIterator();
                while (iterator.hasNext()) {
                    String part = (String) iterator.next();
                    if (!StringUtil.isNullOrEmpty(part)) {
                        segments.addItem(parseSegment(part));
                    }
                }
                return segments;
            }
        }
    }
}
