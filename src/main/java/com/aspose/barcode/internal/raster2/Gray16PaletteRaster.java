/*
 * A 16-bit raster whose image path turns each 16-bit value into ARGB with
 * PixelConverter.rgb555ToArgb; reading and the raster path come from Gray16Raster.
 */
package com.aspose.barcode.internal.raster2;

@Deprecated
public class Gray16PaletteRaster extends Gray16Raster {
    public Gray16PaletteRaster(com.aspose.barcode.internal.drawing3.BitmapImage image, com.aspose.barcode.internal.raster.BitmapRegion region, com.aspose.barcode.internal.imaging3.ImageBuffer source) {
        super(image, region, source);
    }

    @Override
    protected int convertGray(int gray) {
        return com.aspose.barcode.internal.graphics.PixelConverter.rgb555ToArgb(gray);
    }
}
