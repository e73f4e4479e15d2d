/*
 * Turns three YCbCr planes into packed three-byte pixels in blue, green, red order. Each channel
 * adds a fixed-point chroma term from YccTables to luma and reads the sum through a clamp table.
 * Padding past the image width is skipped on each row.
 */
package com.aspose.barcode.internal.pixelconvert3;

import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ClampTable;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Converts YCbCr planes to packed bgr pixels using the fixed-point tables.
 */
public class IndexedPaletteConverter extends PixelConverter {

    /**
     * Table that clamps converted samples to the byte range.
     */
    private final ClampTable palette = JpegDecoder.getClampTable();

    /**
     * Constructor.
     */
    public IndexedPaletteConverter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertPixels(byte[][] colorPlanes, int stride) {
        int inputIndex = 0;
        int outIndex = 0;
        int padding;
        short y;
        short cb, cr;

        // Chroma terms can be negative (blueFromCb[0] is -227), so every index is shifted up by
        // paletteOffset.
        int paletteOffset = palette.getOffset();
        byte[] t = palette.getTable();
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        padding = stride - width;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                y = (short) (colorPlanes[0][inputIndex] & 0xFF);
                cb = (short) (colorPlanes[1][inputIndex] & 0xFF);
                cr = (short) (colorPlanes[2][inputIndex] & 0xFF);

                data[outIndex++] = t[paletteOffset + y + YccTables.blueFromCb[cb]];
                // greenFromCb already includes the rounding half, so the two green parts are
                // summed before the shift. With cb = cr = 128 every table term is 0, and all three
                // channels read t[paletteOffset + y], which gives a gray pixel.
                data[outIndex++] = t[paletteOffset + y + BitMath.shiftRight(YccTables.greenFromCb[cb] +
                        YccTables.greenFromCr[cr], YccTables.SHIFT)];
                data[outIndex++] = t[paletteOffset + y + YccTables.redFromCr[cr]];
                inputIndex++;
            }
            inputIndex += padding;
        }
    }
}
