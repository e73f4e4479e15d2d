/*
 * Advances over whole lines up to and including the line separator. When wrapping applies, it adds
 * only the part up to the wrap point as a segment.
 */
package com.aspose.barcode.internal.linebreak;

import com.aspose.barcode.internal.layout.LineContext;
import com.aspose.barcode.internal.layout.TextBlockLayout;

public class FallbackBreaker extends LineBreaker {
    public FallbackBreaker(TextBlockLayout tl, LineContext state) {
        super(tl, state);
    }

    @Override
    public void advance() {
        int nextLineBreak = state.text.indexOf(state.lineSeparator, state.lineStart);
        state.lineEnd = nextLineBreak == -1 ? state.text.length() : nextLineBreak + 1;
        if (isJustified() || hasNoWidthLimit()) {
            state.addSegment(state.lineStart, state.lineEnd, 0);
        } else {
            // lineEnd stays past the separator even when the segment stops at the wrap point, so
            // the following line begins after the separator.
            int wrapPoint = Math.min(findWrapPoint(state), state.lineEnd);
            state.addSegment(state.lineStart, wrapPoint, 0);
        }
    }

    @Override
    protected int findBreakIndex(LineContext state) {
        return fitChars(state);
    }
}
