package com.aspose.barcode.internal.colorconvert2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * A helper class for color space conversion.
 *
 */
public class GrayCopyConverter extends ImageConverter {
    /**
     * Converts only first plane.
     *
     * @param columns - the number of columns
     * @param rows    - the number of rows
     * @param image   - the image for conversion
     */
    public GrayCopyConverter(int columns, int rows, BufferedImage image) {
        super(columns, rows, image);
    }

    /**
     * Converts only first plane.
     *
     * @param srcPlanes - array with planes
     * @param stride    - image width
     */
    @Override
    protected void convertPlanes(byte[][] srcPlanes, int stride) {
        int srcIdx = 0;
        int dstIdx = 0;

        byte[] dstBuff = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        // Without row padding the whole destination buffer is copied at once; this needs
        // srcPlanes[0] to be at least as long as the destination.
        if (stride == columns) {
            System.arraycopy(srcPlanes[0], 0, dstBuff, 0, dstBuff.length);
        } else {
            for (int y = 0; y < rows; y++) {
                System.arraycopy(srcPlanes[0], srcIdx, dstBuff, dstIdx, columns);
                srcIdx += columns;
                dstIdx += columns;
                // Skips the source row padding; e.g. stride 12 with 10 columns skips 2 bytes per
                // row.
                srcIdx += (stride - columns);
            }
        }
    }
}
