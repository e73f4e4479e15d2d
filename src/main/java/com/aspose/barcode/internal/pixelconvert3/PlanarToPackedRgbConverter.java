package com.aspose.barcode.internal.pixelconvert3;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Planes order can't be simply be inverted or kept. They come as R123, G123, B123. We need R123G123B123.
 */
public class PlanarToPackedRgbConverter extends PixelConverter {

    /**
     * @param width  Width in pixels.
     * @param height Height in pixels.
     * @param image  Loaded image.
     */
    public PlanarToPackedRgbConverter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertPixels(byte[][] colorPlanes, int stride) {
        int inputIndex = 0;
        int outIndex = 0;
        int padding;

        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        padding = stride - width;
        for (int j = 0; j < height; j++) {
            // Interleaves one sample from each of the three planes per pixel, in plane order 0, 1,
            // 2.
            for (int i = 0; i < width; i++) {
                data[outIndex++] = colorPlanes[0][inputIndex];
                data[outIndex++] = colorPlanes[1][inputIndex];
                data[outIndex++] = colorPlanes[2][inputIndex];
                inputIndex++;
            }
            // Skips the padding at the end of each input row.
            inputIndex += padding;
        }
    }
}
