/*
 * Supplies the per-pixel conversion for AbstractUint16Writer: each 32-bit ARGB value is reduced to
 * a 16-bit RGB555 value by PixelConverter.argbToRgb555.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.graphics.PixelConverter;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class PaletteSampleWriter extends AbstractUint16Writer {
    public PaletteSampleWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected int convertSample(int argb) {
        return PixelConverter.argbToRgb555(argb);
    }
}
