/*
 * Opens a raster image from a stream whose image data may start after a header, then releases the
 * underlying stream's cache entry whether opening succeeds or throws.
 */
package com.aspose.barcode.internal.support3;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.nnt.ByteStream;

public class DocumentLoader {
    public static RasterImage load(ByteStream stream, RenderState state) {
        // An offset of 0 means no header is skipped.
        return load(stream, 0L, state);
    }

    public static RasterImage load(ByteStream stream, long headerOffset, RenderState state) {
        OffsetStream correctedStream = new OffsetStream(stream, headerOffset, false);

        try {

            return RasterImage.openImage(correctedStream, state);
        } finally {
            Disposer.dispose(correctedStream);
        }
    }
}
