/*
 * Inverts four CMYK planes and packs them into the image at four bytes per pixel, in C, M, Y, K
 * order. Plane padding at the end of each row is skipped.
 */
package com.aspose.barcode.internal.pixelconvert3;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Writes inverted CMYK data to image pixels.
 */
public class InvertedCmykWriter extends PixelConverter {
    /**
     * Constructor.
     *
     * @param width  Width of image.
     * @param height Height of image.
     * @param image  Loaded image.
     */
    public InvertedCmykWriter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertPixels(byte[][] colorPlanes, int stride) {
        short c, m, y, k;
        int inputIndex = 0;
        int outIndex = 0;
        int padding;

        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        padding = stride - width;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // The subtraction runs before the mask, so the result is 255 minus the sample,
                // modulo 256. For signed byte -1 (sample 255) it gives 256 & 0xFF = 0, and for 16
                // it gives 239.
                c = (byte) (255 - colorPlanes[0][inputIndex] & 0xFF);
                m = (byte) (255 - colorPlanes[1][inputIndex] & 0xFF);
                y = (byte) (255 - colorPlanes[2][inputIndex] & 0xFF);
                k = (byte) (255 - colorPlanes[3][inputIndex] & 0xFF);

                data[outIndex++] = (byte) c;
                data[outIndex++] = (byte) m;
                data[outIndex++] = (byte) y;
                data[outIndex++] = (byte) k;

                inputIndex++;
            }
            inputIndex += padding;
        }
    }
}
