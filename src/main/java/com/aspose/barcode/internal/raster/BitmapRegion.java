package com.aspose.barcode.internal.raster;

import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * A class to collect parameters of Bitmap region. See {@link #BitmapRegion(Bounds, int, int)}
 */
public class BitmapRegion {
    /**
     * Held as given, never copied; RasterConverter reads its position, width and pixel format from
     * it.
     */
    private Bounds bitmap;
    private int left;
    private int top;

    /**
     * Package-private, so regions are only built inside this package, as RasterLocker does from a
     * lock request.
     */
    BitmapRegion(Bounds bitmap, int left, int top) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
    }

    /**
     * <p>Bounds of the bitmap.</p>
     * @return Bitmap.
     */
    public Bounds getBitmap() {
        return bitmap;
    }

    /**
     * <p>Left.</p>
     * @return Second constructor value.
     */
    public int getLeft() {
        return left;
    }

    /**
     * <p>Top.</p>
     * @return Third constructor value, used as the pixel format.
     */
    public int getTop() {
        return top;
    }
}
