/*
 * One method returns an ImageBuffer; BufferedPixelWriter leaves the pixels unfilled when dry is
 * true.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.imaging3.ImageBuffer;

public interface PixelDataSource {
    ImageBuffer toRaster(boolean dry);
}
