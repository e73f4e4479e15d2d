/*
 * Factory contract that builds a RasterImage from an OffsetStream, image options, and a width and
 * height.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;

public interface CellFactory {
    RasterImage create(OffsetStream stream, ImageOptionsBase options, int width, int height);
}
