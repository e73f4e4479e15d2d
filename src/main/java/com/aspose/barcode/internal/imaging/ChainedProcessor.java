/*
 * Lets two renderers work on one int pixel buffer in turn. The secondary renderer fills the locked
 * region first, then the primary painter draws on the same buffer.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.IntArrayPainter;
import com.aspose.barcode.internal.rendering3.PixelRenderer;

class ChainedProcessor implements PixelRenderer {
    private final IntArrayPainter primary;
    private final PixelRenderer secondary;

    public ChainedProcessor(IntArrayPainter primary, PixelRenderer secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The order matters: the primary painter runs last, so its pixels overwrite the secondary's.
     * Each callee is handed the result of copy() rather than the caller's own objects.
     */
    public final void render(Bounds locked, int[] buffer, IntPoint borderOffset, IntPoint borderSize) {
        this.secondary.render(locked.copy(), buffer, borderOffset.copy(), borderSize.copy());
        this.primary.paint(locked.copy(), buffer);
    }
}
