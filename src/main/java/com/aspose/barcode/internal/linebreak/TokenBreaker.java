/*
 * Tab-aware breaker that wraps by word using fitWords and splits each line at tabs. It hands a
 * line to FallbackBreaker.advance when the next tab lies beyond that line's separator.
 */
package com.aspose.barcode.internal.linebreak;

import com.aspose.barcode.internal.layout.LineContext;
import com.aspose.barcode.internal.layout.TextBlockLayout;

public class TokenBreaker extends FallbackBreaker {
    public TokenBreaker(TextBlockLayout tl, LineContext state) {
        super(tl, state);
    }

    @Override
    public void advance() {
        int nextLineBreak = state.text.indexOf(state.lineSeparator, state.lineStart);
        if (nextLineBreak == -1) {
            nextLineBreak = state.text.length();
        }
        int nextTab = state.text.indexOf("\t", state.lineStart);
        // With no tab at all, nextTab is -1, so such lines still take the tab path and
        // emitSegments adds one segment.
        if (nextTab > nextLineBreak) {
            super.advance();
            return;
        }
        state.lineEnd = Math.min(nextLineBreak + 1, state.text.length());
        if (!isJustified() && !hasNoWidthLimit()) {
            int breakAt = findWrapPoint(state);
            emitSegments(Math.min(breakAt, state.lineEnd));
        } else {
            emitSegments(state.lineEnd);
        }
    }

    @Override
    protected int findBreakIndex(LineContext state) {
        return fitWords(state);
    }
}
