package com.aspose.barcode.internal.colorconv;

import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.exceptions2.ValidationException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.jpeg11.ScanEncoder;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Inverted Y'CbCr color converter.
 * Converts RGB to inverted Y'CbCr (YCCK) color space using ICC color profiles.
 */
public class InvertedYccConverter extends ScanEncoder
{
    // Fixed-point arithmetic constants for color conversion

    // Fixed-point precision bits (65536 = 0x10000)
    private static final int PRECISION_BITS = 16;
    /**
     * These constants are not referenced by the conversion code shown below.
     */
    private static final int OFFSET_1280 = 1280;
    private static final int OFFSET_1792 = 1792;
    private static final int OFFSET_512 = 512;
    private static final int BIAS_2_POW_23 = 8388608;
    private static final int OFFSET_1024 = 1024;
    private static final int OFFSET_1536 = 1536;
    private static final int OFFSET_256 = 256;
    private static final int SCALE_32768 = 1 << PRECISION_BITS - 1;
    private static final int OFFSET_768 = 768;
    private static final int OFFSET_1280_ALT = 1280;
    private static final int ZERO_OFFSET = 0;
    private static final int OFFSET_2048 = 2048;

    // ICC color transformation engine
    private final ColorTransform colorTransform;

    public InvertedYccConverter(RasterPainter output, ByteStream sourceColorSpace, ByteStream targetColorSpace)
    {
        this.output = output;
        this.format = PixelFormat.getYccK();

        // Unlike CmykColorConverter, there is no null check here, so both profile streams are
        // passed to load. An unsupported profile falls back to built-in sRGB for the source and
        // SWOP for the target.
        colorTransform = new ColorTransform();

        try
        {
            colorTransform.load(sourceColorSpace);
        }
        catch (NotSupportedException e)
        {
            // Color profile or specified parameters are not supported
            colorTransform.load(IccProfiles.loadSrgbProfile().getStream());
        }

        try
        {
            colorTransform.load(targetColorSpace);
        }
        catch (NotSupportedException e)
        {
            // Color profile or specified parameters are not supported
            colorTransform.load(IccProfiles.loadSwopProfile().getStream());
        }

    }

    @Override
    protected void encodeBlock(byte[] src, byte[] dst)
    {
        int dstIndex = 0;

        // Both remainders must be nonzero before this throws; otherwise the loop reads three bytes
        // and writes four per pixel.
        if (src.length % 3 != 0 && dst.length % 4 != 0)
        {
            throw new ValidationException();
        }

        double[] input = new double[3];
        double[] output = new double[4];

        for (int i = 0; i < src.length; i += 3)
        {
            // Normalize RGB from 0-255 to 0.0-1.0
            input[0] = ((int) src[i] & 0xff) / 255.0;      // R
            input[1] = ((int) src[i + 1] & 0xff) / 255.0;  // G
            input[2] = ((int) src[i + 2] & 0xff) / 255.0;  // B

            colorTransform.transform(input, output);

            double cyan = output[0] * 255.0;
            double magenta = output[1] * 255.0;
            double yellow = output[2] * 255.0;
            double key = output[3] * 255.0;

            // Clamp first, then invert
            double cInv = 255.0 - clamp(cyan, 0, 255);
            double mInv = 255.0 - clamp(magenta, 0, 255);
            double yInv = 255.0 - clamp(yellow, 0, 255);

            // Compute Y'CbCr from inverted CMY
            // Using ITU-R BT.601 conversion coefficients
            final double WR = 0.2990;  // Red luminance weight
            final double WG = 0.5870;  // Green luminance weight
            final double WB = 0.1140;  // Blue luminance weight

            double yVal = (WR * cInv) + (WG * mInv) + (WB * yInv);
            double cb = 128.0 - (0.16874 * cInv) - (0.33126 * mInv) + (0.5 * yInv);
            double cr = 128.0 + (0.5 * cInv) - (0.41869 * mInv) - (0.08131 * yInv);

            // Invert each Y'CbCr component
            yVal = 255.0 - clamp(yVal, 0, 255);
            cb = 255.0 - clamp(cb, 0, 255);
            cr = 255.0 - clamp(cr, 0, 255);

            // Invert the K (key) channel as well
            key = 255.0 - clamp(key, 0, 255);

            // Pack inverted YCbCr and K into output buffer
            dst[dstIndex + 0] = BitUtil.toByte(yVal, 14);
            dst[dstIndex + 1] = BitUtil.toByte(cb, 14);
            dst[dstIndex + 2] = BitUtil.toByte(cr, 14);
            dst[dstIndex + 3] = BitUtil.toByte(key, 14);

            dstIndex += 4;
        }
    }

    @Override
    protected byte[] prepareSamples(int[] src)
    {
        double yVal, cb, cr;
        int dstIndex;
        byte[] dst = new byte[src.length * 4];

        double[] output = new double[4];

        dstIndex = 0;

        for (int i = 0; i < src.length; i++)
        {
            int rgb = src[i];

            // Allocates a new input array per pixel, unlike encodeBlock, which reuses one buffer.
            double[] input = {
                    ((byte) ((rgb >> 16) & 0xff) & 0xff) / 255.0,  // R
                    ((byte) ((rgb >> 8) & 0xff) & 0xff) / 255.0,   // G
                    ((byte) (rgb & 0xff) & 0xff) / 255.0           // B
            };

            colorTransform.transform(input, output);

            double cyan = output[0] * 255.0;
            double magenta = output[1] * 255.0;
            double yellow = output[2] * 255.0;
            double key = output[3] * 255.0;

            // Clamp first, then invert
            double cInv = 255.0 - clamp(cyan, 0, 255);
            double mInv = 255.0 - clamp(magenta, 0, 255);
            double yInv = 255.0 - clamp(yellow, 0, 255);

            // Compute Y'CbCr from inverted CMY
            // Using ITU-R BT.601 conversion coefficients
            final double WR = 0.2990;  // Red luminance weight
            final double WG = 0.5870;  // Green luminance weight
            final double WB = 0.1140;  // Blue luminance weight

            double yComputed = (WR * cInv) + (WG * mInv) + (WB * yInv);
            double cbComputed = 128.0 - (0.16874 * cInv) - (0.33126 * mInv) + (0.5 * yInv);
            double crComputed = 128.0 + (0.5 * cInv) - (0.41869 * mInv) - (0.08131 * yInv);

            // Invert each Y'CbCr component
            yVal = 255.0 - clamp(yComputed, 0, 255);
            cb = 255.0 - clamp(cbComputed, 0, 255);
            cr = 255.0 - clamp(crComputed, 0, 255);

            // Invert the K (key) channel as well
            key = 255.0 - clamp(key, 0, 255);

            // Pack inverted YCbCr and K into output buffer
            dst[dstIndex + 0] = BitUtil.toByte(yVal, 14);
            dst[dstIndex + 1] = BitUtil.toByte(cb, 14);
            dst[dstIndex + 2] = BitUtil.toByte(cr, 14);
            dst[dstIndex + 3] = BitUtil.toByte(key, 14);

            dstIndex += 4;
        }

        return dst;
    }

    private static double clamp(double x, double min, double max)
    {
        return x < min ? min : x > max ? max : x;
    }
}
