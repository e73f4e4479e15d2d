/*
 * Mutable line-breaking state shared by TextBlockLayout and its LineBreaker: text, font, options,
 * box extents, tab stops, the current line's [lineStart, lineEnd) range, queued measured spans and
 * the count of lines built.
 */
package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.StringFormat;

import java.util.LinkedList;
import java.util.Queue;

public class LineContext {
    public String text;
    public FontInfo font;
    public StringFormat options;
    /**
     * Along-line extent, while maxWidth is the cross extent; createLineContext swaps box sides for
     * vertical text.
     */
    public float width;
    public float maxWidth;
    public boolean hasTabs;
    public float firstTabOffset;
    public float[] tabStops;
    public String lineSeparator;
    public int lineStart;
    public int lineEnd;

    Queue<Span> segments = new LinkedList<>();
    String lineText;
    public int lineCount;

    /**
     * Spans with start not below end are dropped, so buildLine never gets a zero-length run.
     */
    public void addSegment(int start, int end, float width) {
        if (start < end) {
            segments.add(new Span(start, end, width));
        }
    }

    void clearSegments() {
        segments.clear();
    }

    public static class Span {
        public int start;
        public int end;
        public float width;

        public Span(int start, int end, float width) {
            this.start = start;
            this.end = end;
            this.width = width;
        }
    }
}
