/*
 * Converts three-byte Y, Cb, Cr pixels to blue, green, red and an opaque alpha byte. initTables
 * precomputes per-chroma offsets once for each converter. convertLine adds those offsets to Y and
 * maps each sum through a shared byte table obtained from JpegDecoder, indexed from the offset it
 * reports.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts YCbCr (JPEG) samples to 32-bit BGRA using precomputed tables.
 * Uses fixed-point arithmetic: c * 2^{16} = (c * 65536.0 + 0.5).
 */
public class YCbCrToRgbConverter3 extends PixelConverter
{
    private static final int FIXED_SHIFT = 16;
    private static final int HALF_ONE = (1 << (FIXED_SHIFT - 1)); // 32768

    /**
     * Shared byte table and base offset; sums are looked up as table[offset + sum].
     */
    private final ClampTable cache;

    /**
     * Red and blue tables hold whole-number offsets. The two green tables stay in 16-bit fixed
     * point so their sum is shifted only once.
     */
    private int[] cbToBlue;
    private int[] cbToGreen;
    private int[] crToGreen;
    private int[] crToRed;

    public YCbCrToRgbConverter3(int srcOffset, int srcLineSize, int height,
            PixelFormat sourceFormat, Rectangle2 rect,
            PixelFormat destinationFormat, int destCapacity)
    {
        super(srcOffset, srcLineSize, height, sourceFormat, rect.copy(), destinationFormat, destCapacity);
        // Obtained before initTables so the table is ready before any conversion.
        cache = JpegDecoder.getClampTable();
        initTables();
    }

    @Override
    protected void convertLine(byte[] source, int src_, int x, int width, int lineCount,
            byte[] destination, int dest_, int destCapacity)
    {
        // mi is added to every index so sums below 0 or above 255 still fall inside the table.
        final int mi = cache.getOffset();
        byte[] cached = cache.getTable();
        final int _sourceLineSize = sourceLineSize;

        for (int line = 0; line < lineCount; line++)
        {
            int pLine = src_ + _sourceLineSize * line;
            int pRes = line * destCapacity + dest_;
            int pSourcePixel = pLine;

            for (int pixelIndex = 0; pixelIndex < width; pixelIndex++)
            {
                byte y = source[pSourcePixel++];
                byte cb = source[pSourcePixel++];
                byte cr = source[pSourcePixel++];

                // Blue. Example: with Cb = Cr = 128 every chroma term is 0 (the green sum is just
                // 32768, which shifts to 0), so blue, green and red all read table[mi + Y].
                destination[pRes++] = cached[mi + (y & 0xFF) + cbToBlue[(cb & 0xFF)]];
                // Green adds the two fixed-point terms, then shifts once, so the rounding half in
                // cbToGreen is applied a single time.
                destination[pRes++] = cached[mi + (y & 0xFF) + BitMath.shiftRight((cbToGreen[(cb & 0xFF)] + crToGreen[(cr & 0xFF)]),FIXED_SHIFT)];
                destination[pRes++] = cached[mi + (y & 0xFF) + crToRed[(cr & 0xFF)]];
                destination[pRes++] = (byte) 0xFF;
            }
        }
    }

    // Convert a double value to fixed point
    private static int toFixed(double x)
    {
        // Rounds x * 65536 to the nearest integer for non-negative x.
        return (int) (x * (1L << FIXED_SHIFT) + 0.5);
    }

    private void initTables()
    {
        crToRed = new int[256];
        cbToBlue = new int[256];
        crToGreen = new int[256];
        cbToGreen = new int[256];

        int i = 0;
        // cnt is i - 128, so chroma byte 128 maps to offset 0.
        int cnt = -128;
        while (i <= 255)
        {
            // Example: Cr = 255 gives cnt 127, and (91881 * 127 + 32768) >> 16 = 178.
            crToRed[i] = BitMath.shiftRight((toFixed(1.402) * cnt + HALF_ONE),FIXED_SHIFT);
            cbToBlue[i] = BitMath.shiftRight((toFixed(1.772) * cnt + HALF_ONE),FIXED_SHIFT);
            // crToGreen has no rounding half; cbToGreen carries it for the sum.
            crToGreen[i] = -toFixed(0.71414) * cnt;
            cbToGreen[i] = -toFixed(0.34414) * cnt + HALF_ONE;
            i++;
            cnt++;
        }
    }
}
