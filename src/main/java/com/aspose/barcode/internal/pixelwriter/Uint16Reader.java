/*
 * Reads 16-bit pixels and expands each to ARGB with argb1555ToArgb.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.graphics.PixelConverter;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class Uint16Reader extends AbstractUint16Reader
{
    public Uint16Reader(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion, format);
    }
    
    /**
     * In decodeGeneric this receives the little-endian value from readPixel; the walker path skips
     * it.
     */
    @Override
    protected int mapIndex(int index)
    {
        return PixelConverter.argb1555ToArgb(index);
    }
}
