/*
 * Splits input text into runs tagged with a PDF417 compaction mode, then adjusts those runs before
 * encoding. splitSegments scans the string once: runs of printable ASCII (plus tab, LF and CR)
 * become TEXT, runs of 13 or more digits inside them become NUMERIC, and every other run becomes
 * BYTES. mergeSegments takes that list and folds short text runs and byte runs into single BYTES
 * segments, or marks a lone byte after text as BYTE_SHIFT. Each segment is a Pair whose first
 * element is a CompactionMode int and whose second is the run's characters.
 */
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
            // A segment starts a merge when it is a BYTES run, or a TEXT run under five characters
            // followed by a BYTES run. The last segment never starts one and is copied unchanged.
            if (mergeIndex != segments.size() - 1 && (segments.get(mergeIndex).second.length() < 5 &&
                    CompactionMode.BYTES == segments.get(mergeIndex + 1).first &&
                    CompactionMode.TEXT == segments.get(mergeIndex).first ||
                    CompactionMode.BYTES == segments.get(mergeIndex).first)) {
                int maxMergeIndex = mergeIndex;
                // The span covers consecutive short TEXT and BYTES segments and stops before a
                // TEXT of five or more characters, a NUMERIC or a BYTE_SHIFT segment. The first
                // segment always qualifies, so maxMergeIndex is at least mergeIndex.
                for (int i = mergeIndex; i < segments.size(); i++) {
                    if ((CompactionMode.TEXT == segments.get(i).first && 5 <= segments.get(i).second.length()) ||
                            CompactionMode.NUMERIC == segments.get(i).first || CompactionMode.BYTE_SHIFT == segments.get(i).first)
                        break;
                    maxMergeIndex = i;
                }
                // Text followed by exactly one single-character byte run keeps the text and
                // switches only that byte to BYTE_SHIFT, e.g. [TEXT "ab", BYTES x01, TEXT "hello"]
                // becomes [TEXT "ab", BYTE_SHIFT x01, TEXT "hello"].
                if (CompactionMode.TEXT == segments.get(mergeIndex).first && 1 == maxMergeIndex - mergeIndex &&
                        (CompactionMode.BYTES == segments.get(maxMergeIndex).first ||
                        CompactionMode.BYTE_SHIFT == segments.get(maxMergeIndex).first) &&
                        1 == segments.get(maxMergeIndex).second.length()) {
                    mergedSegments.add(segments.get(mergeIndex));
                    mergedSegments.add(segments.get(mergeIndex + 1));
                    // This Pair is the same object held by the input list, so its mode changes
                    // there as well.
                    mergedSegments.get(mergedSegments.size() - 1).first = CompactionMode.BYTE_SHIFT;
                    mergeIndex += 2;
                } else {
                    // Otherwise the whole span is joined into one BYTES segment, e.g. [BYTES x01,
                    // TEXT "ab", BYTES x02, NUMERIC ...] gives one BYTES run of x01, "ab" and x02,
                    // and scanning resumes after the span.
                    String sequence = "";
                    for (int i = mergeIndex; i <= maxMergeIndex; i++) {
                        sequence = StringUtil.concat(sequence, segments.get(i).second);
                    }
                    mergedSegments.add(new Pair<Integer, String>(CompactionMode.BYTES, sequence));
                    mergeIndex = maxMergeIndex + 1;
                }
            } else {
                mergedSegments.add(segments.get(mergeIndex));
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
            // Each pass takes a maximal printable run, or else a maximal non-printable run,
            // starting at start, so start always advances.
            int length = countPrintable(data, start);
            if (0 < length) {
                String sequence = StringUtil.substring(data, start, length);
                start += length;

                int readIndex = 0;
                StringBuilder segment = new StringBuilder();
                while (readIndex < sequence.length()) {
                    // countDigits returns 0 on a non-digit, so only digit runs of 13 or more go to
                    // NUMERIC and shorter ones stay in the text. For example, "AB1234567890123C"
                    // gives TEXT "AB", NUMERIC of the 13 digits, then TEXT "C".
                    int len = countDigits(sequence, readIndex);
                    if (isDigit(sequence.charAt(readIndex)) && 13 <= len) {
                        // Pending text is flushed first, so segments keep their input order.
                        if (0 < segment.length()) {
                            segments.add(new Pair<Integer, String>(CompactionMode.TEXT, segment.toString()));
                            segment = new StringBuilder();
                        }
                        String numericSequence = StringUtil.substring(sequence, readIndex, len);
                        readIndex += len;
                        segments.add(new Pair<Integer, String>(CompactionMode.NUMERIC, numericSequence));
                    } else {
                        segment.append(sequence.charAt(readIndex));
                        readIndex++;
                    }
                }
                // Text after the last numeric run is emitted when the printable run ends.
                if (0 < segment.length()) {
                    segments.add(new Pair<Integer, String>(CompactionMode.TEXT, segment.toString()));
                }
            } else {
                length = countNonPrintable(data, start);
                if (0 < length) {
                    String sequence = StringUtil.substring(data, start, length);
                    start += length;
                    // Characters outside the printable set, including any above 0x7E, stay
                    // together as one BYTES segment.
                    segments.add(new Pair<Integer, String>(CompactionMode.BYTES, sequence));
                } else {
                    start++;
                }
            }
        }
        return segments;
    }

    /**
     * Counts consecutive ASCII digits from startIndex; it returns 0 when startIndex is at or past
     * the end.
     */
    static int countDigits(String value, int startIndex) {
        int index = startIndex;
        int counter = 0;
        while (index < value.length() && isDigit(value.charAt(index))) {
            index++;
            counter++;
        }
        return counter;
    }

    /**
     * Length of the printable run at startIndex, or 0 when that character is not printable.
     */
    static int countPrintable(String value, int startIndex) {
        int index = startIndex;
        int counter = 0;
        while (index < value.length() && isPrintable(value.charAt(index))) {
            index++;
            counter++;
        }
        return counter;
    }

    /**
     * Length of the non-printable run at startIndex, the complement of countPrintable.
     */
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
     * Space through tilde (0x20 to 0x7E) plus tab, line feed and carriage return count as
     * printable; anything else ends up in a byte segment.
     */
    public static boolean isPrintable (char ch) {
        return (ch >= 0x20 && ch <= 0x7E) || ch == '\t' || ch == '\n' || ch == '\r';
    }

    /**
     * The modes are plain ints compared against Pair.first. The static block registers each with a
     * display name in EnumBase, and the private constructor blocks instantiation from other
     * classes.
     */
    final static class CompactionMode extends EnumBase {
        public static final int NONE = 0;
        public static final int NUMERIC = 1;
        public static final int TEXT = 2;
        public static final int BYTES = 3;
        public static final int BYTE_SHIFT = 4;

        static {
            register(new EnumBase.EnumRegistration(CompactionMode.class, Integer.class) {
                {
                    addValue("None", (long) NONE);
                    addValue("Numeric", (long) NUMERIC);
                    addValue("Text", (long) TEXT);
                    addValue("Bytes", (long) BYTES);
                    addValue("ByteShift", (long) BYTE_SHIFT);
                }
            });
        }

        private CompactionMode() {
        }
    }
}
