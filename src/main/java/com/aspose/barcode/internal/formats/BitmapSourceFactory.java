/*
 * Builds a JpegImage of the requested width and height from options that cast to SaveOptions, and
 * returns null when tryCast yields no SaveOptions.
 */
package com.aspose.barcode.internal.formats;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.rendering3.CellFactory;

class BitmapSourceFactory implements CellFactory
{
    @Override
    public final RasterImage create(OffsetStream stream, ImageOptionsBase options, int width, int height)
    {
        JpegImage image = null;
        SaveOptions saveOptions = BitUtil.tryCast(options, SaveOptions.class);
        if (saveOptions != null)
        {
            image = new JpegImage(saveOptions, width, height);
        }
        return image;
    }
}
