/*
 * Chooses the pixel source that reads a frame's pixels from a raster image within the given
 * bounds, based on the photometric code in the options. Every branch passes the same image,
 * options and bounds to the source it creates.
 */
package com.aspose.barcode.internal.tiffcodec;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.pixelsource.BitsPerSampleTag;
import com.aspose.barcode.internal.pixelsource.PhotometricColorMapTag;
import com.aspose.barcode.internal.pixelsource.PixelSource;
import com.aspose.barcode.internal.pixelsource.RgbSampleTag;
import com.aspose.barcode.internal.pixelsource.TiffTagBase;
import com.aspose.barcode.internal.pixelsource.TiffTagProcessor;
import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * Picks the pixel source for the photometric interpretation of the options: palette (3), RGB (2)
 * and YCbCr (6), grey levels (0, 1) with one bit (bilevel) or more, and a plain source otherwise.
 */
public final class PixelSourceFactory {
    private PixelSourceFactory() {
    }

    public static PixelSource create(DataOptions options, RasterImage2 image, Bounds bounds) {
        switch (options.getPhotometric()) {
            case 3:
                return new PhotometricColorMapTag(image, options, bounds);
            case 2:
            case 6:
                return new RgbSampleTag(image, options, bounds);
            case 0:
            case 1:
                // Only the first bits-per-sample entry is checked, and a missing array counts as
                // bilevel. So null or {1} gives TiffTagProcessor, while {4} or {8} gives
                // BitsPerSampleTag.
                int[] bits = options.getBitsPerSample();
                return bits == null || bits[0] == 1
                        ? new TiffTagProcessor(image, options, bounds)
                        : new BitsPerSampleTag(image, options, bounds);
            default:
                return new TiffTagBase(image, options, bounds);
        }
    }
}
