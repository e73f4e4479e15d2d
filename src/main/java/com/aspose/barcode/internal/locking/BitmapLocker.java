package com.aspose.barcode.internal.locking;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.ms.System.Drawing.Bitmap;
import com.aspose.barcode.internal.ms.System.Drawing.Rectangle;
import com.aspose.barcode.internal.raster.RasterLocker;

/**
 * Locks regions of a Bitmap through a RasterLocker on a BitmapImage that shares the bitmap's
 * current picture, so unlocking writes the data back into the bitmap itself.
 */
public class BitmapLocker {
    private final Bitmap bitmap;
    private RasterLocker locker;

    public BitmapLocker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private RasterLocker view() {
        // Each call wraps the bitmap's current picture in a new locker.
        return new RasterLocker(new BitmapImage(bitmap.getBufferedImage(), bitmap.getRawFormat()));
    }

    public ImageBuffer lock(Rectangle rectangle, int mode, int format, boolean debug) {
        // An active locker is reused, so a new view is made only when nothing is locked.
        if (!isLocked()) {
            locker = view();
        }
        return locker.lockBitmap(new Bounds(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()), mode, format, debug);
    }

    /**
     * Unlocking before any lock makes a fresh view just to write the data back.
     */
    public void unlock(ImageBuffer data) {
        (locker == null ? view() : locker).unlockBitmap(data);
    }

    public boolean isLocked() {
        // False before the first lock.
        return locker != null && locker.isLocked();
    }
}
