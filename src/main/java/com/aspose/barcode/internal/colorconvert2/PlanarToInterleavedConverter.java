package com.aspose.barcode.internal.colorconvert2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * A helper class for color space conversion.
 *
 */
public class PlanarToInterleavedConverter extends ImageConverter {
    /**
     * Planar (RRR) to chunky (RGB) conversion without Color transformation.
     *
     * @param columns - the number of columns
     * @param rows    - the number of rows
     * @param image   - the image for conversion
     */
    public PlanarToInterleavedConverter(int columns, int rows, BufferedImage image) {
        super(columns, rows, image);
    }

    /**
     * Copies three planes into interleaved data.
     *
     * @param srcPlanes - array with planes
     * @param stride    - image width
     */
    @Override
    protected void convertPlanes(byte[][] srcPlanes, int stride) {
        int srcIdx = 0;
        int dstIdx = 0;

        byte[] dstBuff = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

        // convert planar rgb to chunky rgb (interleaved RGB)
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < columns; i++) {
                // no transform
                dstBuff[dstIdx++] = srcPlanes[0][srcIdx];
                dstBuff[dstIdx++] = srcPlanes[1][srcIdx];
                dstBuff[dstIdx++] = srcPlanes[2][srcIdx];
                srcIdx++;
            }
            srcIdx += stride - columns;
        }
    }
}
