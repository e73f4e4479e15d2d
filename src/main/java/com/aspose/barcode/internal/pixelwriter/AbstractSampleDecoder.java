/*
 * Fills the target region by streaming the buffer through a RasterWalker, leaving each subclass to
 * supply the per-pixel visitor that reads samples and writes them to the cursor.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;

public abstract class AbstractSampleDecoder extends AbstractPixelDecoder
{
    protected AbstractSampleDecoder(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion, format);
    }
    
    /**
     * The cursor and walker share offsetX, offsetY, width and height, so the visitor is called
     * once per pixel of the region.
     */
    @Override
    protected void decode()
    {
        RasterCursor cursor = new RasterCursor(offsetX, offsetY, width, height, getImage());
        ByteStream bitmap = createRaster(this.readBytes());
        new RasterWalker(offsetX, offsetY, width, height, cursor, bitmap).forEachPixel(
                needsConversion()
        );
    }
    
    @Override
    protected int mapIndex(int index)
    {
        return index;
    }
    
    protected abstract RasterWalker.PixelVisitor needsConversion();
}
