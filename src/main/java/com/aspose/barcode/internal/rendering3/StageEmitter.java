/*
 * Emits a RasterImage with image options to a ByteStream; one overload takes an extra Bounds
 * region argument and the other does not.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.nnt.ByteStream;

public interface StageEmitter {
    void emit(RasterImage source, ByteStream stream, ImageOptionsBase options, Bounds region);
    void emit(RasterImage source, ByteStream stream, ImageOptionsBase options);
}
