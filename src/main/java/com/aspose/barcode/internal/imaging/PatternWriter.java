/*
 * Fills a region by growing the written area, reading the source bitmap into the given buffer,
 * then handing the region to AreaProcessor.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.pixel.PixelConverter;

class PatternWriter extends RegionWriter {

    public PatternWriter(RasterImage2 image) {
        super(image);
    }

    @Override
    public void fillRegion(Bounds bounds, BitmapImage source, int[] pixels) {
        unionInto(bounds.copy());
        setBuffer(pixels);
        PixelConverter.readPixels(source, pixels);
        AreaProcessor.process(bounds.copy(), this);
    }
}
