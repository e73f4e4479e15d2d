/*
 * Word-wrapping breaker that measures with fitWords and splits lines at tabs, deferring to
 * CharBreaker.advance when the next tab lies beyond the line separator. Unlike TokenBreaker, it
 * moves lineEnd to the wrap point, so the next line begins there.
 */
package com.aspose.barcode.internal.linebreak;

import com.aspose.barcode.internal.layout.LineContext;
import com.aspose.barcode.internal.layout.TextBlockLayout;

public class WordBreaker extends CharBreaker {
    public WordBreaker(TextBlockLayout tl, LineContext state) {
        super(tl, state);
    }

    @Override
    public void advance() {
        int nextLineBreak = state.text.indexOf(state.lineSeparator, state.lineStart);
        if (nextLineBreak == -1) {
            nextLineBreak = state.text.length();
        }
        int nextTab = state.text.indexOf("\t", state.lineStart);
        if (nextTab > nextLineBreak) {
            super.advance();
            return;
        }
        if (hasNoWidthLimit()) {
            state.lineEnd = Math.min(nextLineBreak + 1, state.text.length());
            emitSegments(state.lineEnd);
            return;
        }
        int breakAt = findWrapPoint(state);
        // Takes the earlier of the wrap point and the position just past the separator; with no
        // separator, nextLineBreak is the text length, and the next line clamps the +1 back to
        // that length.
        state.lineEnd = Math.min(breakAt, nextLineBreak + 1);
        state.lineEnd = Math.min(state.lineEnd, state.text.length());
        emitSegments(state.lineEnd);
    }

    @Override
    protected int findBreakIndex(LineContext state) {
        return fitWords(state);
    }
}
