package com.aspose.barcode.internal.colorconvert2;

import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.jpeg12.BitMath;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * A helper class for color space conversion.
 *
 */
public class YccLookupConverter extends ImageConverter {
    private final ClampTable clampTable;

    /**
     * Planar (YYY CbCbCb CrCrCr) to chunky (YCbCr) conversion.
     *
     * @param columns - the number of columns
     * @param rows    - the number of rows
     * @param image   - the image for conversion
     */
    public YccLookupConverter(int columns, int rows, BufferedImage image) {
        super(columns, rows, image);
        clampTable = JpegDecoder.getClampTable();
    }

    /**
     * YCbCr Planar (YYYYYYYYY CbCbCbCbCbCb CrCrCrCrCrCrCrCr ...) to Chunky (YCbCr YCbCr YCbCr ...) conversion.
     * Y(0...255) Cb(-128...127) Cr(-128...127)
     *
     * @param srcPlanes - array with planes
     * @param stride    - image width
     */
    @Override
    protected void convertPlanes(byte[][] srcPlanes, int stride) {
        short r;
        short g;
        short b;
        short y;
        short cb;
        short cr;

        int[] cbToBlueTable = YccTables.cbToBlueTable;
        int[] cbToGreenTable = YccTables.cbToGreenTable;
        int[] crToRedTable = YccTables.crToRedTable;
        int[] crToGreenTable = YccTables.crToGreenTable;
        // The clamp table is indexed from this offset, so negative sums and sums above 255 still
        // land inside it and clamp into 0..255.
        final int subTableOff = clampTable.getOffset();
        byte[] subTable = clampTable.getTable();

        byte[] dstBuff = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

        int srcIdx = 0;
        int dstIdx = 0;

        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < columns; i++) {
                // unsigned byte to short value
                y = (short) (srcPlanes[0][srcIdx] & 0xFF);
                cb = (short) (srcPlanes[1][srcIdx] & 0xFF);
                cr = (short) (srcPlanes[2][srcIdx] & 0xFF);
                // short value to unsigned byte clamped into long C style 0-255 range
                r = subTable[subTableOff + y + crToRedTable[cr]];
                // The summed fixed-point green terms are shifted down once, so the rounding half
                // is only in the Cb table.
                g = subTable[subTableOff + y + BitMath.shiftRight(cbToGreenTable[cb] + crToGreenTable[cr], YccTables.FIXED_POINT_SHIFT)];
                b = subTable[subTableOff + y + cbToBlueTable[cb]];

                // srgba havent alpha channel
                dstBuff[dstIdx++] = (byte) (b);
                dstBuff[dstIdx++] = (byte) (g);
                dstBuff[dstIdx++] = (byte) (r);
                srcIdx++;
            }
            srcIdx += (stride - columns);
        }
    }
}
