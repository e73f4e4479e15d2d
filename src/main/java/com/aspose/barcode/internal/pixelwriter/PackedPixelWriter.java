/*
 * Implements the direct row copy for BufferedPixelWriter by walking the region pixel by pixel. A
 * RasterCursor reads from the region of the image, a ByteStream from createRaster writes into the
 * destination bytes, and the visitor from createPixelVisitor moves each pixel between them.
 * Subclasses choose the per-pixel byte layout through that visitor.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;
import com.aspose.barcode.internal.raster.BitmapRegion;

public abstract class PackedPixelWriter extends BufferedPixelWriter {
    protected PackedPixelWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected void writeRows(byte[] destination) {
        RasterCursor dst = new RasterCursor(offsetX, offsetY, width, height, getImage());
        ByteStream result = createRaster(destination);

        RasterWalker walker = new RasterWalker(offsetX, offsetY, width, height, dst, result);
        walker.forEachPixel(createPixelVisitor());
    }

    protected abstract RasterWalker.PixelVisitor createPixelVisitor();
}
