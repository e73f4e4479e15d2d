/*
 * Supplies bitmap data as a ChunkData through one getter.
 */
package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkData;

public interface BitmapSource {
    ChunkData getBitmap();
}
