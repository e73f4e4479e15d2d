/*
 * Rewrites a row of pixel values in place and then hands it to the next callback, passing the
 * results of copy() on the rectangle and both points.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;

public class ColorReplaceSink implements RowRendererCallback {

    private final RowRendererCallback next;
    private final int replacement;
    private final int sourceColor;

    public ColorReplaceSink(int sourceColor, int replacement, RowRendererCallback next) {
        this.sourceColor = sourceColor;
        this.replacement = replacement;
        this.next = next;
    }

    @Override
    public void process(Rectangle2 rect, int[] data, Point2 palette, Point2 colorCount) {
        for (int i = 0; i < data.length; i++) {
            // Zero is matched as well as the source color, so every zero pixel also becomes the
            // replacement before the row moves on.
            if ((data[i] == this.sourceColor) || (data[i] == 0)) {
                data[i] = this.replacement;
            }
        }
        this.next.process(rect.copy(), data, palette.copy(), colorCount.copy());
    }
}
