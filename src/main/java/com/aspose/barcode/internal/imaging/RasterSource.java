/*
 * Serves a fixed area as both render context and pixel renderer. Size and bounds queries read a
 * private Bounds filled from the destination area, while rendering is forwarded to the supplied
 * renderer.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RenderContext2;

class RasterSource implements RenderContext2, PixelRenderer {

    @Override
    public final Dimension2 getFont() {
        return new Dimension2(this.area.getWidth(), this.area.getHeight());
    }

    @Override
    public final Bounds getGraphics() {
        // The origin is always 0,0, so these bounds give the area's size, not its position.
        return new Bounds(0, 0, this.area.getWidth(), this.area.getHeight());
    }

    @Override
    public final int getWidth() {
        return this.area.getWidth();
    }

    @Override
    public final int getHeight() {
        return this.area.getHeight();
    }

    private PixelRenderer source;
    private final Bounds area = new Bounds();
    private ItemCollection palette;

    public RasterSource(RasterImage2 rasterImage2, Bounds destArea, PixelRenderer pixelRenderer, ItemCollection palette) {
        // Fills this instance's own Bounds object from destArea instead of keeping the caller's
        // reference.
        destArea.copyTo(this.area);
        this.palette = palette;
        setSource(rasterImage2, pixelRenderer);
    }

    @Override
    public final void render(Bounds bounds, int[] dest, IntPoint p0, IntPoint pLast) {
        // Hands the wrapped renderer the results of copy() on the bounds and both points instead
        // of the caller's own objects.
        this.source.render(bounds.copy(), dest, p0.copy(), pLast.copy());
    }

    public final void reset() {
    }

    /**
     * Only the renderer is kept; the image argument is not stored.
     */
    private void setSource(RasterImage2 rasterImage2, PixelRenderer pixelRenderer) {
        this.source = pixelRenderer;
    }
}
