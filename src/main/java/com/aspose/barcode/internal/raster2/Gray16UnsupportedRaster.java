/*
 * A 16-bit raster whose convertGray always throws, so only the raster path of Gray16Raster works;
 * fillImage fails with UnsupportedOperationException on its first pixel.
 */
package com.aspose.barcode.internal.raster2;

@Deprecated
public class Gray16UnsupportedRaster extends Gray16Raster {
    protected Gray16UnsupportedRaster(com.aspose.barcode.internal.drawing3.BitmapImage image, com.aspose.barcode.internal.raster.BitmapRegion region, com.aspose.barcode.internal.imaging3.ImageBuffer source) {
        super(image, region, source);
    }

    @Override
    protected int convertGray(int gray) {
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
