/*
 * Base for 16-bit-per-pixel sources read as little-endian values, so bytes 0x34, 0x12 give 0x1234.
 * fillRaster stores each value unchanged in the target buffer. fillImage passes each value to
 * convertGray, which each subclass defines, and writes the resulting ARGB at the region offset.
 * Both skip stride source bytes after each row.
 */
package com.aspose.barcode.internal.raster2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
abstract class Gray16Raster extends RasterBase {

    protected Gray16Raster(com.aspose.barcode.internal.drawing3.BitmapImage image, com.aspose.barcode.internal.raster.BitmapRegion region, com.aspose.barcode.internal.imaging3.ImageBuffer source) {
        super(image, region, source);
    }

    @Override
    protected void fillRaster() {
        DataBuffer data2 = getDataBuffer2();
        byte[] byteData = getRawBytes();
        int idx = 0;
        int offset = getDataOffset();
        int adjustedStride = getRowPadding();

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int gray;
                int first = (int) byteData[idx++] & 0xff;
                int second = (int) byteData[idx++] & 0xff;
                gray = first | (second << 8);
                data2.setElem(offset++, gray);
            }
            idx += stride;
            // The target buffer has its own row gap from getRowPadding, separate from the source
            // stride.
            offset += adjustedStride;
        }
    }

    @Override
    protected void fillImage() {
        BufferedImage image = getImage();
        byte[] byteData = getRawBytes();
        int idx = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int gray;
                int first = (int) byteData[idx++] & 0xff;
                int second = (int) byteData[idx++] & 0xff;
                gray = first | (second << 8);
                image.setRGB(offsetX + i, offsetY + j, convertGray(gray));
            }
            idx += stride;
        }
    }

    /**
     * Must return a full ARGB int; only fillImage calls it, so the raster path never depends on
     * it.
     */
    protected abstract int convertGray(int gray);
}
