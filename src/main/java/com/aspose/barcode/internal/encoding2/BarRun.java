/*
 * Holds a bar run's width, an optional parent run and an array of widths. The combined width is
 * the larger of this run's width and its parent's width, and the height reports that same combined
 * value.
 */
package com.aspose.barcode.internal.encoding2;

import com.aspose.barcode.internal.arrays.MathUtil;

public class BarRun {
    public BarRun() {
    }

    public BarRun(int width) {
        setWidth(width);
    }

    private BarRun parent;

    public BarRun getParent() {
        return parent;
    }

    public void setParent(BarRun value) {
        parent = value;
    }

    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    private int[] widths;

    public int[] getWidths() {
        return widths;
    }

    public void setWidths(int[] value) {
        widths = value;
    }

    /**
     * A null parent counts as 0, e.g. width 5 with a parent of width 8 gives 8.
     */
    public int getCombinedWidth() {
        return MathUtil.max(getWidth(), getParent() != null ? getParent().getWidth() : 0);
    }

    public int getHeight() {
        return getCombinedWidth();
    }
}
