/*
 * Copies the requested region of the image's four-byte pixels into an output buffer, rotating each
 * pixel's bytes so that the first byte moves to the end. A region covering the whole image goes
 * through one reordering pass. Any other region is handled row by row, and each output row is
 * padded by stride bytes.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.raster3.RasterWalker;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.DataBufferByte;

public class ArgbRasterWriter extends ArgbWriter {
    public ArgbRasterWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected void writeRows(byte[] destination) {
        byte[] source = ((DataBufferByte)getDataBuffer2()).getData();
        if (offsetX == 0 && offsetY == 0 && width == getImage().getWidth() && height == getImage().getHeight()) {
            // count is measured in pixels, so width*height pixels of four bytes each are handled
            // here.
            copyReordered(source, destination, 0, 0, width * height);
        } else {
            int srcRow = getImage().getWidth() * 4;
            int dstRow = width * 4;
            // The region starts offsetX pixels into row offsetY of the image buffer, where each
            // image row is getImage().getWidth()*4 bytes.
            int srcPos = offsetX * 4 + offsetY * srcRow;
            int dstPos = 0;

            for(int i = 0; i < height; ++i) {
                copyReordered(source, destination, srcPos, dstPos, width);
                srcPos += srcRow;
                // Each output row is width*4 bytes plus stride padding. With width 5 and stride 4,
                // the next row starts 24 bytes later.
                dstPos += stride + dstRow;
            }
        }

    }

    // Moves the first byte of each 4-byte pixel behind the other three.
    private void copyReordered(byte[] source, byte[] destination, int srcPos, int dstPos, int count) {
        for(int i = 0; i < count; ++i) {
            // Source bytes 1, 2, 3, 4 become 2, 3, 4, 1 in the destination.
            destination[dstPos] = source[srcPos + 1];
            destination[dstPos + 1] = source[srcPos + 2];
            destination[dstPos + 2] = source[srcPos + 3];
            destination[dstPos + 3] = source[srcPos];
            srcPos += 4;
            dstPos += 4;
        }

    }

    @Override
    protected RasterWalker.PixelVisitor createPixelVisitor() {
        throw new InvalidOperationException("This method must not be called!");
    }
}
