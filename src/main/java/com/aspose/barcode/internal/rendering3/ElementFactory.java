/*
 * Factory contract that builds a RasterImage from an OffsetStream and a RenderState.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RenderState;

public interface ElementFactory {
    RasterImage create(OffsetStream stream, RenderState config);
}
