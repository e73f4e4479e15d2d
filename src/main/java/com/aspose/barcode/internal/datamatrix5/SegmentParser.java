/*
 * Splits a coded string into EncodingSegment objects. Single backslashes separate segments,
 * doubled backslashes stay in the text, and character 256 starts an inline segment tagged
 * "ascii:". The raw pieces are first gathered as strings, each one is then turned into a segment,
 * and finally empty segments are dropped and adjacent segments with the same mode are merged.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

/**
 * Class for segment parsing.
 */
public class SegmentParser
{
    /**
     * Parse string to segments. A single backslash separates segments, a doubled backslash stays in the text
     * and character 256 starts an inline ASCII segment.
     *
     * @param text Coded text for parsing.
     * @return Segments.
     */

    public static ObjectList<EncodingSegment> parse(String text)
    {
        ObjectList<String> list = new ObjectList();

        StringBuilder sb = new StringBuilder();
        int backSlashCount = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u0100')
            {
                String s = sb.toString();
                if (!StringUtil.isNullOrEmpty(s))
                    list.add(s);

                // Create own sequence for the inline ASCII part.
                sb = new StringBuilder();

                // n counts the 256 marker and the bytes after it, and it stays 1 when too few
                // characters follow. For example, 256 followed by 'A' gives n = 2 and the segment
                // "ascii:" followed by those two characters.
                int n = 1;
                if (i < text.length() - 1 && text.charAt(i + 1) < 128) {
                    // Two bytes.
                    n = 2;
                }
                else if (i < text.length() - 2 && text.charAt(i + 1) < 16383) {
                    // Three bytes.
                    n = 3;
                }
                else if (i < text.length() - 3) {
                    // Four bytes.
                    n = 4;
                }
                // The "ascii:" prefix lets EncodingSegment pick ASCII mode for this piece.
                list.add(StringUtil.concat(new String[]{"ascii:", StringUtil.substring(text, i, n)}));

                // Skip symbols.
                i += n - 1;
            }
            else if (text.charAt(i) == '\\') {
                // Add only inverse slash string. Skip doubles.
                if (text.charAt(i) == '\\' && i < text.length() - 1 && text.charAt(i + 1) == '\\' || i == text.length() - 1) {
                    // The first backslash of a pair, or a trailing backslash, is kept. In "a\\\\b"
                    // (a, two backslashes, b) the second backslash brings the count to 2, which is
                    // even, so it is kept as well. The resulting "a\\b" is reduced to one
                    // backslash by EncodingSegment.
                    sb.append(text.charAt(i));
                    backSlashCount++;
                }
                else if (text.charAt(i) == '\\' && i < text.length() - 1 && text.charAt(i + 1) != '\\') {
                    backSlashCount++;
                    // An odd count means a single separator backslash, so the current text is
                    // closed as a segment.
                    if (backSlashCount % 2 == 1) {
                        String s = sb.toString();
                        if (!StringUtil.isNullOrEmpty(s))
                            list.add(s);
                        sb = new StringBuilder();
                    }
                    else
                        sb.append(text.charAt(i));
                }
            }

            else {

                // Any ordinary character resets the backslash run.
                backSlashCount = 0;
                sb.append(text.charAt(i));
            }
            // Flushes the last piece, because no separator follows it.
            if (i == text.length() - 1) {
                String s = sb.toString();
                if (!StringUtil.isNullOrEmpty(s))
                    list.add(s);
            }
        }

        ObjectList<EncodingSegment> segments = new ObjectList();
        Iterator iterator = list.getIterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            if (!StringUtil.isNullOrEmpty(str))
                segments.add(new EncodingSegment(str));
        }

        // Compose repeated segments.
        for (int i = 1; i < segments.size(); ) {
            if (StringUtil.isNullOrEmpty(segments.get(i).getText()))
                segments.removeAt(i);
            else if (segments.get(i - 1).getMode() == segments.get(i).getMode()) {
                segments.get(i - 1).setText(segments.get(i - 1).getText() + segments.get(i).getText());
                segments.removeAt(i);
            }
            else
                i++;
        }

        return segments;
    }
}
