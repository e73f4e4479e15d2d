/*
 * Builds a TiffImage by wrapping options that cast to DataOptions, together with the requested
 * width and height, in a Palette. When tryCast yields no DataOptions, it returns null.
 */
package com.aspose.barcode.internal.formats;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.rendering3.CellFactory;
import com.aspose.barcode.internal.tiff6.Palette;
import com.aspose.barcode.internal.tiff6.TiffImage;

class StripSourceFactory implements CellFactory
{
    @Override
    public final RasterImage create(OffsetStream stream, ImageOptionsBase options, int width, int height)
    {
        TiffImage image = null;
        DataOptions dataOptions = BitUtil.tryCast(options, DataOptions.class);
        if (dataOptions != null)
        {
            image = new TiffImage(new Palette(dataOptions, width, height));
        }
        return image;
    }
}
