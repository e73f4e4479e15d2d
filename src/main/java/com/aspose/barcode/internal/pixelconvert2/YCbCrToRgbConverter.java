/*
 * Converts interleaved 3-byte Y, Cb, Cr rows into 4-byte pixels whose fourth byte is always 0xFF.
 * initTables builds integer per-chroma tables that are indexed by the raw byte. Each color sum of
 * Y plus its table terms is looked up in the clamp table that JpegDecoder supplies, starting at
 * that table's offset, which keeps the results in byte range. toRed, toGreen and toBlue are
 * separate float conversions that clamp and round each channel on their own; convertLine does not
 * call them.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.jpeg12.BitMath;

public class YCbCrToRgbConverter extends PixelConverter
{
    private static final int SHIFT = 16;

    private static final int HALF = (1 << SHIFT) >> 1;

    private final ClampTable tables;

    private int[] crToRed;
    private int[] cbToGreen;
    private int[] crToGreen;
    private int[] cbToBlue;

    public YCbCrToRgbConverter(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int dstPixelStride)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, dstPixelStride);
        tables = JpegDecoder.getClampTable();
        initTables();
    }

    @Override
    protected void convertLine(byte[] scanLineBytes, int srcOffset, int sourcePixelFormat, int width, int height, byte[] paletteColorFormat, int destOffset, int dstPixelStride)
    {
        // The sums are used as indexes starting from rLimitOffset into limitedValues, so each
        // output byte comes from the clamp table rather than from a cast.
        final int rLimitOffset = tables.getOffset();
        final byte[] limitedValues = tables.getTable();

        // Each of the height rows walks width 3-byte Y, Cb, Cr groups from srcOffset plus row
        // times sourceLineSize, and writes 4 bytes per pixel with alpha 0xFF from destOffset plus
        // row times dstPixelStride.
        for (int row = 0; row < height; row++)
        {
            int i = destOffset + row * dstPixelStride;
            for (int p = srcOffset + row * sourceLineSize, end = p + width * 3; p < end; p += 3)
            {
                short y = (short) (scanLineBytes[p] & 0xFF);
                short cb = (short) (scanLineBytes[p + 1] & 0xFF);
                short cr = (short) (scanLineBytes[p + 2] & 0xFF);
                paletteColorFormat[i++] = limitedValues[rLimitOffset + y + cbToBlue[cr]];
                // The two green terms are kept in 16.16 form and added together before a single
                // shift, so the HALF stored only in cbToGreen rounds the sum once.
                paletteColorFormat[i++] = limitedValues[rLimitOffset + y + BitMath.shiftRight(cbToGreen[cb] + crToGreen[cr], SHIFT)];
                paletteColorFormat[i++] = limitedValues[rLimitOffset + y + crToRed[cb]];
                paletteColorFormat[i++] = (byte) 0xFF;
            }
        }
    }

    /**
     * For Y 100 and Cr 200, the value is 100 + 1.402 * 72 = 200.944, which rounds to 201. Values
     * below 0 become 0 and values above 255 become 255.
     */
    public static byte toRed(byte y, byte cb, byte cr)
    {
        float value = (y & 0xFF) + 1.402f * ((cr & 0xff) - 128);
        return (byte) (0xFF & (value < 0 ? 0 : (value > 255 ? 255 : (int) (value + 0.5f))));
    }

    public static byte toGreen(byte y, byte cb, byte cr)
    {
        // For Y 128 with both chroma values at 128, both terms are 0 and the result is 128.
        float value = (y & 0xFF) - 0.34414f * ((cb & 0xff) - 128) - 0.71414f * ((cr & 0xff) - 128);
        return (byte) (0xFF & (value < 0 ? 0 : (value > 255 ? 255 : (int) (value + 0.5f))));
    }

    public static byte toBlue(byte y, byte cb, byte cr)
    {
        // For Y 0 and Cb 0, the value is 1.772 * -128 = -226.8, which clamps to 0.
        float value = (y & 0xFF) + 1.772f * ((cb & 0xff) - 128);
        return (byte) (0xFF & (value < 0 ? 0 : (value > 255 ? 255 : (int) (value + 0.5f))));
    }

    private static int toFixed(double value)
    {
        return (int) ((value * (1 << SHIFT)) + 0.5);
    }

    /**
     * Table entry i stands for a chroma of i - 128. cbToBlue and crToRed are rounded and shifted
     * down to whole numbers here. For i 255, cbToBlue is (91881 * 127 + 32768) >> 16 = 178.
     * crToGreen and cbToGreen stay in fixed point until convertLine adds them.
     */
    private void initTables()
    {
        this.cbToBlue = new int[256];
        this.crToRed = new int[256];
        this.crToGreen = new int[256];
        this.cbToGreen = new int[256];
        for (int i = 0, x = -128; i <= 255; i++, x++)
        {
            this.cbToBlue[i] = BitMath.shiftRight(toFixed(1.402) * x + HALF, SHIFT);
            this.crToRed[i] = BitMath.shiftRight(toFixed(1.772) * x + HALF, SHIFT);
            this.crToGreen[i] = -toFixed(0.71414) * x;
            this.cbToGreen[i] = -toFixed(0.34414) * x + HALF;
        }
    }
}
