package com.aspose.barcode.internal.colorconvert2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * A helper class for color space conversion.
 *
 */
public class CmykInvertConverter extends ImageConverter {
    /**
     * Planar (CCC MMM YYY KKK) to chunky (CMYKCMYK) conversion without Color transformation.
     *
     * @param columns - the number of columns
     * @param rows    - the number of rows
     * @param image   - the image for conversion
     */
    public CmykInvertConverter(int columns, int rows, BufferedImage image) {
        super(columns, rows, image);
    }

    /**
     * CMYK Planar (CCCCC MMMMM YYYYY KKKKK) to Chunky (CMYK CMYK CMYK ...) and invert values.
     *
     * @param srcPlanes - array with planes
     * @param stride    - image width
     */
    @Override
    protected void convertPlanes(byte[][] srcPlanes, int stride) {
        int srcIdx = 0;
        int dstIdx = 0;
        byte[] dstBuff = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        // chunky CMYK
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < columns; i++) {
                // invert CMYK values
                dstBuff[dstIdx++] = (byte) ((255 - srcPlanes[0][srcIdx]) & 0xff);
                dstBuff[dstIdx++] = (byte) ((255 - srcPlanes[1][srcIdx]) & 0xff);
                dstBuff[dstIdx++] = (byte) ((255 - srcPlanes[2][srcIdx]) & 0xff);
                dstBuff[dstIdx++] = (byte) ((255 - srcPlanes[3][srcIdx]) & 0xff);
                srcIdx++;
            }
            srcIdx += (stride - columns);
        }
    }
}
