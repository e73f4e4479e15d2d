/*
 * Converts Y, Cb, Cr pixels to RGB and then to palette indices, packing several indices into each
 * destination byte with the most significant bits first. The constructor fills four fixed-point
 * chroma tables after the base constructor runs. convertLineShifted gets its RGB values from
 * YCbCrToRgbConverter's channel methods.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

public class YccToIndexedConverter extends PackedIndexedConverter {

    private final ClampTable state = JpegDecoder.getClampTable();
    /**
     * fixedShift gives 16 fractional bits; fixedRound is 1 << 15 = 32768, half of one unit, and is
     * added before the right shift so results round to nearest.
     */
    private static final int fixedShift = 16;
    private static final int fixedRound = (1 << (fixedShift - 1));

    private int[] cbToBlue;
    private int[] cbToGreen;
    private int[] crToGreen;
    private int[] crToRed;
    /**
     * Holds a partly filled destination byte between pixels and is reset to zero after each flush.
     */
    private byte packedByte;

    public YccToIndexedConverter(int width, int height, int destinationLineSize, PixelFormat sourceFormat,
            Rectangle2 lineRect, PixelFormat destinationFormat, int sourceLineSize, GeometryInfo palette,
            int destinationLineOffset) {
        super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize,
                palette, destinationLineOffset);

        this.buildTables();
    }

    @Override
    protected void convertLineShifted(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight,
            byte[] destLine, int dstOffset, int dstBits, int shift) {
        byte y, cb, cr;
        int rgb, index;
        for (int i = 0; i < lineHeight; i++) {
            int dstIndex = i * dstBits + dstOffset;
            int bitShift = shift;

            int srcIndex = srcOffset + i * this.sourceLineSize;

            for (int j = 0; j < lineWidth; j++) {
                y = sourceLine[srcIndex++];
                cb = sourceLine[srcIndex++];
                cr = sourceLine[srcIndex++];

                rgb = 0xff000000 | (0xff & YCbCrToRgbConverter.toRed(y, cb, cr)) << 16;
                rgb = rgb | (0xff & YCbCrToRgbConverter.toGreen(y, cb, cr)) << 8;
                rgb = rgb | (0xff & YCbCrToRgbConverter.toBlue(y, cb, cr));

                index = this.destPalette.getValueAt(rgb);
                if (index > this.maxIndex) {
                    index = this.paletteOffset;
                }
                this.packedByte = (byte) (this.packedByte | ((index << bitShift) & 0xff));
                bitShift = bitShift - this.destBitsPerPixel;
                // A byte is written when the next index would start below bit 0 or at the last
                // pixel of the row; after that, bytes start at unusedBits rather than at shift.
                if ((bitShift < 0) || (j + 1 == lineWidth)) {
                    bitShift = this.unusedBits;
                    destLine[dstIndex++] = this.packedByte;
                    this.packedByte = (byte)0;
                }
            }
        }
    }

    // converts to 16.16 fixed point, rounded
    private static int toFixed(double value) {
        // Example: 1.402 * 65536 = 91881.47; adding 0.5 and truncating gives 91881.
        return (int) ((value * (1 << fixedShift)) + 0.5);
    }

    // fixed-point chroma tables for YCbCr to RGB conversion
    private void buildTables() {
        double helper;
        int value;
        this.cbToBlue = new int[256];
        this.cbToGreen = new int[256];
        this.crToGreen = new int[256];
        this.crToRed = new int[256];
        int i, j;
        int bias;

        // Entry i stands for chroma offset j = i - 128 for i from 0 to 254, so i = 0 is -128 and i
        // = 128 is 0.
        for (i = 0, j = -128; i < 255; i++, j++) {
            bias = fixedRound;

            helper = 1.402;
            value = toFixed(helper);
            // Red and blue entries are rounded to whole units; for j = 100, 91881 * 100 + 32768 =
            // 9220868, which shifted right by 16 is 140, matching 1.402 * 100 rounded.
            this.crToRed[i] = BitMath.shiftRight(value * j + bias, fixedShift);

            helper = 1.772;
            value = toFixed(helper);
            this.cbToBlue[i] = BitMath.shiftRight(value * j + bias, fixedShift);

            helper = 0.71414;
            value = toFixed(helper);
            // The green entries stay in 16.16 form and only cbToGreen carries the rounding bias,
            // so adding one entry from each table gives a single bias before one shared shift.
            this.crToGreen[i] = -value * j;

            helper = 0.34414;
            value = toFixed(helper);
            this.cbToGreen[i] = -value * j + bias;
        }
    }
}
