/*
 * Copies four-byte pixels from the raw buffer returned by readBytes straight into the image's byte
 * data buffer, with no per-pixel conversion. A region covering the whole image is copied in one
 * block; any other region is copied row by row into its place in the image.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster3.RasterWalker;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.DataBufferByte;

public class Argb32Writer extends Decoder {
    public Argb32Writer(BitmapImage bitmap, BitmapRegion bounds, ImageBuffer raw) {
        super(bitmap, bounds, raw);
    }

    @Override
    protected void decode() {
        byte[] result = this.readBytes();
        byte[] destination = ((DataBufferByte)this.getDataBuffer2()).getData();
        // The whole-image case copies result.length bytes from offset 0 in a single call.
        if (this.offsetX == 0 && this.offsetY == 0 && this.width == this.getImage().getWidth() && this.height == this.getImage().getHeight()) {
            System.arraycopy(result, 0, destination, 0, result.length);
        } else {
            int srcRow = this.getImage().getWidth() * 4;
            int dstRow = this.width * 4;
            // Destination rows are the image width times four bytes. With image width 100, offsetX
            // 3 and offsetY 2, the first row lands at 3*4 + 2*400 = 812.
            int dstPos = this.offsetX * 4 + this.offsetY * srcRow;
            int srcPos = 0;

            for(int i = 0; i < this.height; ++i) {
                System.arraycopy(result, srcPos, destination, dstPos, dstRow);
                dstPos += srcRow;
                // Raw rows hold width*4 pixel bytes followed by stride extra bytes, which are
                // skipped.
                srcPos += this.stride + dstRow;
            }
        }

    }

    @Override
    protected RasterWalker.PixelVisitor needsConversion() {
        throw new InvalidOperationException("This method must not be called!");
    }
}
