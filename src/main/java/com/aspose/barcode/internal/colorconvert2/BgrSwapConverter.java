package com.aspose.barcode.internal.colorconvert2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * A helper class for color space conversion.
 *
 */
public class BgrSwapConverter extends ImageConverter {
    /**
     * Planar to chunky conversion with the plane order reversed.
     *
     * @param columns - the number of columns
     * @param rows    - the number of rows
     * @param image   - the image for conversion
     */
    public BgrSwapConverter(int columns, int rows, BufferedImage image) {
        super(columns, rows, image);
    }

    /**
     * Planar to chunky conversion, writing the third plane first and the first plane last.
     *
     * @param srcPlanes - array with planes
     * @param stride    - image width
     */
    @Override
    protected void convertPlanes(byte[][] srcPlanes, int stride) {
        int srcIdx = 0;
        int dstIdx = 0;
        byte[] dstBuff = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        // chunky RGB
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < columns; i++) {
                // Planes are written in the order third, second, first, reversing their channel
                // order.
                dstBuff[dstIdx++] = srcPlanes[2][srcIdx];
                dstBuff[dstIdx++] = srcPlanes[1][srcIdx];
                dstBuff[dstIdx++] = srcPlanes[0][srcIdx];
                srcIdx++;
            }
            srcIdx += (stride - columns);
        }
    }
}
