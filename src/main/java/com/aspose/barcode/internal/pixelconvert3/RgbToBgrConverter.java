/*
 * Interleaves three planes into packed three-byte pixels with the plane order reversed, so plane 2
 * is written first and plane 0 last.
 */
package com.aspose.barcode.internal.pixelconvert3;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Converts planes to packed bgr.
 */
public class RgbToBgrConverter extends PixelConverter {
    /**
     * Constructor.
     *
     * @param width  Width in pixels.
     * @param height Height in pixels.
     * @param image  Loaded image.
     */
    public RgbToBgrConverter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertPixels(byte[][] colorPlanes, int stride) {
        int inputIndex = 0;
        int outIndex = 0;
        int padding;

        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        padding = stride - width;
        // Output advances by 3 × width per row with no padding, while input advances by stride.
        // With width 4 and stride 8, pixels are read from offsets 0-3, then 8-11, and so on.
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                data[outIndex++] = colorPlanes[2][inputIndex];
                data[outIndex++] = colorPlanes[1][inputIndex];
                data[outIndex++] = colorPlanes[0][inputIndex];
                inputIndex++;
            }
            inputIndex += padding;
        }
    }
}
