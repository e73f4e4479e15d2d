package com.aspose.barcode.internal.colorconv;

import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.jpeg5.JpegException;
import com.aspose.barcode.internal.jpeg11.ScanEncoder;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * YCbCr color converter.
 * Converts RGB to YCbCr color space using standard conversion formulas.
 */
public class YccColorConverter extends ScanEncoder
{
    // RGB to YCbCr conversion coefficients (ITU-R BT.601)
    // Luminance: Y = 0.299*R + 0.587*G + 0.114*B
    public static final double RED_WEIGHT = 0.299;
    public static final double GREEN_WEIGHT = 0.587;
    public static final double BLUE_WEIGHT = 0.114;

    // Standard 8-bit channel range
    private static final int BITS_PER_CHANNEL = 8;
    /**
     * Each of the nine lookup tables has one entry per possible 8-bit value.
     */
    private static final int CHANNEL_RANGE = 256;       // 2^8

    // Fixed-point arithmetic parameters for optimized conversion
    protected static final int FIXED_POINT_BITS = 16;
    /**
     * Each offset marks where one 256-entry sub-table starts; an index is offset plus the channel
     * value (0..255).
     */
    protected static final int TABLE_OFFSET_0 = 0;      // R to Y coefficient
    protected static final int TABLE_OFFSET_256 = 256;    // G to Y coefficient
    protected static final int TABLE_OFFSET_512 = 512;    // B to Y coefficient
    protected static final int TABLE_OFFSET_768 = 768;    // R to Cr coefficient
    protected static final int TABLE_OFFSET_1024 = 1024;   // G to Cr coefficient
    protected static final int TABLE_OFFSET_1280 = 1280;   // B to Cr coefficient + bias
    protected static final int TABLE_OFFSET_1536 = 1536;   // R to Cb coefficient
    protected static final int TABLE_OFFSET_1792 = 1792;   // G to Cb coefficient
    protected static final int TABLE_OFFSET_2048 = 2048;   // B to Cb coefficient + bias

    // Lookup table size: 9 * 256 = 2304 entries
    // Layout: [R→Y][G→Y][B→Y][R→Cr][G→Cr][B→Cr][R→Cb][G→Cb][B→Cb]
    private static final int TABLE_SIZE = 2304;

    // Color space offset for Cb and Cr (128 = neutral point for 8-bit)
    private static final int HALF_RANGE = 128;

    // Fixed-point scaling: 2^16 = 65536
    private static final int FIXED_ONE = 1 << FIXED_POINT_BITS;

    // RGB to YCbCr fixed-point lookup table for optimized conversion.
    protected static final int[] lookupTable = buildLookupTable();

    // RGB to YCbCr conversion coefficients (ITU-R BT.601).
    // Luminance (Y) coefficients - how much each RGB component contributes to brightness.
    protected static final double RED_COEFFICIENT = 0.2990;    // Red contribution to luminance
    protected static final double GREEN_COEFFICIENT = 0.5870;  // Green contribution to luminance
    protected static final double BLUE_COEFFICIENT = 0.1140;   // Blue contribution to luminance

    public YccColorConverter(RasterPainter output)
    {
        this.output = output;
        this.format = PixelFormat.getYCbCr();
    }

    /**
     * Builds fixed-point lookup table for RGB to YCbCr conversion.
     *
     * @return Lookup table with 9*256 entries
     */
    private static int[] buildLookupTable()
    {
        // Chrominance (Cb, Cr) coefficients for RGB to YCbCr conversion.
        // These coefficients are derived from the BT.601 color matrix:
        // Cb = 128 - 0.1687*R - 0.3313*G + 0.5000*B
        // Cr = 128 + 0.5000*R - 0.4187*G - 0.0813*B
        // Only magnitudes are stored here; the signs are applied when filling the table.

        // Blue-difference chrominance (Cb) coefficients
        // Cb measures how much blue deviates from luminance.
        double CB_RED_COEFFICIENT = 0.16873589164785552;   // Red's effect on blue-difference (subtracted)
        double CB_GREEN_COEFFICIENT = 0.3312641083521444;  // Green's effect on blue-difference (subtracted)
        double CB_BLUE_COEFFICIENT = 0.5;                  // Blue's effect on blue-difference (added)

        // Red-difference chrominance (Cr) coefficients
        // Cr measures how much red deviates from luminance.
        double CR_RED_COEFFICIENT = 0.5;                   // Red's effect on red-difference (added)
        double CR_GREEN_COEFFICIENT = 0.41868758915834514; // Green's effect on red-difference (subtracted)
        double CR_BLUE_COEFFICIENT = 0.08131241084165478;  // Blue's effect on red-difference (subtracted)

        // Adding the three entries for one output component and shifting right by 16 gives that
        // component as an integer. For example, white gives Y = 65536 × 255 >> 16 = 255, because
        // the three Y coefficients sum to 1 in fixed point.
        int[] table = new int[TABLE_SIZE];

        // Build tables for all 256 possible 8-bit values (0-255)
        // This pre-computes every possible RGB-to-YCbCr contribution
        for (int value = 0; value < CHANNEL_RANGE; value++)
        {

            // Y = (0.299 × R) + (0.587 × G) + (0.114 × B)
            // Each channel gets its own table for fast lookup.
            table[value + TABLE_OFFSET_0] = toFixedPoint(RED_COEFFICIENT) * value;
            table[value + TABLE_OFFSET_256] = toFixedPoint(GREEN_COEFFICIENT) * value;
            table[value + TABLE_OFFSET_512] = toFixedPoint(BLUE_COEFFICIENT) * value;

            // Cb = 128 - (0.1687 × R) - (0.3313 × G) + (0.5000 × B)
            // Incorporates 128 offset directly into blue table for efficiency.
            table[value + TABLE_OFFSET_1536] = -toFixedPoint(CB_RED_COEFFICIENT) * value;
            table[value + TABLE_OFFSET_1792] = -toFixedPoint(CB_GREEN_COEFFICIENT) * value;
            // (256 << 15) is 128 in 16.16 fixed point. It supplies the Cb and Cr neutral offset,
            // so it is added once per component, in the blue table.
            table[value + TABLE_OFFSET_2048] = (toFixedPoint(CB_BLUE_COEFFICIENT) * value) + ((1 << BITS_PER_CHANNEL) << (FIXED_POINT_BITS - 1));

            // Cr = (0.5000 × R) - (0.4187 × G) - (0.0813 × B) + 128
            // Incorporates 128 offset directly into blue table for efficiency.
            table[value + TABLE_OFFSET_768] = toFixedPoint(CR_RED_COEFFICIENT) * value;
            table[value + TABLE_OFFSET_1024] = -toFixedPoint(CR_GREEN_COEFFICIENT) * value;
            table[value + TABLE_OFFSET_1280] = (-toFixedPoint(CR_BLUE_COEFFICIENT) * value) + ((1 << BITS_PER_CHANNEL) << (FIXED_POINT_BITS - 1));
        }

        return table;
    }

    /**
     * Converts a floating-point coefficient to fixed-point representation.
     *
     * @param value Floating-point value
     * @return 32-bit fixed-point value
     */
    private static int toFixedPoint(double value)
    {
        // Scales by 65536 and rounds; for example 0.299 becomes about 19595.
        return BitUtil.roundToInt((value * FIXED_ONE) + 0.5, FIXED_POINT_BITS - 2);
    }

    @Override
    protected void encodeBlock(byte[] src, byte[] dst)
    {
        int y, cb, cr;
        int index;
        int max = 255;

        // Output has the same number of bytes as input, three per pixel; a trailing partial pixel
        // would read past the end of src.
        if (src.length != dst.length)
        {
            throw new JpegException("Cannot convert colors.");
        }

        for (int i = 0; i < src.length; i = i + 3)
        {
            int r = (int) src[i] & 0xff;
            int g = (int) src[i + 1] & 0xff;
            int b = (int) src[i + 2] & 0xff;

            // Convert RGB to YCbCr using ITU-R BT.601 color space conversion.
            // Formulas:
            //   Y  = (0.299 × R) + (0.587 × G) + (0.114 × B)      # Luminance (brightness)
            //   Cb = 128 - (0.1687 × R) - (0.3313 × G) + (0.5 × B) # Blue-difference chroma
            //   Cr = 128 + (0.5 × R) - (0.4187 × G) - (0.0813 × B) # Red-difference chroma
            // Each component uses pre-computed lookup tables for efficient fixed-point
            // arithmetic (avoids floating-point operations during conversion).
            y = (lookupTable[r + TABLE_OFFSET_0] + lookupTable[g + TABLE_OFFSET_256] + lookupTable[b + TABLE_OFFSET_512]) >> FIXED_POINT_BITS;
            cb = (lookupTable[r + TABLE_OFFSET_1536] + lookupTable[g + TABLE_OFFSET_1792] + lookupTable[b + TABLE_OFFSET_2048]) >> FIXED_POINT_BITS;
            cr = (lookupTable[r + TABLE_OFFSET_768] + lookupTable[g + TABLE_OFFSET_1024] + lookupTable[b + TABLE_OFFSET_1280]) >> FIXED_POINT_BITS;

            // The output is written in place at the same offset as the input pixel.
            index = i;
            // Clamping guards against fixed-point rounding pushing a component just outside 0..255
            // before the byte cast wraps it.
            if (y < 0)
            {
                y = 0;
            }
            else if (y > max)
            {
                y = max;
            }

            if (cb < 0)
            {
                cb = 0;
            }
            else if (cb > max)
            {
                cb = max;
            }

            if (cr < 0)
            {
                cr = 0;
            }
            else if (cr > max)
            {
                cr = max;
            }

            dst[index] = (byte) y;
            dst[index + 1] = (byte) cb;
            dst[index + 2] = (byte) cr;
        }
    }

    @Override
    protected byte[] prepareSamples(int[] src)
    {
        int y, cb, cr;
        int rgb;
        byte r, g, b;
        int srcIndex, dstIndex;
        int max = 255;
        byte[] dst = new byte[src.length * 3];
        srcIndex = 0;
        dstIndex = 0;

        // Local copy of the static table for use inside the loop.
        int[] lT = lookupTable;

        // srcIndex advances in step with i, so every input int is read exactly once.
        for (int i = 0; i < src.length; i++)
        {
            rgb = src[srcIndex++];

            r = (byte) ((rgb >> 16) & 0xff);
            g = (byte) ((rgb >> 8) & 0xff);
            b = (byte) (rgb & 0xff);

            int red = (int) r & 0xff;
            int green = (int) g & 0xff;
            int blue = (int) b & 0xff;

            // Convert RGB to YCbCr using ITU-R BT.601 color space conversion.
            y = (lT[red + TABLE_OFFSET_0] + lT[green + TABLE_OFFSET_256] + lT[blue + TABLE_OFFSET_512]) >> FIXED_POINT_BITS;
            cb = (lT[red + TABLE_OFFSET_1536] + lT[green + TABLE_OFFSET_1792] + lT[blue + TABLE_OFFSET_2048]) >> FIXED_POINT_BITS;
            cr = (lT[red + TABLE_OFFSET_768] + lT[green + TABLE_OFFSET_1024] + lT[blue + TABLE_OFFSET_1280]) >> FIXED_POINT_BITS;

            if (y < 0)
            {
                y = 0;
            }
            else if (y > max)
            {
                y = max;
            }

            if (cb < 0)
            {
                cb = 0;
            }
            else if (cb > max)
            {
                cb = max;
            }

            if (cr < 0)
            {
                cr = 0;
            }
            else if (cr > max)
            {
                cr = max;
            }

            dst[dstIndex++] = (byte) y;
            dst[dstIndex++] = (byte) cb;
            dst[dstIndex++] = (byte) cr;
        }

        return dst;
    }
}
