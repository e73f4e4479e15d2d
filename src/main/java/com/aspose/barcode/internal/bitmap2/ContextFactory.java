/*
 * Maps a pixel-format code read from region.getTop() to the writer object for that layout,
 * constructing each writer with the same source image and region. The three 32 bpp formats with
 * 8-bit channels share one writer, and every other listed code has its own. Any unlisted code
 * raises ArgumentException, so a format needs a case here before a region in it can be served.
 */
package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.pixelwriter.CmykWriter;
import com.aspose.barcode.internal.pixelwriter.GrayscaleWriter;
import com.aspose.barcode.internal.pixelwriter.IndexedSampleWriter;
import com.aspose.barcode.internal.pixelwriter.LinearSampleWriter;
import com.aspose.barcode.internal.pixelwriter.PaletteSampleWriter;
import com.aspose.barcode.internal.pixelwriter.PixelDataSource;
import com.aspose.barcode.internal.pixelwriter.ArgbRasterWriter;
import com.aspose.barcode.internal.pixelwriter.Rgb24Writer2;
import com.aspose.barcode.internal.pixelwriter.Rgba16MappedWriter;
import com.aspose.barcode.internal.pixelwriter.Rgba16Writer;
import com.aspose.barcode.internal.raster.BitmapRegion;

/**
 * Picks the reader that fills a locked buffer in the pixel format kept as the region's top value.
 */
public class ContextFactory {
    public PixelDataSource create(BitmapImage source, BitmapRegion region) {
        switch (region.getTop()) {
            case 1052676: // 16 bpp grayscale
                return new GrayscaleWriter(source, region);
            case 135173: // 16 bpp RGB 5-5-5
                return new PaletteSampleWriter(source, region);
            case 135174: // 16 bpp RGB 5-6-5
                return new LinearSampleWriter(source, region);
            case 397319: // 16 bpp ARGB 1-5-5-5
                return new IndexedSampleWriter(source, region);
            // RGB, ARGB and PARGB at 32 bpp fall through to the same writer, so any difference in
            // how their alpha is treated is left to ArgbRasterWriter.
            case 139273: // 32 bpp RGB
            case 2498570: // 32 bpp ARGB
            case 925707: // 32 bpp PARGB
                return new ArgbRasterWriter(source, region);
            case 8207: // 32 bpp CMYK
                return new CmykWriter(source, region);
            case 1060876: // 48 bpp RGB
                return new Rgb24Writer2(source, region);
            case 3424269: // 64 bpp ARGB
                return new Rgba16Writer(source, region);
            case 1851406: // 64 bpp PARGB
                return new Rgba16MappedWriter(source, region);
            default:
                throw new ArgumentException("Parameter 'format' is not valid");
        }
    }
}
