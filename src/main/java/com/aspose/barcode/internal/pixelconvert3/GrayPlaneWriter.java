/*
 * Copies the single gray plane into the image's byte buffer at one byte per pixel. When the plane
 * stride is wider than the image, the padding at the end of each plane row is dropped.
 */
package com.aspose.barcode.internal.pixelconvert3;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Writes gray channel pixels to image.
 */
public class GrayPlaneWriter extends PixelConverter {

    /**
     * @param width width in pixels.
     * @param height height in pixels.
     * @param image loaded image.
     */
    public GrayPlaneWriter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertPixels(byte[][] colorPlanes, int stride) {
        int inputIndex = 0;
        int outIndex = 0;
        int padding;

        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

        if (stride == width) {
            System.arraycopy(colorPlanes[0], 0, data, 0, data.length);
        }
        else {
            // With width 5 and stride 8, rows are read from input offsets 0, 8, 16 while output
            // offsets advance by 5.
            padding = stride - width;
            for (int j = 0; j < height; j++) {
                System.arraycopy(colorPlanes[0], inputIndex, data, outIndex, width);

                inputIndex += width;
                outIndex += width;
                inputIndex += padding;
            }
        }
    }
}
