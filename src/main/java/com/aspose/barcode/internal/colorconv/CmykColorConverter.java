/*
 * Turns RGB pixel data into four bytes per pixel for the ScanEncoder base, using the output
 * painter and pixel format set in the constructor. When both ICC profile streams are given, a
 * ColorTransform maps normalized RGB to CMYK. Otherwise a plain formula derives K from the
 * brightest channel and C, M and Y from what is left. Both paths store each channel as 255 times
 * one minus its value, so full ink is stored as 0 and no ink as 255. encodeBlock handles
 * three-byte RGB buffers, prepareSamples handles packed int pixels, and each picks its path by
 * whether transform is null.
 */
package com.aspose.barcode.internal.colorconv;

import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.exceptions2.ValidationException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.jpeg11.ScanEncoder;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * CMYK color converter.
 * Converts RGB to CMYK color space using ICC color profiles when available.
 */
public class CmykColorConverter extends ScanEncoder
{
    // ICC color transformation engine
    private ColorTransform transform;

    /**
     * Initializes a CMYK color space converter.
     * Uses ICC color profiles for accurate color conversion when provided.
     *
     * @param output           Target raster painter for converted pixels
     * @param sourceColorSpace ICC profile source color space (typically sRGB)
     * @param targetColorSpace ICC profile target color space (typically CMYK)
     */
    public CmykColorConverter(RasterPainter output, ByteStream sourceColorSpace, ByteStream targetColorSpace)
    {
        this.output = output;
        this.format = PixelFormat.getCmyk();

        // If either stream is null, transform stays null and every later call goes to the
        // formula-based paths.
        if (sourceColorSpace != null && targetColorSpace != null)
        {
            transform = new ColorTransform();

            // An unsupported source profile is replaced by the bundled sRGB profile. Any other
            // exception from load propagates out of the constructor.
            try
            {
                transform.load(sourceColorSpace);
            }
            catch (NotSupportedException e)
            {
                // Color profile or specified parameters are not supported
                transform.load(IccProfiles.loadSrgbProfile().getStream());
            }

            // The target profile is loaded second on the same transform. An unsupported target
            // falls back to the bundled SWOP profile.
            try
            {
                transform.load(targetColorSpace);
            }
            catch (NotSupportedException e)
            {
                // Color profile or specified parameters are not supported
                transform.load(IccProfiles.loadSwopProfile().getStream());
            }
        }
    }

    @Override
    protected void encodeBlock(byte[] src, byte[] dst)
    {
        if (transform != null)
        {
            transformWithProfile(src, dst, transform);
        }
        else
        {
            transformWithoutProfile(src, dst);
        }
    }

    @Override
    protected byte[] prepareSamples(int[] src)
    {
        if (transform != null)
        {
            return transformIntsWithProfile(src, transform);
        }
        else
        {
            return transformIntsWithoutProfile(src);
        }
    }

    /**
     * Expects src as R,G,B byte triples and dst with room for four bytes per triple. index
     * advances by 4 each time i advances by 3.
     */
    private void transformWithProfile(byte[] src, byte[] dst, ColorTransform transform)
    {
        int index = 0;
        if (src.length % 3 != 0 && dst.length % 4 != 0)
        {
            throw new ValidationException();
        }

        double[] input = new double[3];
        double[] output = new double[4];

        for (int i = 0; i < src.length; i += 3)
        {
            // Masking with 0xff undoes Java's signed byte, so the byte -1 is read as 255 and
            // becomes 1.0.
            input[0] = ((int) src[i] & 0xff) / 255.0;      // R
            input[1] = ((int) src[i + 1] & 0xff) / 255.0;  // G
            input[2] = ((int) src[i + 2] & 0xff) / 255.0;  // B

            // The same input and output arrays are reused for every pixel. Each call overwrites
            // the four CMYK values that are read just below.
            transform.transform(input, output);

            double cyan = output[0];    // C
            double magenta = output[1]; // M
            double yellow = output[2];  // Y
            double key = output[3];     // K

            // Example: C = 0.2 gives 255 * 0.8 = 204, which is passed to BitUtil.toByte. clamp
            // keeps the value within 0..255 if the transform returns values outside 0..1.
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - cyan), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - magenta), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - yellow), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - key), 0, 255), 14);
        }
    }

    /**
     * Reads each int as 0xRRGGBB and ignores bits above 23, such as alpha. Returns a new array
     * with four bytes per pixel, so an empty input gives an empty array.
     */
    private byte[] transformIntsWithProfile(int[] src, ColorTransform transform)
    {
        int index = 0;
        byte[] dst = new byte[src.length * 4];

        double[] input = new double[3];
        double[] output = new double[4];

        for (int i = 0; i < src.length; i++)
        {
            int rgb = src[i];

            byte r = (byte) ((rgb >> 16) & 0xff);
            byte g = (byte) ((rgb >> 8) & 0xff);
            byte b = (byte) (rgb & 0xff);

            input[0] = ((int) r & 0xff) / 255.0;  // R
            input[1] = ((int) g & 0xff) / 255.0;  // G
            input[2] = ((int) b & 0xff) / 255.0;  // B

            transform.transform(input, output);

            double cyan = output[0];    // C
            double magenta = output[1]; // M
            double yellow = output[2];  // Y
            double key = output[3];     // K

            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - cyan), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - magenta), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - yellow), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - key), 0, 255), 14);
        }

        return dst;
    }

    /**
     * Profile-free conversion with the same byte layout as transformWithProfile. dst must hold
     * four bytes for every three src bytes.
     */
    private void transformWithoutProfile(byte[] src, byte[] dst)
    {
        int index = 0;

        double cyan, magenta, yellow, key;

        for (int i = 0; i < src.length; i += 3)
        {
            double r = ((int) src[i] & 0xff) / 255.0;
            double g = ((int) src[i + 1] & 0xff) / 255.0;
            double b = ((int) src[i + 2] & 0xff) / 255.0;

            // K is one minus the largest channel, so key - 1 equals minus that maximum. The
            // smallest nonzero channel is 1/255, about 0.0039, so the 0.001 test holds only for
            // pure black. That avoids dividing by 1 - key when it is 0.
            key = 1.0 - MathUtil.max(b, MathUtil.max(r, g));
            if (MathUtil.abs(key - 1.0) < 0.001)
            {
                cyan = 0;
                magenta = 0;
                yellow = 0;
            }
            else
            {
                // Example: RGB (255,0,0) gives key 0, cyan 0, magenta 1 and yellow 1, which are
                // stored from 255, 0, 0, 255. Pure black is stored from 255, 255, 255, 0.
                cyan = (1.0 - r - key) / (1.0 - key);
                magenta = (1.0 - g - key) / (1.0 - key);
                yellow = (1.0 - b - key) / (1.0 - key);
            }

            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - cyan), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - magenta), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - yellow), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - key), 0, 255), 14);
        }
    }

    /**
     * Applies the same formula as transformWithoutProfile to packed 0xRRGGBB ints and returns a
     * new array with four bytes per pixel.
     */
    private byte[] transformIntsWithoutProfile(int[] src)
    {
        int index = 0;
        byte[] dst = new byte[src.length * 4];

        double cyan, magenta, yellow, key;

        for (int i = 0; i < src.length; i++)
        {
            int rgb = src[i];

            byte r = (byte) ((rgb >> 16) & 0xff);
            byte g = (byte) ((rgb >> 8) & 0xff);
            byte b = (byte) (rgb & 0xff);

            double red = ((int) r & 0xff) / 255.0;
            double green = ((int) g & 0xff) / 255.0;
            double blue = ((int) b & 0xff) / 255.0;

            key = 1.0 - MathUtil.max(blue, MathUtil.max(red, green));
            if (MathUtil.abs(key - 1.0) < 0.001)
            {
                cyan = 0;
                magenta = 0;
                yellow = 0;
            }
            else
            {
                cyan = (1.0 - red - key) / (1.0 - key);
                magenta = (1.0 - green - key) / (1.0 - key);
                yellow = (1.0 - blue - key) / (1.0 - key);
            }

            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - cyan), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - magenta), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - yellow), 0, 255), 14);
            dst[index++] = BitUtil.toByte(clamp(255 * (1.0 - key), 0, 255), 14);
        }

        return dst;
    }

    /**
     * Returns min below min and max above max, else x. A NaN fails both comparisons and comes back
     * unchanged.
     */
    private static double clamp(double x, double min, double max)
    {
        return x < min ? min : x > max ? max : x;
    }
}
