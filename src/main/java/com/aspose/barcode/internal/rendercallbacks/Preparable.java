/*
 * Single callback to prepare work for a Rectangle2 area.
 */
package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public interface Preparable {
    void prepare(Rectangle2 area);
}
