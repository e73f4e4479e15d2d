/*
 * Keeps a width-by-height image in one flat int array, with pixel (x, y) at index y * width + x.
 * setRegionPixels copies a tightly packed rectangle of colors into that array row by row.
 * readPixelRegion copies a rectangle out the same way and passes it to the callback in a single
 * call. Palette loading and saving throw NotSupportedException.
 */
package com.aspose.barcode.internal.raster;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;

/**
 * In-memory ARGB raster, one int per pixel, row by row.
 */
public class RasterBuffer extends AbstractRasterImage {
    private final int width;
    private final int height;
    private final int[] pixels;
    private int cacheMode;

    public RasterBuffer(int width, int height) {
        this(width, height, new int[width * height]);
    }

    /**
     * The array is kept, not copied, and must hold width * height entries.
     */
    public RasterBuffer(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setCacheMode(int value) {
        cacheMode = value;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected void setRegionPixels(Rectangle2 rect, int[] colors) {
        // Source rows sit rect.getWidth() apart in colors; for a 2x2 rect at (1, 1) in a width-4
        // buffer, the two rows land at indices 5 and 9.
        for (int y = 0; y < rect.getHeight(); y++)
            System.arraycopy(colors, y * rect.getWidth(), pixels, (rect.getY() + y) * width + rect.getX(), rect.getWidth());
    }

    @Override
    public void readPixelRegion(Rectangle2 rect, RowRendererCallback target) {
        int[] region = new int[rect.getWidth() * rect.getHeight()];
        for (int y = 0; y < rect.getHeight(); y++)
            System.arraycopy(pixels, (rect.getY() + y) * width + rect.getX(), region, y * rect.getWidth(), rect.getWidth());
        // Along with the packed pixels, the callback gets a copy of the rectangle, its location
        // and the point (getRight(), getBottom()).
        target.process(rect.copy(), region, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
    }

    @Override
    public void loadPixels(int palette, int paletteLength, GeometryInfo tileInfo) {
        throw new NotSupportedException("A raster buffer keeps ARGB pixels only.");
    }

    @Override
    protected void saveData(ByteStream stream) {
        throw new NotSupportedException("A raster buffer has no file format.");
    }
}
