package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

/**
 * Builds a drawing surface over a stream, using the given color settings.
 */
public interface SurfaceFactory {
    Image2 createSurface(OffsetStream stream, ColorSettings colorSettings);
}
