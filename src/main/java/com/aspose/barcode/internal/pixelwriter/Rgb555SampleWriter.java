/*
 * Maps a 16-bit RGB555 value to 32-bit ARGB through PixelConverter.rgb555ToArgb; this class adds
 * only the mapIndex step on top of AbstractUint16Reader.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.graphics.PixelConverter;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class Rgb555SampleWriter extends AbstractUint16Reader {
    public Rgb555SampleWriter(BitmapImage bitmap, BitmapRegion bounds, ImageBuffer raw) {
        super(bitmap, bounds, raw);
    }

    @Override
    protected int mapIndex(int index) {
        return PixelConverter.rgb555ToArgb(index);
    }
}
