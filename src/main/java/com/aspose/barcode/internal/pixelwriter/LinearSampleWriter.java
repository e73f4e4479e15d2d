/*
 * Supplies the per-pixel conversion for AbstractUint16Writer: each 32-bit ARGB value is reduced to
 * a 16-bit RGB565 value by PixelConverter.argbToRgb565.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.graphics.PixelConverter;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class LinearSampleWriter extends AbstractUint16Writer {
    public LinearSampleWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected int convertSample(int argb) {
        return PixelConverter.argbToRgb565(argb);
    }
}
