/*
 * Abstract callback that takes an image, a bounds region and its pixels.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;

public abstract class RasterProcessor {
    public abstract void process(RasterImage2 sender, Bounds bounds, int[] pixels);
}
