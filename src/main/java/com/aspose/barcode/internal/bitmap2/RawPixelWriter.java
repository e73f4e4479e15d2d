/*
 * Supplies PixelWriter's conversion step through PixelConverter.argbToArgb1555; the writer keeps
 * the low 16 bits of the result, low byte first.
 */
package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.graphics.PixelConverter;

@Deprecated
public class RawPixelWriter extends PixelWriter {
    public RawPixelWriter(BitmapImage bitmap, BitmapRegion region) {
        super(bitmap, region);
    }
    
    @Override
    protected int convertPixel(int color) {
        return PixelConverter.argbToArgb1555(color);
    }
}
