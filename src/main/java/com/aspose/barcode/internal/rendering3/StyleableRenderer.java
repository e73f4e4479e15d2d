/*
 * Reports whether it is enabled, exposes RawDataSettings as its style, and renders Bounds with
 * given settings through a RasterPainter.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RawDataSettings;

public interface StyleableRenderer {
    boolean isEnabled();
    RawDataSettings getStyle();
    void render(Bounds bounds, RawDataSettings settings, RasterPainter painter);
}
