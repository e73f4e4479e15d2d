/*
 * Converts a width-by-height pixel block with a given stride from one format and buffer offset
 * into another, returning an int.
 */
package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;

public interface BlockTransformer {
    int transform(PixelFormat format, byte[] source, int sourceOffset, int width, int height, int stride, PixelFormat targetFormat,
                  byte[] target, int targetOffset);
}
