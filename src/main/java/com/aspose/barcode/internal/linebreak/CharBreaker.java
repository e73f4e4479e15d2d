/*
 * Breaks text into lines at whichever character first overflows the width, or just past a line
 * separator. Each line is added as a single segment at indent 0, and tabs are not expanded.
 */
package com.aspose.barcode.internal.linebreak;

import com.aspose.barcode.internal.layout.LineContext;
import com.aspose.barcode.internal.layout.TextBlockLayout;

public class CharBreaker extends LineBreaker {
    public CharBreaker(TextBlockLayout tl, LineContext state) {
        super(tl, state);
    }

    @Override
    public void advance() {
        int nextLineBreak = state.text.indexOf(state.lineSeparator, state.lineStart);
        if (hasNoWidthLimit()) {
            state.lineEnd = nextLineBreak == -1 ? state.text.length() : nextLineBreak + 1;
            state.addSegment(state.lineStart, state.lineEnd, 0);
        } else {
            int wrapPoint = findWrapPoint(state);
            if (nextLineBreak == -1) {
                state.lineEnd = wrapPoint;
            } else {
                // The earlier point wins: for "abc\ndef" from 0, wrap point 2 gives lineEnd 2 and
                // wrap point 5 gives 4.
                state.lineEnd = (wrapPoint < nextLineBreak) ? wrapPoint : nextLineBreak + 1;
            }
            state.addSegment(state.lineStart, state.lineEnd, 0);
        }
    }

    @Override
    protected int findBreakIndex(LineContext state) {
        return fitChars(state);
    }
}
