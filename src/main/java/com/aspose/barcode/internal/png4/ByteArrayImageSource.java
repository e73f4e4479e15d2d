/*
 * Presents a fixed byte array as a BitmapSource: getBitmap reports the whole array in a ChunkData,
 * with index set to its length and count 0.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkData;
import com.aspose.barcode.internal.rendercallbacks.BitmapSource;

class ByteArrayImageSource implements BitmapSource {
    private final byte[] data;

    public ByteArrayImageSource(byte[] data) {
        this.data = data;
    }

    @Override
    public ChunkData getBitmap() {
        ChunkData result = new ChunkData();
        try {
            result.index = this.data.length;
            result.bytes = this.data;
            result.count = 0;
        }
        catch (RuntimeException ex) {
            result.label = ex.toString();
            result.count = 2;
        }
        return result;
    }
}
