/*
 * Shared core of the breakers: a subclass's advance() reads lineStart from the shared LineContext,
 * sets lineEnd and adds segments. findWrapPoint turns the subclass's raw fit index from fitChars
 * or fitWords into a wrap position at a word start. The usable width is fixed once in the
 * constructor, and text around tabs is measured (fitWords) and emitted (emitSegments) against the
 * context's tab stops.
 */
package com.aspose.barcode.internal.linebreak;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.layout.LineContext;
import com.aspose.barcode.internal.layout.TextBlockLayout;

public abstract class LineBreaker implements com.aspose.barcode.internal.layout.LineBreaker {
    private TextBlockLayout measurer;
    protected LineContext state;
    protected float maxWidth = -1;

    protected LineBreaker(TextBlockLayout tl, LineContext state) {
        this.measurer = tl;
        this.state = state;
        this.maxWidth = initialWidth(state);
    }

    protected int findWrapPoint(LineContext state) {
        int naturalBreak = findBreakIndex(state);
        int index = naturalBreak;
        if (index >= state.text.length()) {
            return index;
        }
        // When one more line would not fit in the layout box, this line is the last one, and the
        // measured index is kept without moving back to a word start.
        if (!measurer.fitsInWidth(true)) {
            return index;
        }
        // back up to the start of the word that does not fit
        if (!isHanging() && !CharUtils.isWhiteSpace(state.text.charAt(index))) {
            while (index > state.lineStart && isBreakable(state.text, index - 1)) {
                index--;
            }
        }
        // A single word wider than the line backs up to lineStart, so the measured break is
        // restored and the word is split instead.
        if (index <= state.lineStart) {
            index = naturalBreak;
        }
        // A break that lands on whitespace moves one past it, so the space ends this line: break 5
        // in "hello world" becomes 6.
        if (CharUtils.isWhiteSpace(state.text.charAt(index))) {
            index++;
        }
        return index;
    }

    protected abstract int findBreakIndex(LineContext state);

    protected int fitChars(LineContext state) {
        float width = maxWidth;
        return measurer.getIndexAtWidth(state.lineStart, width);
    }

    /**
     * Walks the text runs between this line's tabs, with each tab raising the width to its stop,
     * and returns the point where the width runs out.
     */
    protected int fitWords(LineContext state) {
        int endOfLine = state.text.indexOf(state.lineSeparator, state.lineStart);
        if (endOfLine == -1) {
            endOfLine = state.text.length();
        }
        float accumulated = 0;
        float maxWidth = this.maxWidth;
        int cursor = state.lineStart;
        int tabCount = 0;
        for (int tabPos = state.text.indexOf("\t", cursor);
             tabPos != -1 && tabPos < endOfLine;
             tabPos = state.text.indexOf("\t", cursor)) {
            if (cursor == tabPos) {
                accumulated = Math.max(accumulated, widthUpTo(state, tabCount++));
            } else {
                float segWidth = measurer.getRangeWidth(cursor, tabPos);
                if (accumulated + segWidth > maxWidth)
                    return fitFrom(cursor, accumulated, maxWidth);
                // With stops {40}, first offset 0, and "ab\tcd" where "ab" is 15 wide, accumulated
                // becomes 40 and "cd" is fitted into the remaining maxWidth - 40.
                accumulated = Math.max(accumulated + segWidth, widthUpTo(state, tabCount++));
            }
            // A tab stop beyond maxWidth breaks the line right after that tab.
            if (accumulated > maxWidth) {
                return tabPos + 1;
            }
            cursor = tabPos + 1;
        }
        return fitFrom(cursor, accumulated, maxWidth);
    }

    private int fitFrom(int cursor, float accumulated, float maxWidth) {
        return measurer.getIndexAtWidth(cursor, maxWidth - accumulated);
    }

    /**
     * Returns the position of stop tabPos (counted from 0), which is firstTabOffset plus the first
     * tabPos + 1 widths; with stops {20, 30}, tabPos 3 gives offset + 110.
     */
    protected float widthUpTo(LineContext state, int tabPos) {
        // stops past the end of the list repeat the last one
        float width = state.firstTabOffset;
        for (int i = 0; i <= tabPos; i++) {
            if (i >= state.tabStops.length) {
                width += state.tabStops[state.tabStops.length - 1];
            } else {
                width += state.tabStops[i];
            }
        }
        return width;
    }

    /**
     * Tab characters belong to no segment. After each tab the indent is the larger of that tab's
     * stop and the end of the text before it, so overlong text pushes the next run right instead
     * of overlapping it.
     */
    protected void emitSegments(int lineEnd) {
        int cursor = state.lineStart;
        float indent = 0;
        int tabIndex = 0;
        int tab = state.text.indexOf("\t", state.lineStart);
        while (tab != -1 && tab < lineEnd) {
            if (cursor < tab) {
                state.addSegment(cursor, tab, indent);
                indent = Math.max(widthUpTo(state, tabIndex), indent + measurer.getRangeWidth(cursor, tab));
            } else {
                indent = Math.max(widthUpTo(state, tabIndex), indent);
            }
            cursor = tab + 1;
            tab = state.text.indexOf("\t", cursor);
            tabIndex++;
        }
        if (cursor < lineEnd) {
            state.addSegment(cursor, lineEnd, indent);
        }
    }

    private float initialWidth(LineContext state) {
        if (hasNoWidthLimit()) {
            return Integer.MAX_VALUE;
        }
        // Using the widest single character as a floor lets a line take at least one character
        // even in a box narrower than a glyph.
        return Math.max(measurer.getAvailableWidth(state.width), maxCharWidth(state));
    }

    private float maxCharWidth(LineContext state) {
        float max = 0;
        for (int i = 0; i < state.text.length(); i++) {
            max = Math.max(max, measurer.getRangeWidth(i, i + 1));
        }
        return max;
    }

    protected boolean hasNoWidthLimit() {
        return state.width == 0 || Float.isNaN(state.width) || Float.isInfinite(state.width) || (state.width == Integer.MAX_VALUE);
    }

    private boolean hasNoHeightLimit() {
        return state.maxWidth == 0 || Float.isNaN(state.maxWidth) || Float.isInfinite(state.maxWidth) || (state.maxWidth == Integer.MAX_VALUE);
    }

    /**
     * True for any non-whitespace character, so the loop in findWrapPoint walks back only over
     * word characters.
     */
    private boolean isBreakable(String text, int pos) {
        return !CharUtils.isWhiteSpace(text.charAt(pos));
    }

    protected boolean isCompressed() {
        return state.options != null && state.options.hasLineLimit();
    }

    protected boolean isJustified() {
        return state.options != null && state.options.hasNoWrap();
    }

    protected boolean isHanging() {
        return state.options != null && state.options.isFitBlackBox();
    }
}
