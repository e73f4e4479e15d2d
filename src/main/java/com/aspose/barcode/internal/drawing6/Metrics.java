/*
 * Holds width, height and depth as plain integers on a Measurable, without checks.
 */
package com.aspose.barcode.internal.drawing6;

/**
 * Zero and negative sizes are accepted and returned unchanged.
 */
public class Metrics extends Measurable {
    private int width;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    private int height;

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    private int depth;

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }
}
