package com.aspose.barcode.internal.pdf417;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.tuples.Pair;

public class SegmentParser {
    //Merge short text runs that sit next to byte runs into byte or byte-shift segments
    static ObjectList<Pair<Integer, String>> mergeSegments(ObjectList<Pair<Integer, String>> segments) {
        ObjectList<Pair<Integer, String>> mergedSegments = new ObjectList<Pair<Integer, String>>();
        int mergeIndex = 0;
        while (mergeIndex < segments.size()) {
            // Because of operator precedence this reads as (short TEXT followed by BYTES) or
            // (current is BYTES), and either case applies only when the segment is not the last
            // one.
            if (mergeIndex != segments.size() - 1 && (segments.b(mergeIndex).b.length() < 5 &&
                    CompactionMode.BYTES == segments.b(mergeIndex + 1).a &&
                    CompactionMode.TEXT == segments.b(mergeIndex).a ||
                    CompactionMode.BYTES == segments.b(mergeIndex).a)) {
                int maxMergeIndex = mergeIndex;
                for (int i = mergeIndex; i < segments.size(); i++) {
                    if ((CompactionMode.TEXT == segments.b(i).a && 5 <= segments.b(i).b.length()) ||
                            CompactionMode.NUMERIC == segments.b(i).a || CompactionMode.BYTE_SHIFT == segments.b(i).a)
                        break;
                    maxMergeIndex = i;
                }
                // A short text run followed by exactly one single-character byte run stays as
                // text, and that character is marked BYTE_SHIFT. This uses a shift instead of
                // switching the whole run to byte mode.
                if (CompactionMode.TEXT == segments.b(mergeIndex).a && 1 == maxMergeIndex - mergeIndex &&
                        (CompactionMode.BYTES == segments.b(maxMergeIndex).a ||
                        CompactionMode.BYTE_SHIFT == segments.b(maxMergeIndex).a) &&
                        1 == segments.b(maxMergeIndex).b.length()) {
                    mergedSegments.b(segments.b(mergeIndex));
                    mergedSegments.b(segments.b(mergeIndex + 1));
                    // The same Pair object that the input list holds is changed here, so the
                    // caller's segments list sees the new mode too.
                    mergedSegments.b(mergedSegments.size() - 1).a = CompactionMode.BYTE_SHIFT;
                    mergeIndex += 2;
                } else {
                    String sequence = "";
                    for (int i = mergeIndex; i <= maxMergeIndex; i++) {
                        sequence = StringUtil.a(sequence, segments.b(i).b);
                    }
                    mergedSegments.b(new Pair<Integer, String>(CompactionMode.BYTES, sequence));
                    mergeIndex = maxMergeIndex + 1;
                }
            } else {
                // The last segment always takes this branch unchanged, even when it is a byte run.
                mergedSegments.b(segments.b(mergeIndex));
                mergeIndex++;
            }
        }
        return mergedSegments;
    }

    //Analyze each character to determine which compaction mode should be set next
    static ObjectList<Pair<Integer, String>> splitSegments(String data) {
        ObjectList<Pair<Integer, String>> segments = new ObjectList<Pair<Integer, String>>();
        int start = 0;
        while (start < data.length()) {
            int length = countPrintable(data, start);
            if (0 < length) {
                String sequence = StringUtil.b(data, start, length);
                start += length;

                int readIndex = 0;
                StringBuilder segment = new StringBuilder();
                while (readIndex < sequence.length()) {
                    int len = countDigits(sequence, readIndex);
                    // Digit runs shorter than 13 stay in the text segment one character at a time,
                    // so "123abc" is a single TEXT run.
                    if (isDigit(sequence.charAt(readIndex)) && 13 <= len) {
                        if (0 < segment.c()) {
                            segments.b(new Pair<Integer, String>(CompactionMode.TEXT, segment.toString()));
                            segment = new StringBuilder();
                        }
                        String numericSequence = StringUtil.b(sequence, readIndex, len);
                        readIndex += len;
                        segments.b(new Pair<Integer, String>(CompactionMode.NUMERIC, numericSequence));
                    } else {
                        segment.a(sequence.charAt(readIndex));
                        readIndex++;
                    }
                }
                if (0 < segment.c()) {
                    segments.b(new Pair<Integer, String>(CompactionMode.TEXT, segment.toString()));
                }
            } else {
                length = countNonPrintable(data, start);
                if (0 < length) {
                    String sequence = StringUtil.b(data, start, length);
                    start += length;
                    segments.b(new Pair<Integer, String>(CompactionMode.BYTES, sequence));
                } else {
                    // Unreachable in practice, since every character is either printable or not.
                    // This step only guarantees the loop keeps advancing.
                    start++;
                }
            }
        }
        return segments;
    }

    static int countDigits(String value, int startIndex) {
        int index = startIndex;
        int counter = 0;
        while (index < value.length() && isDigit(value.charAt(index))) {
            index++;
            counter++;
        }
        return counter;
    }

    static int countPrintable(String value, int startIndex) {
        int index = startIndex;
        int counter = 0;
        while (index < value.length() && isPrintable(value.charAt(index))) {
            index++;
            counter++;
        }
        return counter;
    }

    static int countNonPrintable(String value, int startIndex) {
        int index = startIndex;
        int counter = 0;
        while (index < value.length() && !isPrintable(value.charAt(index))) {
            index++;
            counter++;
        }
        return counter;
    }

	public static boolean isDigit (char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Printable means ASCII 0x20 to 0x7E plus tab, line feed and carriage return. Everything else,
     * including characters above 0x7E, is treated as bytes.
     */
    public static boolean isPrintable (char ch) {
        return (ch >= 0x20 && ch <= 0x7E) || ch == '\t' || ch == '\n' || ch == '\r';
    }

    final static class CompactionMode extends EnumBase {
        public static final int NONE = 0;
        public static final int NUMERIC = 1;
        public static final int TEXT = 2;
        public static final int BYTES = 3;
        public static final int BYTE_SHIFT = 4;

        static {
            register(new EnumBase.EnumRegistration(CompactionMode.class, Integer.class) {
                {
                    a("None", (long) NONE);
                    a("Numeric", (long) NUMERIC);
                    a("Text", (long) TEXT);
                    a("Bytes", (long) BYTES);
                    a("ByteShift", (long) BYTE_SHIFT);
                }
            });
        }

        private CompactionMode() {
        }
    }
}
