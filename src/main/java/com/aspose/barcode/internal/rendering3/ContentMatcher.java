/*
 * LengthProvider that tests a RasterImage with options for a match and exposes a StageEmitter
 * result set.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.imaging.RasterImage;

public interface ContentMatcher extends LengthProvider {
    boolean matches(RasterImage source, ImageOptionsBase options);
    StageEmitter getResultSet();
}
