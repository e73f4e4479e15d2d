/*
 * Builds on AbstractUint16Reader but rejects every sample: mapIndex throws
 * UnsupportedOperationException for any value, so every call to it fails.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class UnsupportedGrayToRgbWriter extends AbstractUint16Reader {
    public UnsupportedGrayToRgbWriter(BitmapImage bitmapImage, BitmapRegion bounds, ImageBuffer rawImage) {
        super(bitmapImage, bounds, rawImage);
    }

    @Override
    protected int mapIndex(int index) {
        throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
    }
}
