/*
 * Turns uncompressed TIFF pixel bytes into packed 32-bit colour ints, with one decoder per
 * photometric interpretation, sample layout and predictor. buildLookupTable prepares grey or
 * palette tables, and createConverter picks a ScanlineDecoder subclass from Photometric,
 * ExtraSamples, BitsPerSample and Predictor, falling back to PackedByteDecoder when no case
 * matches. ScanlineDecoder owns the shared position state: it walks the bytes fed through
 * decodeRow, keeps an absolute bit position across calls, skips rows and columns outside the
 * requested rectangle, and stitches together pixels that straddle two calls. Subclasses only turn
 * a run of whole pixels into colours, and the Predictor 2 variants keep running sums that
 * resetState clears at each row start. Odd bit depths go through BitReader, which extracts each
 * channel most significant bit first and scales it to 0..255.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.sampling.BufferProcessor;
import com.aspose.barcode.internal.sampling.RowSource;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.icc2.ColorConverter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.BitReversal;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.tiff4.TiffOptions;

import java.awt.Color;

/**
 * Holds the TIFF options and image size shared by every decoder it creates; the inner decoders are
 * given width and height from here, not from the options.
 */
public abstract class PixelDecoder
{
    private final TiffOptions options;
    /**
     * Samples per pixel, copied once from the options; the converter choice below works from the
     * length of the BitsPerSample array instead.
     */
    private final int channels;
    private final int width;
    private final int height;


    /**
     * Rejects options that no decoder here can handle: missing options, an unset bit depth, and
     * any planar layout other than contiguous. Width and height are taken as given and are not
     * checked against the options.
     */
    protected PixelDecoder(final TiffOptions options, int width, int height)
    {
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }

        if (options.getBitsPerPixel() == 0)
        {
            throw new IllegalArgumentException("The bits per sample are not defined.");
        }

        // PlanarConfiguration 1 is the TIFF chunky layout, where all samples of one pixel sit next
        // to each other; every decoder below reads the channels of a pixel as consecutive bytes or
        // bits.
        if (options.getPlanarConfiguration() != 1)
        {
            throw new IllegalArgumentException("Only contiguous planar configuration is supported at the moment.");
        }

        this.channels = options.getSamplesPerPixel();
        this.options = options;
        this.width = width;
        this.height = height;
    }


    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Alias of getWidth, as getRows is of getHeight.
     */
    public int getColumns()
    {
        return getWidth();
    }

    public int getRows()
    {
        return getHeight();
    }

    public TiffOptions getOptions()
    {
        return options;
    }

    public int getChannels()
    {
        return channels;
    }

    /**
     * Strip height for this decoder's own options; see computeStripRows.
     */
    public int getStripRows()
    {
        return computeStripRows(options);
    }

    /**
     * Derives the rows per strip, treating both TIFF values as unsigned 32-bit. With ImageLength
     * 100: RowsPerStrip 16 gives 16, RowsPerStrip 0 gives 100, and 0xFFFFFFFF is first clamped to
     * Integer.MAX_VALUE and then falls back to 100.
     */
    public static int computeStripRows(final TiffOptions options)
    {
        final int resImgHeight = (int)(options.getImageLength() & 0xFFFFFFFFL);
        final long rowsPerStrip = options.getRowsPerStrip();

        int resRowsPerStrip;
        // Values above Integer.MAX_VALUE would turn negative in an int cast, so they are clamped
        // first.
        if ((rowsPerStrip & 0xFFFFFFFFL) > Integer.MAX_VALUE)
        {
            resRowsPerStrip = Integer.MAX_VALUE;
        }
        else
        {
            resRowsPerStrip = (int)(rowsPerStrip & 0xFFFFFFFFL);
        }

        // Zero, or a strip taller than the image, means the whole image is one strip.
        if (resRowsPerStrip == 0 || resRowsPerStrip > resImgHeight)
        {
            resRowsPerStrip = resImgHeight;
        }

        return resRowsPerStrip;
    }

    /**
     * Builds the per-byte colour table that createConverter needs for Photometric 0, 1 and 3
     * (WhiteIsZero, BlackIsZero, Palette) and returns null for every other value. The result must
     * be passed as the lut argument, because createLutConverter rejects null.
     */
    public static int[][] buildLookupTable(final TiffOptions options)
    {
        int[][] lut = null;

        switch (options.getPhotometric())
        {
            // white is zero, black is zero
            case 0:
            case 1:
                lut = buildGrayscaleTable(options);
                break;

            // palette
            case 3:
                lut = buildPaletteTable(options);
                break;
        }
        return lut;
    }

    /**
     * Selects a RowSource for the photometric interpretation in options, giving each decoder its
     * own copy of rect. Photometric 0, 1 and 3 need the table from buildLookupTable; RGB, CMYK and
     * CIE L*a*b* decide from ExtraSamples, BitsPerSample and Predictor. A combination those
     * helpers return null for, an unknown photometric, or CMYK with an ICC profile all end with
     * PackedByteDecoder.
     */
    public RowSource createConverter(final TiffOptions options, final int[][] lut, Rectangle2 rect)
    {
        RowSource converter = null;
        switch (options.getPhotometric())
        {
            // grayscale and palette
            case 0:
            case 1:
            case 3:
                converter = createLutConverter(options, lut, rect.copy());
                break;

            // RGB
            case 2:
                converter = createMultiChannelConverter(options, rect.copy());
                break;

            // CMYK
            case 5:
                // Only CMYK without an embedded ICC profile gets a colour decoder here; with a
                // profile, converter stays null and the packed byte fallback below is taken.
                if (options.getIccProfile() == null)
                {
                    converter = createUnpremultipliedConverter(options, rect.copy());
                }
                break;

            // CIE L*a*b*
            case 8:
                converter = createLabConverter(options, rect.copy());
                break;
            default:
                break;
        }

        // Fallback that copies the bytes of each pixel into the output int without any colour
        // conversion.
        if (converter == null)
        {
            converter = new PackedByteDecoder(options.getBitsPerPixel(), width, height, rect.copy());
        }

        return converter;
    }

    /**
     * Reverses the bit order of count bytes starting at offset, in place, by mapping each byte
     * through BitReversal.TABLE. Nothing happens when count is zero or negative.
     */
    public static void reverseBits(final byte[] data, int offset, int count)
    {
        for (; count-- > 0; ++offset)
        {
            data[offset] = BitReversal.TABLE[data[offset] & 0xff];
        }
    }

    //region Lookup tables
    public static int[][] buildPaletteTable(final TiffOptions options)
    {
        // Expands the TIFF ColorMap into a table indexed by one source byte, or by one 16-bit
        // sample, whose row lists the colours of every pixel packed in that value, most
        // significant bits first; LookupPackedDecoder can then colour a whole byte with one
        // lookup. With Predictor 2 or an unusual depth, the plain index-to-colour table is
        // returned as a single row instead, because differenced or odd-width indices have to be
        // rebuilt before any lookup.
        int bitsPerSample = options.getBitsPerPixel();
        // factor is the number of pixels in one byte: 8 for 1-bit, 4 for 2-bit, 2 for 4-bit and 1
        // for 8-bit samples.
        int factor = 8 / bitsPerSample;
        int max = 256;
        int bitOffset = 8;
        // 16-bit samples are looked up as a whole value, so the table has 65536 rows of one colour
        // each.
        if (bitsPerSample == 16)
        {
            factor = 1;
            max = 0x10000;
            bitOffset = 16;
        }

        int length = (int)MathUtil.pow(2, bitsPerSample);
        final int[] palette = options.getColorMap();
        if (palette == null)
        {
            throw new InvalidOperationException(
                    "The color map is not defined in the palettized image.");
        }

        // The map must hold exactly 2^bits entries, for example 16 for 4-bit data and 256 for
        // 8-bit data.
        if (palette.length != length)
        {
            throw new InvalidOperationException(
                    "Color map entries must contain 2**(bits per sample) values.");
        }

        int[][] res = null;
        boolean simpleCase = bitsPerSample == 1 || bitsPerSample == 2 || bitsPerSample == 4 || bitsPerSample == 8 || bitsPerSample == 16;
        // Differenced (Predictor 2) and odd-width samples are turned into indices by the decoder
        // itself, so only the plain palette is needed.
        if (options.getPredictor() == 2 || !simpleCase)
        {
            res = new int[1][];
            res[0] = new int[length];
            for (int i = 0; i < length; ++i)
            {
                res[0][i] = palette[i];
            }
        }
        else
        {
            res = new int[max][];
            int mask = (1 << bitsPerSample) - 1;
            for (int i = 0; i < max; ++i)
            {
                res[i] = new int[factor];
                for (int j = 0; j < factor; ++j)
                {
                    // Example for 4 bits: row 0xA3 has two entries, palette[0xA] from the high
                    // nibble (shift 8 - 4 = 4) and palette[3] from the low nibble (shift 0).
                    res[i][j] = palette[(i >> (bitOffset - (j + 1) * bitsPerSample)) & mask];
                }
            }
        }

        return res;
    }

    /**
     * Builds grey ARGB levels for all 2^bits sample values, ascending or descending depending on
     * Photometric, then expands them per byte in the same way as buildPaletteTable. Each entry is
     * opaque and has the same level in red, green and blue.
     */
    private static int[][] buildGrayscaleTable(final TiffOptions options)
    {
        int bitsPerSample = options.getBitsPerPixel();
        int colors = (int)MathUtil.pow(2, bitsPerSample);
        int factor = 8 / bitsPerSample;
        double scale = 1;
        int count = 256;
        int bitOffset = 8;
        int white = 255;
        // 16-bit levels are computed on a 0..65536 scale and divided by scale (65535 / 255 = 257)
        // back to 8-bit levels.
        if (bitsPerSample == 16)
        {
            scale = (double)0xFFFF / 255;
            factor = 1;
            count = 0x10000;
            bitOffset = 16;
            white = 0x10000;
        }

        // At most 65536 levels are generated, whatever the depth.
        int[] palette = new int[MathUtil.min(colors, 0x10000)];

        // Levels step linearly from b by a. For WhiteIsZero at 8 bits, a = -1 and b = 255, so
        // sample 0 is white and sample 255 black; at 1 bit, a = -255, giving 255 then 0.
        double a = -255 * scale / (double)(colors - 1);
        double b = white;
        // BlackIsZero turns the ramp around to start at 0 and rise: 8-bit sample i becomes level
        // i, and 16-bit sample 65535 becomes (int)(65535 / 257 + 0.5) = 255.
        if (options.getPhotometric() == 1)
        {
            a = -a;
            b = 0;
        }

        double value = b;
        for (int i = 0; i < palette.length; ++i)
        {
            // Rounded to the nearest 8-bit level; with 16-bit WhiteIsZero the first value, 65536 /
            // 257, rounds to 255 and the last, 1 / 257, rounds to 0.
            int alpha = (int)(value / scale + 0.5);
            palette[i] = (255 << 24) | (alpha << 16) | (alpha << 8) | alpha;
            value += a;
        }

        boolean simpleCase = bitsPerSample == 1 || bitsPerSample == 2 || bitsPerSample == 4 || bitsPerSample == 8 || bitsPerSample == 16;
        int[][] res = null;
        // Same split as in buildPaletteTable: differenced or odd-width samples use the plain level
        // table as a single row.
        if (options.getPredictor() == 2 || !simpleCase)
        {
            res = new int[1][];
            res[0] = palette;
        }
        else
        {
            res = new int[count][];
            int mask = (1 << bitsPerSample) - 1;
            for (int i = 0; i < count; ++i)
            {
                res[i] = new int[factor];
                for (int j = 0; j < factor; ++j)
                {
                    res[i][j] = palette[(i >> (bitOffset - (j + 1) * bitsPerSample)) & mask];
                }
            }
        }

        return res;
    }
    //endregion

    //region Converters
    private RowSource createLutConverter(final TiffOptions options, final int[][] lut, Rectangle2 rect)
    {
        // Picks the grey or palette decoder. Depth 16 and depths 1, 2, 4 and 8 use the per-byte
        // table directly, or only its first row when Predictor 2 means indices must be rebuilt
        // from running sums. Any other depth unpacks the single channel with a bit reader and then
        // looks it up in a 256-entry table.
        if (lut == null)
        {
            throw new ArgumentNullException("lut");
        }

        ScanlineDecoder converter = null;
        BufferProcessor processor = null;
        if (options.getBitsPerPixel() == 16)
        {
            if (options.getPredictor() == 2)
            {
                converter = new Palette16Decoder(options.getBitsPerPixel(), width, height, lut[0], rect.copy());
            }
            else
            {
                converter = new Lookup16Decoder(options.getBitsPerPixel(), width, height, lut, rect.copy());
            }
        }
        else if (options.getBitsPerPixel() == 1 || options.getBitsPerPixel() == 2 || options.getBitsPerPixel() == 4 || options.getBitsPerPixel() == 8)
        {
            if (options.getPredictor() == 2)
            {
                converter = new PalettePackedDecoder(options.getBitsPerPixel(), width, height, lut[0], rect.copy());
            }
            else
            {
                converter = new LookupPackedDecoder(options.getBitsPerPixel(), width, height, lut, rect.copy());
            }
        }
        else
        {
            // Odd depths such as 12 bits are read by a BitReader, which needs one width per
            // channel.
            int[] bits = options.getBitsPerSample();
            if (bits.length != 1)
            {
                throw new InvalidOperationException(StringUtil.concat(
                        new Object[]{"The grayscale color converter supports only single channel. Found ",
                                Integer.valueOf(bits.length), " channels instead."}));
            }

            // Palette indices are kept as raw values (scale 1.0), while grey samples are scaled to
            // 0..255, for example a 12-bit sample by 255 / 4095.
            final double[] conversions = options.getPhotometric() == 3 ? new double[]{1.0} : computeScales(bits);
            int[] table = lut[0];
            if (options.getPhotometric() != 3)
            {
                // samples are scaled to 0..255, so the gray levels are resampled to match
                table = new int[256];
                for (int i = 0; i < table.length; ++i)
                {
                    // Picks the nearest full-depth level for each 8-bit value: with 4096 levels, i
                    // = 128 maps to (int)(128 * 4095 / 255.0 + 0.5) = 2056 and i = 255 maps to
                    // 4095.
                    table[i] = lut[0][(int)(i * (lut[0].length - 1) / 255.0 + 0.5)];
                }
            }
            converter = new GrayscaleConvertDecoder(options.getBitsPerPixel(), width, height, table, rect.copy(),
                    createBitUnpacker(options, bits, conversions));
        }

        return converter;
    }

    /**
     * Chooses an RGB decoder in this order: associated alpha (ExtraSamples 1), unassociated alpha
     * (ExtraSamples 2), then plain RGB. Within each group, 8-bit channels in a whole-byte pixel
     * use a fixed-offset byte decoder, with running sums for Predictor 2, and other widths go
     * through a BitReader. It returns null, so that createConverter falls back, only when fewer
     * than three channel widths are listed.
     */
    private RowSource createMultiChannelConverter(final TiffOptions options, Rectangle2 rect)
    {
        RowSource converter = null;
        int[] bits = options.getBitsPerSample();
        int bitsPerSample = options.getBitsPerPixel();
        // bitsPerSample here is the whole pixel width from getBitsPerPixel, so 32 bits with four
        // 8-bit channels qualifies; the & 0xFFFF keeps only the low 16 bits of each listed width.
        if (options.getExtraSamples() == 1 && bits.length >= 4 && bitsPerSample >= 32 && bitsPerSample % 8 == 0 &&
                (bits[0] & 0xFFFF) == 8 && (bits[1] & 0xFFFF) == 8 &&
                (bits[2] & 0xFFFF) == 8 && (bits[3] & 0xFFFF) == 8)
        {
            if (options.getPredictor() == 2)
            {
                converter = new PredictorAlphaDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
            else
            {
                converter = new AlphaUnpremulDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
        }
        else if (options.getExtraSamples() == 1 && bits.length >= 4)
        {
            converter = new LutRgbaUnpremulDecoder(bitsPerSample, width, height, rect.copy(),
                    createBitUnpacker(options, bits, computeScales(bits)));
        }
        else if (options.getExtraSamples() == 2 && bits.length >= 4 && bitsPerSample >= 32 && bitsPerSample % 8 == 0 &&
                (bits[0] & 0xFFFF) == 8 && (bits[1] & 0xFFFF) == 8 && (bits[2] & 0xFFFF) == 8 &&
                (bits[3] & 0xFFFF) == 8)
        {
            if (options.getPredictor() == 2)
            {
                converter = new PredictorArgbDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
            else
            {
                converter = new ArgbDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
        }
        else if (options.getExtraSamples() == 2 && bits.length >= 4)
        {
            converter = new LutRgbaDecoder(options.getBitsPerPixel(), width, height, rect.copy(),
                    createBitUnpacker(options, bits, computeScales(bits)));
        }
        else if (bits.length >= 3 && bitsPerSample >= 24 && bitsPerSample % 8 == 0 &&
                (bits[0] & 0xFFFF) == 8 && (bits[1] & 0xFFFF) == 8 && (bits[2] & 0xFFFF) == 8)
        {
            if (options.getPredictor() == 2)
            {
                converter = new PredictorRgbDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
            else
            {
                converter = new RgbDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
        }
        else if (bits.length >= 3)
        {
            converter = new LutRgbDecoder(options.getBitsPerPixel(), width, height, rect.copy(),
                    createBitUnpacker(options, bits, computeScales(bits)));
        }
        return converter;
    }

    /**
     * Chooses a CMYK decoder. ExtraSamples 1 with 8-bit channels un-premultiplies by the fifth
     * byte. ExtraSamples 0 with 8-bit channels uses running sums for Predictor 2 and the default
     * ICC profiles otherwise, and ExtraSamples 0 at other depths goes through a BitReader.
     * Anything else, such as ExtraSamples 2 or fewer than four channels, returns null, and
     * createConverter falls back.
     */
    private RowSource createUnpremultipliedConverter(final TiffOptions options, Rectangle2 rect)
    {
        RowSource converter = null;
        int[] bits = options.getBitsPerSample();
        if (options.getExtraSamples() == 1 && bits.length >= 4 && options.getBitsPerPixel() >= 32 && options.getBitsPerPixel() % 8 == 0 &&
                (bits[0] & 0xFFFF) == 8 && (bits[1] & 0xFFFF) == 8 &&
                (bits[2] & 0xFFFF) == 8 && (bits[3] & 0xFFFF) == 8)
        {
            if (options.getPredictor() == 2)
            {
                converter = new PredictorCmykaDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
            else
            {
                converter = new CmykaDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
        }
        else if (options.getExtraSamples() == 0 && bits.length >= 4 && options.getBitsPerPixel() >= 32 && options.getBitsPerPixel() % 8 == 0 &&
                (bits[0] & 0xFFFF) == 8 && (bits[1] & 0xFFFF) == 8 &&
                (bits[2] & 0xFFFF) == 8 && (bits[3] & 0xFFFF) == 8)
        {
            if (options.getPredictor() == 2)
            {
                converter = new PredictorCmykDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
            else
            {
                converter = new IccCmykDecoder(options.getBitsPerPixel(), width, height, rect.copy(), options.getIccProfile());
            }
        }
        else if (options.getExtraSamples() == 0 && bits.length >= 4)
        {
            final double[] conversions = computeScales(bits);
            converter = new LutCmykDecoder(options.getBitsPerPixel(), width, height, rect.copy(), createBitUnpacker(options, bits,
                    conversions));
        }
        return converter;
    }

    /**
     * Same pattern for CIE L*a*b*. Three 8-bit channels with no extra samples use LabDecoder or
     * its running-sum variant, other depths go through a BitReader, and extra samples or fewer
     * than three channels return null.
     */
    private RowSource createLabConverter(final TiffOptions options, Rectangle2 rect)
    {
        RowSource converter = null;
        int[] bits = options.getBitsPerSample();
        if (options.getExtraSamples() == 0 && bits.length >= 3 && options.getBitsPerPixel() >= 24 && options.getBitsPerPixel() % 8 == 0 &&
                (bits[0] & 0xFFFF) == 8 && (bits[1] & 0xFFFF) == 8 && (bits[2] & 0xFFFF) == 8)
        {
            if (options.getPredictor() == 2)
            {
                converter = new PredictorLabDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
            else
            {
                converter = new LabDecoder(options.getBitsPerPixel(), width, height, rect.copy());
            }
        }
        else if (options.getExtraSamples() == 0 && bits.length >= 3)
        {
            converter = new LabConvertDecoder(options.getBitsPerPixel(), width, height, rect.copy(),
                    createBitUnpacker(options, bits, computeScales(bits)));
        }
        return converter;
    }

    /**
     * Per-channel factor that maps an n-bit value onto 0..255: 4 bits give 255 / 15 = 17, 8 bits
     * give 1, and 16 bits give about 0.00389.
     */
    private double[] computeScales(final int[] bits)
    {
        final double[] scales = new double[bits.length];
        for (int i = 0; i < scales.length; ++i)
        {
            scales[i] = 255.0 / (MathUtil.pow(2, bits[i]) - 1.0);
        }
        return scales;
    }

    /**
     * Predictor 2 needs the reader that keeps a running value per channel; otherwise each value is
     * used as read.
     */
    private BufferProcessor createBitUnpacker(final TiffOptions options, final int[] bits, final double[] conversions)
    {
        BitReader unpacker = null;
        if (options.getPredictor() == 2)
        {
            unpacker = new ByteStateBitReader(bits, conversions);
        }
        else
        {
            unpacker = new BitReader(bits, conversions);
        }
        return unpacker;
    }
    //endregion

    //region Decoders
    public abstract static class ScanlineDecoder implements RowSource
    {
        /**
         * Width of one whole pixel in bits, as passed from getBitsPerPixel; every column step
         * moves bitPosition by this amount.
         */
        private final int bitsPerSample;
        private final int width;
        private final int height;
        /**
         * Scanline length in bits rounded up to whole bytes, since each row starts on a byte
         * boundary; width 10 at 1 bit gives 16.
         */
        private final long rowBits;
        /**
         * Unused bits at the end of each row: width 10 at 1 bit leaves 6, and a byte-aligned row
         * leaves 0.
         */
        private final long rowPadBits;
        /**
         * Bytes carried over from the previous decodeRow call: either a copy of an incomplete
         * pixel, or the caller's own array when the output filled up before the input ran out.
         */
        private byte[] pendingBytes;
        /**
         * pendingLength is a byte count for a copied incomplete pixel but an end offset when
         * pendingBytes is the caller's array. pendingOffset is where the pending data starts,
         * pendingFill is its bit offset in that byte, and pendingBits is how many pending bits
         * remain.
         */
        private int pendingLength;
        private int pendingOffset;
        private int pendingFill;
        private long pendingBits;
        /**
         * Number of leading bytes still to be discarded before decoding starts. It is set from the
         * rectangle's top row, by setThreshold, and by updatePending when a row ends outside the
         * rectangle.
         */
        private int skipBits;
        /**
         * Absolute bit position of the next point where decoding resumes, as computed by
         * adjustBoundary; it equals bitPosition while the position is inside the rectangle.
         */
        private long boundaryBits;
        /**
         * Requested rectangle in pixel columns and rows; when it is empty, every row is decoded to
         * its full width.
         */
        private Rectangle2 tiling = new Rectangle2();
        /**
         * Running total of endOffset over all decodeRow calls, reported by getDepth.
         */
        private int bytesConsumed;
        /**
         * Absolute position in the image's bit stream, row * rowBits + column * bitsPerSample;
         * every row and column used for decoding is derived from it.
         */
        private long bitPosition;


        /**
         * Starts with skipBits covering every full row above the rectangle's top: top 2 with
         * rowBits 80 gives 20 bytes.
         */
        protected ScanlineDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            this.width = width;
            this.height = height;
            this.rowPadBits = (8 - (long)this.width * bitsPerSample % 8) % 8;
            this.rowBits = (((long)this.width * bitsPerSample) + 7) / 8 * 8;

            this.bitsPerSample = bitsPerSample;
            rect.copyTo(this.tiling);
            this.skipBits = (int)((tiling.getTop() * rowBits) / 8);
        }


        /**
         * Current position as (column, row): rowBits 16, 1-bit pixels and bitPosition 37 give
         * column 5 and row 2.
         */
        @Override
        public Point2 getPixels()
        {
            final int top = (int)(bitPosition / rowBits);
            final int left = (int)((bitPosition % rowBits) / bitsPerSample);
            return new Point2(left, top);
        }

        @Override
        public int getDepth()
        {
            return bytesConsumed;
        }

        protected int getBitsPerPixel()
        {
            return this.bitsPerSample;
        }

        /**
         * Reports whether data from an earlier call is waiting to be completed or flushed.
         */
        @Override
        public boolean isInverted()
        {
            return pendingBytes != null;
        }


        /**
         * Flushes the whole pixels left over when the output array filled during decodeRow. It
         * must be called, with free room in colors, before the next decodeRow, which otherwise
         * throws. An incomplete pixel of fewer than bitsPerSample bits is left for decodeRow to
         * complete.
         */
        @Override
        public void applyOffsets(final int[] colors, final int[] colorIndex)
        {
            if (pendingBytes != null && pendingBits >= bitsPerSample)
            {
                this.decodeBlock(colors, colorIndex, pendingBytes, pendingOffset, pendingLength);
            }
        }

        /**
         * Moves to a pixel: the second argument selects the scanline (times rowBits) and the first
         * selects the pixel within it (times bitsPerSample). For example, (3, 2) with rowBits 16
         * and 1-bit pixels gives bit 35. Any pending skip is cancelled.
         */
        @Override
        public void setRange(int row, int column)
        {
            this.bitPosition = column * rowBits + row * (long)bitsPerSample;
            this.skipBits = 0;
        }

        /**
         * Positions at the start of scanline offset and skips the bytes of the rows between it and
         * the rectangle's top; when offset is at or past the top, the count is zero or negative
         * and decodeRow skips nothing.
         */
        @Override
        public void setThreshold(int offset)
        {
            this.bitPosition = offset * rowBits;
            this.skipBits = (int)((tiling.getTop() - offset) * rowBits / 8);
        }

        /**
         * Decodes bytes[0, endOffset) into colors, starting at colorIndex[0], which advances by
         * one per pixel written. Leading bytes still owed to skipBits are dropped first; otherwise
         * an incomplete pixel from the last call is completed with the first bytes of this one.
         * The rest then goes to decodeBlock. bytesConsumed always grows by endOffset, even when
         * bytes are skipped or held back.
         */
        @Override
        public void decodeRow(final byte[] bytes, int endOffset, final int[] colors, final int[] colorIndex)
        {
            if (colors == null)
            {
                throw new ArgumentNullException("colors");
            }

            // At least one free slot must remain in colors.
            if (colors.length - colorIndex[0] <= 0)
            {
                throw new ArgumentOutOfRangeException("colors", "Cannot fill colors. Check the incoming array.");
            }

            if (endOffset < 0)
            {
                throw new ArgumentOutOfRangeException("endOffset", "Expected positive integer.");
            }

            int currentOffset = 0;

            // if we have to skip some data
            if (skipBits > 0)
            {
                // Skipping can span several calls: only as many bytes as this call has are
                // dropped, and the remainder stays in skipBits. Pending data is not handled in the
                // same call.
                final int skipBytes = MathUtil.min(endOffset, this.skipBits);
                currentOffset += skipBytes;
                this.bitPosition += (skipBytes * 8);
                this.skipBits -= skipBytes;
            }
            // if we have pending data from the previous scanline
            else if (pendingBytes != null)
            {
                // Whole pixels are still waiting, and applyOffsets has to flush them before new
                // data can be appended.
                if (pendingBits >= bitsPerSample)
                {
                    throw new InvalidOperationException(
                            "The method Convert was called incorrectly. Method FillLeftValues should be called first as there is some data pending to fill.");
                }

                // Bytes needed to complete the pixel: with 24-bit pixels and 8 pending bits, (24 -
                // 8 + 7) / 8 = 2.
                final long neededBytes = (bitsPerSample - pendingBits + 7) / 8;
                // If this call has fewer bytes than that, all of them are appended and the pixel
                // stays pending until a later call.
                final long pendingBytesCount = MathUtil.min((endOffset - currentOffset),
                        neededBytes);
                final long totalBytesCount = pendingLength + pendingBytesCount;
                final byte[] pendingBuffer = new byte[(int)totalBytesCount];

                int j = 0;
                for (j = 0; j < pendingLength; ++j)
                {
                    pendingBuffer[j] = pendingBytes[j];
                }

                // pendingLength grows with each appended byte, so it ends equal to the stitched
                // buffer's length.
                for (; j < totalBytesCount; ++j, ++pendingLength)
                {
                    pendingBuffer[j] = bytes[currentOffset++];
                }

                pendingBytes = pendingBuffer;
                pendingBits += pendingBytesCount * 8;
                // The pixel is decoded only when every needed byte has arrived.
                if (pendingBytesCount == neededBytes)
                {
                    final int row = (int)(bitPosition / rowBits);
                    final int column = (int)((bitPosition % rowBits) / bitsPerSample);
                    // This is one pixel for widths of 8 bits or more, and possibly several for
                    // narrower pixels, since fewer than bitsPerSample + 8 bits are then available.
                    int maxColumns = (int)(pendingBits / bitsPerSample);

                    int availableColumns;
                    if (tiling.isEmpty())
                    {
                        availableColumns = MathUtil.min(width - column, maxColumns);
                    }
                    else
                    {
                        availableColumns = MathUtil.min(tiling.getRight() - column, maxColumns);
                    }

                    // A pixel at column 0 starts a new row, so running-sum state is cleared before
                    // it is decoded.
                    if (column == 0)
                    {
                        resetState();
                    }

                    // A pixel left of the rectangle is not written but is still passed to
                    // skipBytes, so running-sum decoders stay in step.
                    if (column < tiling.getLeft())
                    {
                        int shiftColumn = MathUtil.min(tiling.getLeft() - column,
                                availableColumns);
                        skipBytes(pendingBuffer, pendingOffset, pendingFill, shiftColumn);
                        bitPosition += (shiftColumn * bitsPerSample);
                    }
                    else
                    {
                        int fillColumn = MathUtil.min(availableColumns,
                                colors.length - colorIndex[0]);
                        decodeScanline(colors, colorIndex, pendingBuffer, pendingOffset, pendingFill, fillColumn);
                        // If we filled the line with rgb pixels..
                        if (column + fillColumn == width)
                        {
                            // Jumping to the start of the next row also steps over the row's
                            // padding bits.
                            bitPosition = (row + 1) * rowBits;
                        }
                        else
                        {
                            bitPosition += (fillColumn * bitsPerSample);
                        }
                    }

                    // When the completed pixel ends mid-byte, the last appended byte still holds
                    // bits of the next pixel, so reading resumes on that byte. Example: 12-bit
                    // pixels with 8 pending bits take one byte and use 4 of its bits, so
                    // bitPosition % 8 = 4 sends currentOffset back one.
                    if ((bitPosition % 8) > 0)
                    {
                        currentOffset--;
                    }

                    // The stitched buffer is discarded, and the rest of this call is decoded
                    // directly from bytes.
                    pendingBytes = null;
                    pendingOffset = 0;
                    pendingLength = 0;
                    pendingFill = 0;
                    pendingBits = 0;
                }
            }

            // convert the rest of the row to rgb colors
            if (currentOffset < endOffset)
            {
                this.decodeBlock(colors, colorIndex, bytes, currentOffset, endOffset);
            }

            // Counts the whole input, including skipped and held-back bytes.
            this.bytesConsumed += endOffset;
        }

        /**
         * Writes length pixels, starting at srcBuf[srcIndex] and bit bitOffset, into dstBuf while
         * advancing dstIndex[0]. The callers only pass runs that fit the available bits, the free
         * output slots and the current row.
         */
        protected abstract void decodeScanline(final int[] dstBuf, final int[] dstIndex, final byte[] srcBuf, int srcIndex, int bitOffset, int length);

        /**
         * Called for pixels that lie outside the rectangle but come before wanted pixels in the
         * same row; decoders with running sums override it to accumulate without writing. The
         * empty default suffices when each pixel decodes independently.
         */
        protected void skipBytes(final byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {

        }

        /**
         * Called before decoding or skipping from column 0; decoders with running sums or bit
         * readers override it so that each row starts from zero.
         */
        protected void resetState()
        {

        }

        /**
         * Decodes as many whole pixels as both the input bytes and the free output slots allow,
         * starting at bitPosition, then records what is left through updatePending. With a
         * rectangle, adjustBoundary first jumps over data outside it and each run stops at the
         * rectangle's right edge; without one, runs go to the row end.
         */
        private void decodeBlock(final int[] colors, final int[] colorIndex, final byte[] bytes, int startOffset,
                                 int endOffset)
        {
            int row = (int)(bitPosition / rowBits);
            int column = (int)((bitPosition % rowBits) / bitsPerSample);
            // When the position is already past the image, the bytes are ignored and pending state
            // is left as it was.
            if (row >= height || column >= width)
            {
                return;
            }

            int currentOffset = startOffset;
            int bitOffset = (int)(bitPosition % 8);
            // Usable bits from the current bit offset to endOffset: 5 bytes starting at bit 4 give
            // 36.
            long currentBitCount = ((endOffset - currentOffset) * 8) - bitOffset;
            for (; currentBitCount >= bitsPerSample && colorIndex[0] < colors.length; )
            {
                int maxColumns = (int)(currentBitCount / bitsPerSample);
                int availableColumns = 0;

                // check for existing boundaries
                if (tiling.isEmpty())
                {
                    availableColumns = MathUtil.min(width - column, maxColumns);
                }
                else
                {
                    final int[] off = new int[]{currentOffset};
                    final int[] col = new int[]{column};
                    final int[] r = new int[]{row};
                    adjustBoundary(bytes, off, currentBitCount, col, r);
                    currentOffset = off[0];
                    column = col[0];
                    row = r[0];
                    // A run is computed only when adjustBoundary ended on a resume point inside
                    // the rectangle; otherwise availableColumns stays 0 and the loop rechecks with
                    // the bytes that remain.
                    if (bitPosition == boundaryBits)
                    {
                        //there can be another boundary so we have to check it
                        bitOffset = (int)(bitPosition % 8);
                        availableColumns = computeRun(currentOffset, endOffset, bitOffset, column);
                    }
                }

                // Never writes past the end of colors; a shorter run leaves whole pixels for
                // updatePending to keep.
                availableColumns = MathUtil.min(availableColumns,
                        colors.length - colorIndex[0]);
                if (availableColumns > 0)
                {
                    if (column == 0)
                    {
                        resetState();
                    }

                    decodeScanline(colors, colorIndex, bytes, currentOffset, bitOffset, availableColumns);
                    // Advances by the whole bytes crossed; a run ending mid-byte leaves
                    // currentOffset on that byte, with bitPosition recording the exact bit.
                    currentOffset += ((availableColumns * bitsPerSample) + bitOffset) / 8;
                    column += availableColumns;
                    bitPosition += (availableColumns * this.bitsPerSample);
                    if (column == width)
                    {
                        column = 0;
                        row += 1;
                        // At a row end, the partial last byte holds only padding. Width 10 at 1
                        // bit ends at bit 2 of the second byte, so the offset steps one byte
                        // further and bitPosition gains the 6 padding bits to reach 16.
                        if (rowPadBits > 0)
                        {
                            currentOffset += 1;
                            bitPosition += rowPadBits;
                        }
                    }
                }

                // now we have to recheck the total bounds
                bitOffset = (int)(bitPosition % 8);
                currentBitCount = ((endOffset - currentOffset) * 8) - bitOffset;
            }
            updatePending(bytes, currentOffset, endOffset, bitOffset, currentBitCount, column, row);
        }

        /**
         * Moves bitPosition from a point outside the rectangle toward the next point where wanted
         * pixels start, as far as the available bits allow. It returns the new byte offset, column
         * and row through the one-element arrays. Inside the rectangle it only records bitPosition
         * as the boundary. Pixels passed over at the start of a rectangle row are still fed to
         * skipBytes so that running sums match.
         */
        private void adjustBoundary(final byte[] bytes, final int[] bytesOffset, final long maxBitCount,
                                    final int[] column, final int[] row)
        {
            if (tiling.contains(column[0], row[0]))
            {
                boundaryBits = bitPosition;
            }
            else
            {
                // A new target is computed only once the previous one has been reached; until then
                // the move continues toward the old one.
                if (bitPosition >= boundaryBits)
                {
                    // The target depends on the position. Above the rectangle it is the
                    // rectangle's top-left pixel, and below it is the end of the image. Left of
                    // the rectangle it is the left edge of the same row. Right of it, it is the
                    // left edge of the next row, or the image end after the last rectangle row.
                    if (row[0] < tiling.getTop())
                    {
                        boundaryBits = tiling.getTop() * rowBits + tiling.getLeft() * bitsPerSample;
                    }
                    else if (row[0] >= tiling.getBottom())
                    {
                        boundaryBits = height * rowBits;
                    }
                    else if (column[0] < tiling.getLeft())
                    {
                        boundaryBits = (row[0] * rowBits) + (tiling.getLeft() * bitsPerSample);
                    }
                    else
                    {
                        if (row[0] + 1 == tiling.getBottom())
                        {
                            boundaryBits = height * rowBits;
                        }
                        else
                        {
                            boundaryBits = ((row[0] + 1) * rowBits) + (tiling.getLeft() * bitsPerSample);
                        }
                    }
                }

                // Example with 8-bit pixels, width 10 (rowBits 80), a rectangle with left 3, top
                // 2, right 7 and bottom 5, starting at bit 0 with 400 bits: the target is 2 * 80 +
                // 3 * 8 = 184, so maxBits is min(0 + 5 * 80, 184) = 184 and 216 bits remain.
                final long maxBits = MathUtil.min(
                        bitPosition + (maxBitCount / rowBits) * rowBits,
                        boundaryBits);
                long remainingBits = maxBitCount - (maxBits - bitPosition);
                long targetBits = maxBits;

                // If the leftover bits reach the end of the current row, the move goes to that row
                // end first, capped at the target; in the example, 184 % 80 + 216 exceeds 80, but
                // the cap keeps targetBits at 184.
                if (targetBits % rowBits + remainingBits >= rowBits)
                {
                    final long rowBoundary = MathUtil.min(
                            targetBits + (rowBits - (targetBits % rowBits)),
                            boundaryBits);
                    remainingBits -= (rowBoundary - targetBits);
                    targetBits = rowBoundary;
                }

                // Only whole pixels are crossed within a row, and never past the target.
                remainingBits = remainingBits / bitsPerSample * bitsPerSample;
                targetBits = MathUtil.min(targetBits + remainingBits, boundaryBits);

                final int boundaryRow = (int)(targetBits / rowBits);
                final int boundaryColumn = (int)((targetBits % rowBits) / bitsPerSample);

                // Bytes passed over: in the example, 184 / 8 - 0 / 8 = 23.
                final int availableBytes = (int)((targetBits / 8) - (bitPosition / 8));
                bytesOffset[0] += availableBytes;
                // When the stop lies inside a rectangle row, after its first column, the pixels
                // between the row start (or the old position) and the stop are replayed through
                // skipBytes. In the example the stop is row 2, column 3, so state is reset and the
                // 3 pixels starting at byte 23 - 3 = 20 are skipped.
                if (boundaryRow >= tiling.getTop() &&
                        boundaryRow < tiling.getBottom() &&
                        boundaryColumn < tiling.getRight() &&
                        boundaryColumn > 0)
                {
                    if (row[0] < boundaryRow)
                    {
                        final int difference = (int)((targetBits - (boundaryRow * rowBits)) / 8);
                        resetState();
                        skipBytes(bytes, bytesOffset[0] - difference, 0, boundaryColumn);
                    }
                    else
                    {
                        if (column[0] == 0)
                        {
                            resetState();
                        }
                        skipBytes(bytes, bytesOffset[0] - availableBytes, (int)(bitPosition % 8), boundaryColumn - column[0]);
                    }
                }

                column[0] = boundaryColumn;
                row[0] = boundaryRow;
                bitPosition = targetBits;
            }
        }

        /**
         * Columns that can be decoded now: the smaller of the whole pixels left in the input and
         * the columns up to the rectangle's right edge.
         */
        private int computeRun(final long startOffset, final long endOffset, final long bitOffset, final int column)
        {
            final int maxColumns = (int)(((endOffset - startOffset) * 8 - bitOffset) / bitsPerSample);
            final int boundaryColumns = tiling.getRight() - column;
            return MathUtil.min(maxColumns, boundaryColumns);
        }

        /**
         * Records what decodeBlock left undecoded. If no bytes are left, all pending state is
         * cleared. Fewer bits than one pixel are copied into a fresh array for the next decodeRow
         * to complete, unless the position is already beyond the rectangle; then the bits are
         * dropped and skipBits covers the rest of the row. At least one whole pixel left means the
         * output filled, and the caller's array itself is kept for applyOffsets.
         */
        private void updatePending(final byte[] bytes, int startOffset, int endOffset, int bitOffset, long currentBitCount,
                                   int column, int row)
        {
            if (endOffset == startOffset)
            {
                pendingBytes = null;
                pendingLength = 0;
                pendingOffset = 0;
                pendingFill = 0;
                pendingBits = 0;
            }
            else if (currentBitCount < bitsPerSample)
            {
                if (!tiling.isEmpty())
                {
                    if (!tiling.contains(column, row) && (row < tiling.getTop() ||
                            row >= tiling.getBottom() || column >= tiling.getRight()))
                    {
                        // Example: with rowBits 80 and the leftover bits ending 40 bits into a
                        // row, the next call skips (80 - 40) / 8 = 5 bytes to reach the following
                        // row.
                        bitPosition += currentBitCount;
                        skipBits = (int)((rowBits - (bitPosition % rowBits)) / 8);
                        pendingBytes = null;
                        pendingLength = 0;
                        pendingOffset = 0;
                        pendingFill = 0;
                        pendingBits = 0;
                        return;
                    }
                }

                // pendingLength is a byte count here, matching how decodeRow copies the first
                // pendingLength bytes.
                this.pendingLength = endOffset - startOffset;
                this.pendingBytes = new byte[pendingLength];
                for (int i = 0; i < pendingLength; ++i)
                {
                    pendingBytes[i] = bytes[startOffset++];
                }

                this.pendingOffset = 0;
                this.pendingFill = bitOffset;
                this.pendingBits = currentBitCount;
            }
            else if (currentBitCount >= bitsPerSample)
            {
                // The caller's array is referenced, not copied, so its bytes from startOffset to
                // endOffset must stay unchanged until applyOffsets has run; pendingLength holds
                // the end offset in this case.
                this.pendingLength = endOffset;
                this.pendingBytes = bytes;
                this.pendingOffset = startOffset;
                this.pendingFill = bitOffset;
                this.pendingBits = currentBitCount;
            }
        }
    }

    /**
     * Places each byte of a pixel into the output int from the most significant byte down, so the
     * 3-byte pixel AA BB CC becomes 0xAABBCC00. The bytes are ORed in, so each target slot must
     * start as 0, and the bit offset is not used.
     */
    private static class PackedByteDecoder extends ScanlineDecoder
    {
        protected final int bytesPerPixel;


        protected PackedByteDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect);
            this.bytesPerPixel = bitsPerSample / 8;
        }


        @Override
        protected void decodeScanline(final int[] dstBuf, final int[] dstIndex, final byte[] srcBuf, int srcIndex,
                                      int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col, ++dstIndex[0])
            {
                for (int i = 0; i < this.bytesPerPixel; ++i)
                {
                    dstBuf[dstIndex[0]] |= (srcBuf[srcIndex++] & 0xFF) << (24 - (8 * i));
                }
            }
        }
    }

    /**
     * Predictor 2 with 16-bit palette or grey samples: each 16-bit difference, read low byte
     * first, is added to the running index modulo 65536, and the sum selects the colour. Example:
     * a running 65535 plus a difference of 2 gives 1.
     */
    private static class Palette16Decoder extends ScanlineDecoder
    {
        private final int[] palette;
        /**
         * Running index for the current row; it may exceed 0xFFFF between steps but is masked
         * before each use.
         */
        private int index;


        public Palette16Decoder(int bitsPerSample, int width, int height, final int[] palette, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.palette = palette;
        }


        @Override
        protected void decodeScanline(final int[] dstBuf, final int[] dstIndex, final byte[] srcBuf, int srcIndex,
                                      int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                index = (index & 0xFFFF) + ((srcBuf[srcIndex] & 0xFF) | ((srcBuf[srcIndex + 1] & 0xFF) << 8));
                dstBuf[dstIndex[0]++] = palette[index & 0xffff];
                srcIndex += 2;
            }
        }

        @Override
        protected void resetState()
        {
            index = 0;
        }

        /**
         * Advances the running index over skipped pixels without writing, so the first decoded
         * pixel of the rectangle starts from the correct sum.
         */
        @Override
        protected void skipBytes(final byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                index = (index & 0xFFFF) + ((srcBuf[srcIndex] & 0xFF) | ((srcBuf[srcIndex + 1] & 0xFF) << 8));
                srcIndex += 2;
            }
        }
    }

    /**
     * 16-bit samples without a predictor: the sample, read low byte first, selects that row of the
     * table from buildPaletteTable or buildGrayscaleTable, and the row's single entry is the
     * colour.
     */
    private static class Lookup16Decoder extends ScanlineDecoder
    {
        private final int[][] lookup;


        public Lookup16Decoder(int bitsPerSample, int width, int height, final int[][] lookup, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.lookup = lookup;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer,
                                      int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                final int index = (sourceBuffer[sourceOffset] & 0xFF) | ((sourceBuffer[sourceOffset + 1] & 0xFF) << 8);
                final int[] col16 = lookup[index & 0xFFFF];
                destBuffer[destOffset[0]++] = col16[0];
                sourceOffset += 2;
            }
        }
    }

    /**
     * Predictor 2 with 1-, 2-, 4- or 8-bit samples: pixels are read from the high bits of each
     * byte downward, each value is added to an accumulator modulo 2^bits, and the accumulator
     * indexes the palette.
     */
    private static class PalettePackedDecoder extends ScanlineDecoder
    {
        private byte accumulator;
        private final byte mask;
        private final int[] palette;


        public PalettePackedDecoder(int bitsPerSample, int width, int height, final int[] palette, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.mask = (byte)((1 << bitsPerSample) - 1);
            this.palette = palette;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset,
                                      final byte[] sourceBuffer, int sourceOffset, int offsetBits,
                                      int length)
        {
            int col;
            final int bpp = getBitsPerPixel();
            for (; length > 0; length -= col)
            {
                // Pixels left in the current byte from offsetBits, capped at length: 4-bit pixels
                // at offset 0 give 2.
                col = MathUtil.min(length, (8 - offsetBits) / bpp);
                final byte br = sourceBuffer[sourceOffset];
                for (int i = 1; i <= col; ++i)
                {
                    // Example for 4 bits: byte 0xA3 yields 0xA for i = 1 and 3 for i = 2, so an
                    // accumulator starting at 0 produces palette[10] and then palette[13].
                    final byte index = (byte)(((br & 0xFF) >> (8 - offsetBits - (i * bpp))) & (mask & 0xFF));
                    accumulator = (byte)((accumulator & 0xFF) + (index & 0xFF));
                    accumulator = (byte)(accumulator & mask);
                    destBuffer[destOffset[0]++] = palette[accumulator & 0xFF];
                }

                offsetBits += (col * bpp);
                if (offsetBits == 8)
                {
                    offsetBits = 0;
                    ++sourceOffset;
                }
            }
        }

        @Override
        protected void resetState()
        {
            accumulator = 0;
        }

        /**
         * Same accumulation as decodeScanline but without writing, keeping the sum correct across
         * pixels left of the rectangle.
         */
        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            int col;
            final int bpp = getBitsPerPixel();
            for (; length > 0; length -= col)
            {
                col = MathUtil.min(length, (8 - bitOffset) / bpp);
                final byte br = srcBuf[srcIndex];
                for (int i = 1; i <= col; ++i)
                {
                    final byte index = (byte)(((br & 0xFF) >> (8 - bitOffset - (i * bpp))) & (mask & 0xFF));
                    accumulator = (byte)((accumulator & 0xFF) + (index & 0xFF));
                    accumulator = (byte)(accumulator & mask);
                }

                bitOffset += (col * bpp);
                if (bitOffset == 8)
                {
                    bitOffset = 0;
                    ++srcIndex;
                }
            }
        }
    }

    /**
     * Grey or palette samples of odd depths: the bit reader unpacks one pixel (scaled to 0..255
     * for grey, raw for palette), and its first channel indexes the 256-entry table. The bit
     * reader tracks its own bit position, so offsetBits is not passed on.
     */
    private static class GrayscaleConvertDecoder extends ScanlineDecoder
    {
        private final int[] palette;
        private final BufferProcessor converter;


        public GrayscaleConvertDecoder(int bitsPerSample, int width, int height, final int[] palette, Rectangle2 rect,
                                       final BufferProcessor converter)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.palette = palette;
            this.converter = converter;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer,
                                      int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                final int[] nextOffset = new int[]{sourceOffset};
                final byte[] c1 = converter.unpack(sourceBuffer, nextOffset);
                sourceOffset = nextOffset[0];
                destBuffer[destOffset[0]++] = palette[c1[0] & 0xFF];
            }
        }

        @Override
        protected void resetState()
        {
            converter.reset();
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            converter.skip(srcBuf, srcIndex, bitOffset, length);
        }
    }

    /**
     * 1-, 2-, 4- and 8-bit samples without a predictor: each source byte selects a table row
     * listing the colours of all pixels in that byte, and offsetBits / bits picks the first entry
     * to copy. Example: 2-bit pixels starting at bit 4 copy entries 2 and 3 of the row.
     */
    private static class LookupPackedDecoder extends ScanlineDecoder
    {
        private final int[][] lookup;


        public LookupPackedDecoder(int bitsPerSample, int width, int height, final int[][] lookup, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.lookup = lookup;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset,
                                      final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            int col = 0;
            while (col < length)
            {
                final byte br = sourceBuffer[sourceOffset];
                final int end = MathUtil.min(length - col,
                        (8 - offsetBits) / getBitsPerPixel());
                final int[] colors = lookup[(br & 0xFF)];

                int index = offsetBits / getBitsPerPixel();
                for (int i = 0; i < end; ++i, ++index)
                {
                    destBuffer[destOffset[0]++] = colors[index];
                }

                col += end;
                offsetBits += (end * getBitsPerPixel());

                if (offsetBits == 8)
                {
                    offsetBits = 0;
                    ++sourceOffset;
                }
            }
        }
    }

    /**
     * Predictor 2 for 8-bit CIE L*a*b*: byte differences are summed per channel modulo 256, then
     * the L sum is scaled to 0..100, and all three values go through LabDecoder's conversion.
     */
    private static class PredictorLabDecoder extends LabDecoder
    {
        private byte lSum;
        private byte aSum;
        private byte bSum;


        public PredictorLabDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                lSum = (byte)((sourceBuffer[sourceOffset] & 0xFF) + (lSum & 0xFF));
                // L is rescaled from 0..255: a sum of 255 gives 100, and 128 gives (byte)(0.5 +
                // 50.196) = 50.
                final byte lightness = (byte)(0.5 + 100.0 * (lSum & 0xFF) / 255.0);
                aSum = (byte)((sourceBuffer[sourceOffset + 1] & 0xFF) + (aSum & 0xFF));
                bSum = (byte)((sourceBuffer[sourceOffset + 2] & 0xFF) + (bSum & 0xFF));

                final byte[] buffer = new byte[3];
                ArrayCopy.copy(new byte[]{lightness, aSum, bSum}, 0, buffer, 0, 3);
                // a and b are passed as bytes, so they widen to signed values -128..127.
                final Color color = super.toRgb(buffer[0], buffer[1], buffer[2]);
                destBuffer[destOffset[0]++] = ColorUtils.toInt(color);
                sourceOffset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState()
        {
            lSum = 0;
            aSum = 0;
            bSum = 0;
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                lSum = (byte)((srcBuf[srcIndex] & 0xFF) + (lSum & 0xFF));
                aSum = (byte)((srcBuf[srcIndex + 1] & 0xFF) + (aSum & 0xFF));
                bSum = (byte)((srcBuf[srcIndex + 2] & 0xFF) + (bSum & 0xFF));
                srcIndex += this.bytesPerPixel;
            }
        }
    }

    /**
     * 8-bit CIE L*a*b* without a predictor: L is scaled to 0..100, converted to XYZ and then to
     * sRGB with the standard formulas, and packed with ColorUtils.
     */
    private static class LabDecoder extends ScanlineDecoder
    {
        protected final int bytesPerPixel;

        /**
         * Holds the result of the latest toXyz call, which toRgb reads straight afterward.
         */
        private double[] xyz;

        public LabDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }

        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; col++)
            {
                // the lightness is scaled to 0..100 in place
                sourceBuffer[sourceOffset] = (byte)(0.5 + 100.0 * (sourceBuffer[sourceOffset] & 0xFF) / 255.0);

                // Because the scaled L was stored back into sourceBuffer, decoding the same bytes
                // again would scale it a second time; a and b widen from bytes to signed values
                // -128..127.
                final byte[] buffer = new byte[3];
                ArrayCopy.copy(new byte[]{sourceBuffer[sourceOffset], sourceBuffer[sourceOffset + 1],
                        sourceBuffer[sourceOffset + 2]}, 0, buffer, 0, 3);
                final Color color = toRgb(buffer[0], buffer[1], buffer[2]);
                destBuffer[destOffset[0]++] = ColorUtils.toInt(color);
                sourceOffset += this.bytesPerPixel;
            }
        }


        protected Color toRgb(double l, double a, double b)
        {
            toXyz(l, a, b);
            return xyzToRgb(xyz[0], xyz[1], xyz[2]);
        }

        /**
         * Inverse CIE L*a*b* transform: the f values derived from L, a and b are cubed, or mapped
         * through the linear segment below the 0.008856 threshold, and multiplied by the reference
         * white values. Example: L = 100 and a = b = 0 give f = 1 for all three, so XYZ equals the
         * reference white; L = 0 gives y = 16/116, which the linear branch maps to 0.
         */
        private void toXyz(double l, double a, double b)
        {
            double y = (l + 16.0) / 116.0;
            double x = y + a / 500.0;
            double z = y - b / 200.0;
            final double Xn = 95.047;
            final double Yn = 100.000;
            final double Zn = 108.883;

            double yr = (MathUtil.pow(y, 3) > 0.008856)
                    ? MathUtil.pow(y, 3)
                    : (y - 16.0 / 116.0) / 7.787;
            double xr = (MathUtil.pow(x, 3) > 0.008856)
                    ? MathUtil.pow(x, 3)
                    : (x - 16.0 / 116.0) / 7.787;
            double zr = (MathUtil.pow(z, 3) > 0.008856)
                    ? MathUtil.pow(z, 3)
                    : (z - 16.0 / 116.0) / 7.787;
            x = Xn * xr;
            y = Yn * yr;
            z = Zn * zr;
            xyz = new double[]{x, y, z};
        }

        /**
         * Applies the linear XYZ-to-sRGB matrix, then the sRGB transfer curve (linear below
         * 0.0031308, power 1/2.4 above), and scales and clamps the result to 0..255. The reference
         * white from toXyz gives a red value of about 1.0 before scaling, and hence 255.
         */
        private Color xyzToRgb(double x, double y, double z)
        {
            x = x / 100.0;
            y = y / 100.0;
            z = z / 100.0;

            double r = 3.2406 * x + -1.5372 * y + -0.4986 * z;
            double g = -0.9689 * x + 1.8758 * y + 0.0415 * z;
            double b = 0.0557 * x + -0.2040 * y + 1.0570 * z;
            double pwr = 1.0 / 2.4;

            r = (r > 0.0031308) ? 1.055 * (MathUtil.pow(r, pwr)) - 0.055 : 12.92 * r;
            g = (g > 0.0031308) ? 1.055 * (MathUtil.pow(g, pwr)) - 0.055 : 12.92 * g;
            b = (b > 0.0031308) ? 1.055 * (MathUtil.pow(b, pwr)) - 0.055 : 12.92 * b;

            r *= 255;
            g *= 255;
            b *= 255;

            if (r >= 255)
            {
                r = 255;
            }
            if (g >= 255)
            {
                g = 255;
            }
            if (b >= 255)
            {
                b = 255;
            }
            if (r < 0)
            {
                r = 0;
            }
            if (g < 0)
            {
                g = 0;
            }
            if (b < 0)
            {
                b = 0;
            }

            // The values are truncated, not rounded, when cast to byte.
            return ColorUtils.fromRgb((byte)r & 0xFF, (byte)g & 0xFF, (byte)b & 0xFF);
        }
    }

    /**
     * CIE L*a*b* at other depths: the bit reader scales each channel to 0..255, L is rescaled to
     * 0..100, and the same XYZ and sRGB steps as in LabDecoder produce the colour. For Predictor
     * 2, the running sums live in the bit reader.
     */
    private static class LabConvertDecoder extends ScanlineDecoder
    {
        private final BufferProcessor converter;

        private double[] xyz;

        public LabConvertDecoder(int bitsPerSample, int width, int height, Rectangle2 rect, final BufferProcessor converter)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.converter = converter;
        }

        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; col++)
            {
                final int[] nextOffset = new int[] { sourceOffset };
                final byte[] c1 = converter.unpack(sourceBuffer, nextOffset);
                sourceOffset = nextOffset[0];
                // The scaling is applied to the unpacked copy, so the source bytes stay unchanged
                // here.
                c1[0] = (byte)(0.5 + (100.0 * (c1[0] & 0xFF)) / 255.0);

                final byte[] buffer = new byte[c1.length];
                ArrayCopy.copy(c1, 0, buffer, 0, c1.length);
                final Color color = toRgb(buffer[0], buffer[1], buffer[2]);
                destBuffer[destOffset[0]++] = ColorUtils.toInt(color);
            }
        }

        @Override
        protected void resetState()
        {
            converter.reset();
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            converter.skip(srcBuf, srcIndex, bitOffset, length);
        }


        /**
         * Same steps as LabDecoder's conversion; this class has its own copy and its own xyz
         * field.
         */
        private Color toRgb(double l, double a, double b)
        {
            toXyz(l, a, b);
            return xyzToRgb(xyz[0], xyz[1], xyz[2]);
        }

        private void toXyz(double l, double a, double b)
        {
            double y = (l + 16.0) / 116.0;
            double x = y + a / 500.0;
            double z = y - b / 200.0;
            final double Xn = 95.047;
            final double Yn = 100.000;
            final double Zn = 108.883;

            double yr = (MathUtil.pow(y, 3) > 0.008856)
                    ? MathUtil.pow(y, 3)
                    : (y - 16.0 / 116.0) / 7.787;
            double xr = (MathUtil.pow(x, 3) > 0.008856)
                    ? MathUtil.pow(x, 3)
                    : (x - 16.0 / 116.0) / 7.787;
            double zr = (MathUtil.pow(z, 3) > 0.008856)
                    ? MathUtil.pow(z, 3)
                    : (z - 16.0 / 116.0) / 7.787;
            x = Xn * xr;
            y = Yn * yr;
            z = Zn * zr;
            xyz = new double[]{x, y, z};
        }

        private Color xyzToRgb(double x, double y, double z)
        {
            x = x / 100.0;
            y = y / 100.0;
            z = z / 100.0;

            double r = 3.2406 * x + -1.5372 * y + -0.4986 * z;
            double g = -0.9689 * x + 1.8758 * y + 0.0415 * z;
            double b = 0.0557 * x + -0.2040 * y + 1.0570 * z;
            double pwr = 1.0 / 2.4;

            r = (r > 0.0031308) ? 1.055 * (MathUtil.pow(r, pwr)) - 0.055 : 12.92 * r;
            g = (g > 0.0031308) ? 1.055 * (MathUtil.pow(g, pwr)) - 0.055 : 12.92 * g;
            b = (b > 0.0031308) ? 1.055 * (MathUtil.pow(b, pwr)) - 0.055 : 12.92 * b;

            r *= 255;
            g *= 255;
            b *= 255;

            if (r >= 255)
            {
                r = 255;
            }
            if (g >= 255)
            {
                g = 255;
            }
            if (b >= 255)
            {
                b = 255;
            }
            if (r < 0)
            {
                r = 0;
            }
            if (g < 0)
            {
                g = 0;
            }
            if (b < 0)
            {
                b = 0;
            }

            return ColorUtils.fromRgb((byte)r & 0xFF, (byte)g & 0xFF, (byte)b & 0xFF);
        }
    }

    /**
     * 8-bit CMYK plus associated alpha, stored as five bytes C, M, Y, K, A: each colour is 255 *
     * (1 - C/255) * (1 - K/255), multiplied by 255 / alpha, truncated and clamped to 255. Example:
     * C = 128, K = 0 and A = 255 give 127; C = 0, K = 0 and A = 128 give about 508, clamped to
     * 255.
     */
    private static class CmykaDecoder extends ScanlineDecoder
    {
        protected final int bytesPerPixel;


        public CmykaDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                final byte a = sourceBuffer[sourceOffset + 4];
                // Zero alpha cannot be divided by, so the pixel is written as fully transparent 0.
                if (a == 0)
                {
                    destBuffer[destOffset[0]++] = 0;
                }
                else
                {
                    final double rate = 255.0 / (a & 0xFF);
                    final int c = sourceBuffer[sourceOffset] & 0xFF;
                    final int m = sourceBuffer[sourceOffset + 1] & 0xFF;
                    final int y = sourceBuffer[sourceOffset + 2] & 0xFF;
                    final int k = sourceBuffer[sourceOffset + 3] & 0xFF;

                    int r = (int)(rate * 255.0 * (1.0 - c / 255.0) * (1.0 - k / 255.0));
                    int g = (int)(rate * 255.0 * (1.0 - m / 255.0) * (1.0 - k / 255.0));
                    int b = (int)(rate * 255.0 * (1.0 - y / 255.0) * (1.0 - k / 255.0));

                    if (r > 255)
                    {
                        r = 255;
                    }
                    if (g > 255)
                    {
                        g = 255;
                    }
                    if (b > 255)
                    {
                        b = 255;
                    }

                    destBuffer[destOffset[0]++] = ((a & 0xFF) << 24) |
                            ((r & 0xFF) << 16) |
                            ((g & 0xFF) << 8) |
                            (b & 0xFF);
                }
                // The stride is the whole pixel, so any bytes after the fifth are not read.
                sourceOffset += this.bytesPerPixel;
            }
        }
    }

    /**
     * Predictor 2 variant: all five bytes are running sums modulo 256 per channel, reset at each
     * row start. The colour is then formed as in CmykaDecoder, with the three computed values
     * placed in the red, green and blue positions.
     */
    private static class PredictorCmykaDecoder extends CmykaDecoder
    {
        private byte cSum;
        private byte mSum;
        private byte ySum;
        private byte kSum;
        private byte aSum;


        public PredictorCmykaDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                cSum = (byte)((sourceBuffer[sourceOffset] & 0xFF) + (cSum & 0xFF));
                mSum = (byte)((sourceBuffer[sourceOffset + 1] & 0xFF) + (mSum & 0xFF));
                ySum = (byte)((sourceBuffer[sourceOffset + 2] & 0xFF) + (ySum & 0xFF));
                kSum = (byte)((sourceBuffer[sourceOffset + 3] & 0xFF) + (kSum & 0xFF));
                aSum = (byte)((sourceBuffer[sourceOffset + 4] & 0xFF) + (aSum & 0xFF));

                double tp = 0.0;
                // A zero alpha sum leaves the factor at 0, so the pixel becomes all zero, as in
                // the non-predictor case.
                if (aSum != 0)
                {
                    tp = 255.0 / (aSum & 0xFF);
                }
                int c = (int)(tp * (255.0 * (1.0 - (cSum & 0xFF) / 255.0) * (1.0 - (kSum & 0xFF) / 255.0)));
                int m = (int)(tp * (255.0 * (1.0 - (mSum & 0xFF) / 255.0) * (1.0 - (kSum & 0xFF) / 255.0)));
                int y = (int)(tp * (255.0 * (1.0 - (ySum & 0xFF) / 255.0) * (1.0 - (kSum & 0xFF) / 255.0)));
                if (c > 255)
                {
                    c = 255;
                }
                if (m > 255)
                {
                    m = 255;
                }
                if (y > 255)
                {
                    y = 255;
                }

                destBuffer[destOffset[0]++] = ((aSum & 0xFF) << 24) |
                        ((c & 0xFF) << 16) |
                        ((m & 0xFF) << 8) |
                        (y & 0xFF);
                sourceOffset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState()
        {
            cSum = 0;
            mSum = 0;
            ySum = 0;
            kSum = 0;
            aSum = 0;
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                cSum = (byte)((srcBuf[srcIndex] & 0xFF) + (cSum & 0xFF));
                mSum = (byte)((srcBuf[srcIndex + 1] & 0xFF) + (mSum & 0xFF));
                ySum = (byte)((srcBuf[srcIndex + 2] & 0xFF) + (ySum & 0xFF));
                kSum = (byte)((srcBuf[srcIndex + 3] & 0xFF) + (kSum & 0xFF));
                aSum = (byte)((srcBuf[srcIndex + 4] & 0xFF) + (aSum & 0xFF));
                srcIndex += this.bytesPerPixel;
            }
        }
    }

    /**
     * Predictor 2 for 8-bit CMYK without alpha: the C, M, Y and K differences are summed modulo
     * 256, converted with the same formula as CmykDecoder, and written fully opaque.
     */
    private static class PredictorCmykDecoder extends CmykDecoder
    {
        private byte cSum;
        private byte mSum;
        private byte ySum;
        private byte kSum;


        public PredictorCmykDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                cSum = (byte)((sourceBuffer[sourceOffset] & 0xFF) + (cSum & 0xFF));
                mSum = (byte)((sourceBuffer[sourceOffset + 1] & 0xFF) + (mSum & 0xFF));
                ySum = (byte)((sourceBuffer[sourceOffset + 2] & 0xFF) + (ySum & 0xFF));
                kSum = (byte)((sourceBuffer[sourceOffset + 3] & 0xFF) + (kSum & 0xFF));

                byte r = (byte)(255.0 * (1.0 - (cSum & 0xFF) / 255.0) * (1.0 - (kSum & 0xFF) / 255.0));
                byte g = (byte)(255.0 * (1.0 - (mSum & 0xFF) / 255.0) * (1.0 - (kSum & 0xFF) / 255.0));
                byte b = (byte)(255.0 * (1.0 - (ySum & 0xFF) / 255.0) * (1.0 - (kSum & 0xFF) / 255.0));

                destBuffer[destOffset[0]++] = 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
                sourceOffset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState()
        {
            cSum = 0;
            mSum = 0;
            ySum = 0;
            kSum = 0;
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                cSum = (byte)((srcBuf[srcIndex] & 0xFF) + (cSum & 0xFF));
                mSum = (byte)((srcBuf[srcIndex + 1] & 0xFF) + (mSum & 0xFF));
                ySum = (byte)((srcBuf[srcIndex + 2] & 0xFF) + (ySum & 0xFF));
                kSum = (byte)((srcBuf[srcIndex + 3] & 0xFF) + (kSum & 0xFF));
                srcIndex += this.bytesPerPixel;
            }
        }
    }

    /**
     * 8-bit CMYK without a predictor, converted by a ColorConverter loaded first with the default
     * CMYK profile and then with the default RGB profile from IccProfileHelper.
     * createUnpremultipliedConverter only reaches this decoder when the options carry no ICC
     * profile.
     */
    private static class IccCmykDecoder extends ScanlineDecoder
    {
        protected ColorConverter transform = new ColorConverter();


        protected IccCmykDecoder(int bitsPerSample, int width, int height, Rectangle2 rect, final byte[] iccProfileArray)
        {
            super(bitsPerSample, width, height, rect);
            transform.addProfile(IccProfileHelper.getDefaultCmykProfile().getStream());
            transform.addProfile(IccProfileHelper.getDefaultRGBProfile().getStream());
        }


        @Override
        protected void decodeScanline(final int[] dstBuf, final int[] dstIndex, final byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                // Each channel is given to the converter as a value in 0..1, and the three outputs
                // are multiplied by 255 and truncated.
                final double c = (srcBuf[srcIndex++] & 0xFF) / 255.0;
                final double m = (srcBuf[srcIndex++] & 0xFF) / 255.0;
                final double y = (srcBuf[srcIndex++] & 0xFF) / 255.0;
                final double k = (srcBuf[srcIndex++] & 0xFF) / 255.0;
                final double[] src = new double[]{c, m, y, k};
                final double[] dst = new double[3];
                transform.convert(src, dst);

                // dst[0] - Red, dst[1] - Green, dst[2] - Blue
                byte r = (byte)(255.0 * dst[0]);
                byte g = (byte)(255.0 * dst[1]);
                byte b = (byte)(255.0 * dst[2]);

                dstBuf[dstIndex[0]++] = 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
            }
        }
    }

    /**
     * Plain 8-bit CMYK to opaque RGB without a colour profile: red = 255 * (1 - C/255) * (1 -
     * K/255), green uses M and blue uses Y, all truncated. C = K = 0 gives 255, and C = 255 or K =
     * 255 gives 0. It serves as the base of PredictorCmykDecoder.
     */
    private static class CmykDecoder extends ScanlineDecoder
    {
        protected final int bytesPerPixel;


        public CmykDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                byte r = (byte)(255.0 * (1.0 - (sourceBuffer[sourceOffset] & 0xFF) / 255.0) *
                        (1.0 - (sourceBuffer[sourceOffset + 3] & 0xFF) / 255.0));

                byte g = (byte)(255.0 * (1.0 - (sourceBuffer[sourceOffset + 1] & 0xFF) / 255.0) *
                        (1.0 - (sourceBuffer[sourceOffset + 3] & 0xFF) / 255.0));

                byte b = (byte)(255.0 * (1.0 - (sourceBuffer[sourceOffset + 2] & 0xFF) / 255.0) *
                        (1.0 - (sourceBuffer[sourceOffset + 3] & 0xFF) / 255.0));

                destBuffer[destOffset[0]++] = 0xFF000000 |
                        ((r & 0xFF) << 16) |
                        ((g & 0xFF) << 8) |
                        (b & 0xFF);

                sourceOffset += this.bytesPerPixel;
            }
        }
    }

    /**
     * CMYK at other depths: the bit reader yields four channels scaled to 0..255, and the same
     * subtractive formula as in CmykDecoder gives an opaque colour.
     */
    private static class LutCmykDecoder extends ScanlineDecoder
    {
        private final BufferProcessor converter;


        public LutCmykDecoder(int bitsPerSample, int width, int height, Rectangle2 rect, final BufferProcessor converter)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.converter = converter;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                final int[] nextOffset = new int[]{sourceOffset};
                final byte[] c1 = converter.unpack(sourceBuffer, nextOffset);
                sourceOffset = nextOffset[0];
                // The channels arrive as signed bytes, which is why each use below masks with
                // 0xFF.
                final int c = c1[0];
                final int m = c1[1];
                final int y = c1[2];
                final int k = c1[3];

                final int r = (byte)(255.0 * (1.0 - (c & 0xFF) / 255.0) * (1.0 - (k & 0xFF) / 255.0));
                final int g = (byte)(255.0 * (1.0 - (m & 0xFF) / 255.0) * (1.0 - (k & 0xFF) / 255.0));
                final int b = (byte)(255.0 * (1.0 - (y & 0xFF) / 255.0) * (1.0 - (k & 0xFF) / 255.0));
                destBuffer[destOffset[0]++] = 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
            }
        }

        @Override
        protected void resetState()
        {
            converter.reset();
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            converter.skip(srcBuf, srcIndex, bitOffset, length);
        }
    }

    /**
     * RGB with unassociated alpha at other depths: the unpacked channels 0..3 are stored as A, R,
     * G, B without further conversion.
     */
    private static class LutRgbaDecoder extends ScanlineDecoder
    {
        private final BufferProcessor converter;


        public LutRgbaDecoder(int bitsPerSample, int width, int height, Rectangle2 rect, final BufferProcessor converter)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.converter = converter;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                final int[] nextOffset = new int[]{sourceOffset};
                final byte[] c = converter.unpack(sourceBuffer, nextOffset);
                sourceOffset = nextOffset[0];

                final int a = c[3] & 0xFF;
                final int r = c[0] & 0xFF;
                final int g = c[1] & 0xFF;
                final int b = c[2] & 0xFF;
                destBuffer[destOffset[0]++] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }

        @Override
        protected void resetState()
        {
            converter.reset();
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            converter.skip(srcBuf, srcIndex, bitOffset, length);
        }
    }

    /**
     * Predictor 2 for 8-bit RGB with unassociated alpha: each of the four bytes is a running sum
     * modulo 256. The sums are packed in the same layout as ArgbDecoder uses for raw bytes: byte 0
     * to bits 16..23, byte 1 to 8..15, byte 2 to 0..7 and byte 3 to the alpha bits.
     */
    private static class PredictorArgbDecoder extends ArgbDecoder
    {
        private byte bSum;
        private byte gSum;
        private byte rSum;
        private byte aSum;


        public PredictorArgbDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                bSum = (byte)((sourceBuffer[sourceOffset] & 0xFF) + (bSum & 0xFF));
                gSum = (byte)((sourceBuffer[sourceOffset + 1] & 0xFF) + (gSum & 0xFF));
                rSum = (byte)((sourceBuffer[sourceOffset + 2] & 0xFF) + (rSum & 0xFF));
                aSum = (byte)((sourceBuffer[sourceOffset + 3] & 0xFF) + (aSum & 0xFF));
                destBuffer[destOffset[0]++] = ((aSum & 0xFF) << 24) |
                        ((bSum & 0xFF) << 16) |
                        ((gSum & 0xFF) << 8) |
                        (rSum & 0xFF);
                sourceOffset += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState()
        {
            bSum = 0;
            gSum = 0;
            rSum = 0;
            aSum = 0;
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                bSum = (byte)((srcBuf[srcIndex] & 0xFF) + (bSum & 0xFF));
                gSum = (byte)((srcBuf[srcIndex + 1] & 0xFF) + (gSum & 0xFF));
                rSum = (byte)((srcBuf[srcIndex + 2] & 0xFF) + (rSum & 0xFF));
                aSum = (byte)((srcBuf[srcIndex + 3] & 0xFF) + (aSum & 0xFF));
                srcIndex += this.bytesPerPixel;
            }
        }
    }

    /**
     * 8-bit RGB with unassociated alpha: bytes R, G, B, A map straight to 0xAARRGGBB with no
     * division, since the colours are stored independently of alpha.
     */
    private static class ArgbDecoder extends ScanlineDecoder
    {
        protected final int bytesPerPixel;


        public ArgbDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                destBuffer[destOffset[0]++] =
                        ((sourceBuffer[sourceOffset + 3] & 0xFF) << 24) |
                                ((sourceBuffer[sourceOffset] & 0xFF) << 16) |
                                ((sourceBuffer[sourceOffset + 1] & 0xFF) << 8) |
                                (sourceBuffer[sourceOffset + 2] & 0xFF);
                sourceOffset += this.bytesPerPixel;
            }
        }
    }

    /**
     * RGB without alpha at other depths: the first three unpacked channels, already scaled to
     * 0..255, become an opaque colour.
     */
    private static class LutRgbDecoder extends ScanlineDecoder
    {
        private final BufferProcessor converter;


        public LutRgbDecoder(int bitsPerSample, int width, int height, Rectangle2 rect, final BufferProcessor converter)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.converter = converter;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                final int[] nextOffset = new int[]{sourceOffset};
                final byte[] c = converter.unpack(sourceBuffer, nextOffset);
                sourceOffset = nextOffset[0];
                destBuffer[destOffset[0]++] = 0xFF000000 | ((c[0] & 0xFF) << 16) | ((c[1] & 0xFF) << 8) | (c[2] & 0xFF);
            }
        }

        @Override
        protected void resetState()
        {
            converter.reset();
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            converter.skip(srcBuf, srcIndex, bitOffset, length);
        }
    }

    /**
     * Predictor 2 for 8-bit RGB: running sums modulo 256 per channel form an opaque colour.
     * Example: red bytes 10 and then 250 give 10 and then (10 + 250) & 0xFF = 4.
     */
    private static class PredictorRgbDecoder extends RgbDecoder
    {
        private byte rSum;
        private byte gSum;
        private byte bSum;


        public PredictorRgbDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                rSum = (byte)((sourceBuffer[sourceOffset] & 0xFF) + (rSum & 0xFF));
                gSum = (byte)((sourceBuffer[sourceOffset + 1] & 0xFF) + (gSum & 0xFF));
                bSum = (byte)((sourceBuffer[sourceOffset + 2] & 0xFF) + (bSum & 0xFF));
                destBuffer[destOffset[0]++] = 0xFF000000 | ((rSum & 0xFF) << 16) | ((gSum & 0xFF) << 8) | (bSum & 0xFF);
                sourceOffset += this.bytesPerPixel;
            }
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                rSum = (byte)((srcBuf[srcIndex] & 0xFF) + (rSum & 0xFF));
                gSum = (byte)((srcBuf[srcIndex + 1] & 0xFF) + (gSum & 0xFF));
                bSum = (byte)((srcBuf[srcIndex + 2] & 0xFF) + (bSum & 0xFF));
                srcIndex += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState()
        {
            rSum = 0;
            gSum = 0;
            bSum = 0;
        }
    }

    /**
     * 8-bit RGB: the first three bytes of each pixel become an opaque 0xFFRRGGBB, and the stride
     * steps over any further bytes.
     */
    private static class RgbDecoder extends ScanlineDecoder
    {
        protected final int bytesPerPixel;


        public RgbDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                destBuffer[destOffset[0]++] = 0xFF000000 | ((sourceBuffer[sourceOffset] & 0xFF) << 16) | ((sourceBuffer[sourceOffset + 1] & 0xFF) << 8) | (sourceBuffer[sourceOffset + 2] & 0xFF);
                sourceOffset += this.bytesPerPixel;
            }
        }
    }

    /**
     * RGB with associated alpha at other depths: the bit reader scales the channels to 0..255,
     * then each colour is multiplied by 255 / alpha, rounded and clamped. Example: colour 64 with
     * alpha 128 gives (int)(64 * 255 / 128.0 + 0.5) = 128.
     */
    private static class LutRgbaUnpremulDecoder extends ScanlineDecoder
    {
        private final double alphaScale;
        private final BufferProcessor converter;


        public LutRgbaUnpremulDecoder(int bitsPerSample, int width, int height, Rectangle2 rect, final BufferProcessor converter)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.converter = converter;
            this.alphaScale = 255.0;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                final int[] nextOffset = new int[]{sourceOffset};
                byte[] c = converter.unpack(sourceBuffer, nextOffset);
                sourceOffset = nextOffset[0];
                byte a = c[3];
                // Zero alpha is written as transparent 0 instead of dividing by it.
                if (a == 0)
                {
                    destBuffer[destOffset[0]++] = 0;
                }
                else
                {
                    final double rate = alphaScale / (a & 0xFF);
                    int r = (int)((c[0] & 0xFF) * rate + 0.5);
                    int g = (int)((c[1] & 0xFF) * rate + 0.5);
                    int b = (int)((c[2] & 0xFF) * rate + 0.5);

                    if (r > 255)
                    {
                        r = 255;
                    }
                    if (g > 255)
                    {
                        g = 255;
                    }
                    if (b > 255)
                    {
                        b = 255;
                    }
                    if ((a & 0xFF) > 255)
                    {
                        a = (byte)0xFF;
                    }

                    destBuffer[destOffset[0]++] = ((a & 0xFF) << 24) |
                            (r << 16) |
                            (g << 8) |
                            (b);
                }
            }
        }

        @Override
        protected void resetState()
        {
            converter.reset();
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            converter.skip(srcBuf, srcIndex, bitOffset, length);
        }
    }

    /**
     * Predictor 2 for 8-bit RGB with associated alpha: the channels are summed modulo 256 and then
     * un-premultiplied as in AlphaUnpremulDecoder. A zero alpha sum gives a rate of 0 and so an
     * all-zero pixel.
     */
    private static class PredictorAlphaDecoder extends AlphaUnpremulDecoder
    {
        private byte rSum;
        private byte gSum;
        private byte bSum;
        private byte aSum;


        public PredictorAlphaDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                aSum = (byte)((sourceBuffer[sourceOffset + 3] & 0xFF) + (aSum & 0xFF));
                rSum = (byte)((sourceBuffer[sourceOffset] & 0xFF) + (rSum & 0xFF));
                gSum = (byte)((sourceBuffer[sourceOffset + 1] & 0xFF) + (gSum & 0xFF));
                bSum = (byte)((sourceBuffer[sourceOffset + 2] & 0xFF) + (bSum & 0xFF));

                double rate = 0.0;
                if (aSum != 0)
                {
                    rate = 255.0 / (aSum & 0xFF);
                }
                int r = (int)((rSum & 0xFF) * rate + 0.5);
                int g = (int)((gSum & 0xFF) * rate + 0.5);
                int b = (int)((bSum & 0xFF) * rate + 0.5);

                if (r > 255)
                {
                    r = 255;
                }
                if (g > 255)
                {
                    g = 255;
                }
                if (b > 255)
                {
                    b = 255;
                }

                destBuffer[destOffset[0]++] = ((aSum & 0xFF) << 24) |
                        (r << 16) |
                        (g << 8) |
                        b;
                sourceOffset += this.bytesPerPixel;
            }
        }

        @Override
        protected void skipBytes(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                aSum = (byte)((srcBuf[srcIndex + 3] & 0xFF) + (aSum & 0xFF));
                rSum = (byte)((srcBuf[srcIndex] & 0xFF) + (rSum & 0xFF));
                gSum = (byte)((srcBuf[srcIndex + 1] & 0xFF) + (gSum & 0xFF));
                bSum = (byte)((srcBuf[srcIndex + 2] & 0xFF) + (bSum & 0xFF));
                srcIndex += this.bytesPerPixel;
            }
        }

        @Override
        protected void resetState()
        {
            aSum = 0;
            rSum = 0;
            gSum = 0;
            bSum = 0;
        }
    }

    /**
     * 8-bit RGB with associated alpha: the colours are stored already multiplied by alpha, so each
     * one is scaled back by 255 / alpha, rounded and clamped. Example: R = 200 with A = 100 gives
     * (int)510.5 = 510, clamped to 255.
     */
    private static class AlphaUnpremulDecoder extends ScanlineDecoder
    {
        protected final int bytesPerPixel;


        public AlphaUnpremulDecoder(int bitsPerSample, int width, int height, Rectangle2 rect)
        {
            super(bitsPerSample, width, height, rect.copy());
            this.bytesPerPixel = bitsPerSample / 8;
        }


        @Override
        protected void decodeScanline(final int[] destBuffer, final int[] destOffset, final byte[] sourceBuffer, int sourceOffset, int offsetBits, int length)
        {
            for (int col = 0; col < length; ++col)
            {
                final byte a = sourceBuffer[sourceOffset + 3];
                if (a == 0)
                {
                    destBuffer[destOffset[0]++] = 0;
                }
                else
                {
                    final double rate = 255.0 / (a & 0xFF);

                    int r = (int)((sourceBuffer[sourceOffset] & 0xFF) * rate + 0.5);
                    int g = (int)((sourceBuffer[sourceOffset + 1] & 0xFF) * rate + 0.5);
                    int b = (int)((sourceBuffer[sourceOffset + 2] & 0xFF) * rate + 0.5);

                    if (r > 255)
                    {
                        r = 255;
                    }
                    if (g > 255)
                    {
                        g = 255;
                    }
                    if (b > 255)
                    {
                        b = 255;
                    }

                    destBuffer[destOffset[0]++] = ((a & 0xFF) << 24) |
                            (r << 16) |
                            (g << 8) |
                            b;
                }

                sourceOffset += this.bytesPerPixel;
            }
        }
    }
    //endregion

    //region Bit unpackers
    private static class BitReader implements BufferProcessor
    {
        /**
         * Width of each channel in bits; only the low 16 bits of each entry count.
         */
        private final int[] channelBits;
        /**
         * Per-channel factor applied to each raw value before rounding to a byte: the result of
         * computeScales, or 1.0 for palette indices.
         */
        private final double[] conversions;
        /**
         * Sum of all channel widths, that is, the bits per pixel; 12 for {4, 4, 4}.
         */
        private int bitsPerPixel;
        /**
         * bitBuffer holds the bits read, with the newest at the low end; bitsBuffered is how many
         * of them are still unused, and bitOffset is where the next pixel starts within the
         * current source byte. All three carry over between unpack calls until reset.
         */
        private int bitsBuffered;
        private int bitBuffer;
        private int bitOffset;


        /**
         * Both arrays must have one entry per channel.
         */
        public BitReader(final int[] bits, final double[] conversion)
        {
            if (bits.length != conversion.length)
            {
                throw new ArgumentException("The channelBits and channelConversionFunction lengths are different.");
            }

            this.channelBits = bits;
            this.conversions = conversion;
            for (int i = 0; i < bits.length; ++i)
            {
                this.bitsPerPixel += bits[i] & 0xFFFF;
            }
        }


        /**
         * Starts a new row: the next pixel is read from bit 0 of the byte it is given, with
         * nothing buffered.
         */
        @Override
        public void reset()
        {
            bitsBuffered = 0;
            bitBuffer = 0;
            bitOffset = 0;
        }

        /**
         * Reads one pixel at srcIndex[0], starting from the stored bitOffset rather than any
         * offset the caller knows, and returns one scaled byte per channel; srcIndex[0] advances
         * past every fully used byte.
         */
        @Override
        public byte[] unpack(byte[] src, int[] srcIndex)
        {
            final byte[] dst = new byte[channelBits.length];
            unpackBits(dst, src, srcIndex, bitOffset, 1);
            return dst;
        }

        @Override
        public int[] getChannelBits()
        {
            return channelBits;
        }

        /**
         * Without running sums, skipping needs no decoding; only the bit phase of the next pixel
         * is updated, so 3 pixels of 12 bits from bit 0 leave (36 + 0) % 8 = 4. Moving the byte
         * offset is left to the caller.
         */
        @Override
        public void skip(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            this.bitOffset = (length * bitsPerPixel + bitOffset) % 8;
        }

        /**
         * Hook for running sums: the base reader adds 0 and stores nothing.
         */
        protected int getState(int channel)
        {
            return 0;
        }

        protected void setState(int channel, int value)
        {

        }

        /**
         * Reads length pixels most significant bit first, channel by channel, taking from each
         * byte only the bits still owed to these pixels. Example for channels {4, 4, 4}, scale 17,
         * bytes AB CD and bitOffset 0: AB is read whole, giving A and B; then only the high 4 bits
         * of CD are taken, giving C. The output is 170, 187, 204, srcIndex[0] stays on CD, and
         * bitOffset becomes 4, where the next pixel starts.
         */
        protected void unpackBits(final byte[] dstBuf, final byte[] srcBuf, final int[] srcIndex, int bitOffset,
                                  int length)
        {
            // Keeps the bits of the current byte from bitOffset onward; bitOffset 3 gives mask
            // 0x1F.
            int bitMask = (1 << (8 - bitOffset)) - 1;
            int totalBits = length * bitsPerPixel;
            while (totalBits > 0)
            {
                int c = 0;
                while (c < channelBits.length)
                {
                    int bits = channelBits[c] & 0xFFFF;
                    while (bitsBuffered < bits)
                    {
                        byte value = srcBuf[srcIndex[0]];
                        bitBuffer <<= (8 - bitOffset);
                        bitBuffer |= ((value & 0xFF) & bitMask);
                        // Takes no more bits than the pixels still need, so the bits of a
                        // following pixel stay in the source.
                        int canUse = MathUtil.min(8 - bitOffset, totalBits);
                        // If the byte is only partly used, its unread low bits are shifted back
                        // out of the buffer.
                        if (bitOffset + canUse < 8)
                        {
                            bitBuffer >>= ((8 - bitOffset) - canUse);
                        }

                        bitsBuffered = (bitsBuffered + canUse);
                        totalBits -= canUse;
                        bitOffset += canUse;
                        if (bitOffset == 8)
                        {
                            bitOffset = 0;
                            bitMask = 0xFF;
                            ++srcIndex[0];
                        }
                        else
                        {
                            bitMask = (1 << (8 - bitOffset)) - 1;
                        }
                    }

                    while (bitsBuffered >= bits)
                    {
                        // The channel value is the oldest unused bits, taken from just above the
                        // newer ones in the buffer.
                        int v = (bitBuffer >> (bitsBuffered - bits)) & ((1 << bits) - 1);
                        // With running sums, the value is added to the channel's previous value
                        // modulo 2^bits; 14 + 3 in a 4-bit channel gives 1.
                        v = (v + getState(c)) & ((1 << bits) - 1);
                        setState(c, v);
                        byte value = (byte)(conversions[c] * v + 0.5);
                        // A null dstBuf only advances the state, as ByteStateBitReader.skip relies
                        // on.
                        if (dstBuf != null)
                        {
                            dstBuf[c] = value;
                        }

                        ++c;
                        bitsBuffered -= bits;
                        if (c == channelBits.length)
                        {
                            break;
                        }
                        bits = channelBits[c] & 0xFFFF;
                    }
                }
            }
            // Stored so that the next unpack continues at this bit.
            this.bitOffset = bitOffset;
        }
    }

    /**
     * BitReader for Predictor 2: keeps one running value per channel, so each value read is a
     * difference from the previous pixel in the row.
     */
    private static class ByteStateBitReader extends BitReader
    {
        private final int[] state;


        public ByteStateBitReader(final int[] bits, final double[] conversions)
        {
            super(bits, conversions);
            state = new int[bits.length];
        }


        @Override
        public void reset()
        {
            // The running values and the bit position both restart at the row start.
            for (int i = 0; i < state.length; ++i)
            {
                state[i] = 0;
            }
            super.reset();
        }

        /**
         * Every skipped pixel must be decoded to advance the running values, so they are read with
         * no output; reading starts at the given bitOffset rather than the stored one.
         */
        @Override
        public void skip(byte[] srcBuf, int srcIndex, int bitOffset, int length)
        {
            final int[] nextIndex = new int[]{srcIndex};
            unpackBits(null, srcBuf, nextIndex, bitOffset, length);
            final int index = nextIndex[0];
        }

        @Override
        protected int getState(int channel)
        {
            return state[channel];
        }

        @Override
        protected void setState(int channel, int value)
        {
            state[channel] = value;
        }
    }
    //endregion
}
