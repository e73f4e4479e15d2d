/*
 * Converts RGB pixel data to four CMYK bytes per pixel. It takes either packed three-byte triples
 * (convert) or int ARGB pixels (toBytes). When both ICC profiles are given, the constructor builds
 * a profile transform and every conversion goes through it; otherwise a fixed formula derives
 * black from the brightest channel and the other inks from what remains. Both paths finish the
 * same way: each component is inverted, scaled to 0..255, clamped and written as a byte, so 255
 * means no ink. The transform field is set only in the constructor and picks the path for all
 * later calls.
 */
package com.aspose.barcode.internal.color2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.exceptions2.ValidationException;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;

public class CmykConverter extends ColorTransform {
    /**
     * ICC transform from the color package, a different class from the color2 ColorTransform this
     * class extends. It is null unless both profiles were supplied, and null selects the formula
     * path in convert and toBytes.
     */
    private com.aspose.barcode.internal.color.ColorTransform transform;

    public CmykConverter(RasterPainter next, ByteStream inputProfile, ByteStream outputProfile) {
        this.next = next;
        this.colorSpace = PixelFormat.getCmyk();
        // Both streams are needed. With either one null, no transform is built and every
        // conversion uses the formula.
        if ((inputProfile != null) && (outputProfile != null)) {
            this.transform = new com.aspose.barcode.internal.color.ColorTransform();
            try {
                // The input profile goes in first. If it is not supported, the sRGB profile from
                // IccProfiles is added in its place, so the transform still starts with an
                // RGB-side profile.
                this.transform.addProfile(inputProfile);
            } catch (NotSupportedException e) {
                this.transform.addProfile(IccProfiles.loadSrgbProfile().getStream());
            }
            try {
                // The output profile is added second. An unsupported one is replaced by the SWOP
                // profile, so a transform built here always has two profiles.
                this.transform.addProfile(outputProfile);
            } catch (NotSupportedException e) {
                this.transform.addProfile(IccProfiles.loadSwopProfile().getStream());
            }
        }
    }

    @Override
    protected void convert(byte[] input, byte[] output) {
        if (this.transform != null) {
            convertWithTransform(input, output, this.transform);
        } else {
            convertWithoutTransform(input, output);
        }
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        if (this.transform != null) {
            return toBytesWithTransform(pixels, this.transform);
        } else {
            return toBytesWithoutTransform(pixels);
        }
    }

    private void convertWithTransform(byte[] input, byte[] output, com.aspose.barcode.internal.color.ColorTransform transform) {
        int outPos = 0;
        // Throws when the input is not a multiple of three bytes and the output is not a multiple
        // of four. The output must hold four bytes for every three input bytes or the writes run
        // past its end.
        if (input.length % 3 != 0 && output.length % 4 != 0) {
            throw new ValidationException();
        }

        // These scratch arrays are reused for every pixel; transform.transform fills the four
        // slots of cmyk from the three of rgb.
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        for (int inPos = 0; inPos < input.length; inPos += 3) {
            // Channels are normalised to 0..1 before the transform, e.g. 255 becomes 1.0 and 128
            // becomes about 0.502.
            rgb[0] = (double) (input[inPos] & 0xFF) / 255;
            rgb[1] = (double) (input[inPos + 1] & 0xFF) / 255;
            rgb[2] = (double) (input[inPos + 2] & 0xFF) / 255;

            transform.transform(rgb, cmyk);

            double c = cmyk[0];
            double m = cmyk[1];
            double y = cmyk[2];
            double k = cmyk[3];

            // Inverting makes the stored byte 255 for zero ink and 0 for full ink.
            c = 1.0 - c;
            m = 1.0 - m;
            y = 1.0 - y;
            k = 1.0 - k;

            // Clamping keeps transform results that fall outside 0..1 from producing bytes outside
            // 0..255.
            c = clamp(c * 255, 0, 255);
            m = clamp(m * 255, 0, 255);
            y = clamp(y * 255, 0, 255);
            k = clamp(k * 255, 0, 255);

            output[outPos++] = BitUtil.toByte(c, 14);
            output[outPos++] = BitUtil.toByte(m, 14);
            output[outPos++] = BitUtil.toByte(y, 14);
            output[outPos++] = BitUtil.toByte(k, 14);
        }
    }

    private byte[] toBytesWithTransform(int[] pixels, com.aspose.barcode.internal.color.ColorTransform transform) {
        int outPos = 0;
        // Four output bytes per input pixel; an empty pixel array gives an empty result.
        byte[] output = new byte[pixels.length * 4];
        double[] rgb = new double[3];
        double[] cmyk = new double[4];
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];

            // The alpha byte (bits 24-31) is dropped; only red, green and blue take part.
            byte r = (byte) ((argb >> 16) & 0xFF);
            byte g = (byte) ((argb >> 8) & 0xFF);
            byte b = (byte) (argb & 0xFF);

            rgb[0] = (double) (r & 0xFF) / 255;
            rgb[1] = (double) (g & 0xFF) / 255;
            rgb[2] = (double) (b & 0xFF) / 255;

            transform.transform(rgb, cmyk);

            double c = cmyk[0];
            double m = cmyk[1];
            double y = cmyk[2];
            double k = cmyk[3];

            c = 1.0 - c;
            m = 1.0 - m;
            y = 1.0 - y;
            k = 1.0 - k;

            c = clamp(c * 255, 0, 255);
            m = clamp(m * 255, 0, 255);
            y = clamp(y * 255, 0, 255);
            k = clamp(k * 255, 0, 255);

            output[outPos++] = BitUtil.toByte(c, 14);
            output[outPos++] = BitUtil.toByte(m, 14);
            output[outPos++] = BitUtil.toByte(y, 14);
            output[outPos++] = BitUtil.toByte(k, 14);
        }

        return output;
    }

    private void convertWithoutTransform(byte[] input, byte[] output) {
        int outPos = 0;
        // No length check is made here. The input should be a multiple of three and the output
        // must hold four bytes per triple.
        for (int inPos = 0; inPos < input.length; inPos += 3) {
            double r = (double) (input[inPos] & 0xFF) / 255;
            double g = (double) (input[inPos + 1] & 0xFF) / 255;
            double b = (double) (input[inPos + 2] & 0xFF) / 255;

            // Black is one minus the brightest channel. E.g. pure red (255,0,0) gives k = 0, c =
            // 0, m = 1, y = 1, which after inversion and scaling is stored as 255, 0, 0, 255.
            double k = 1.0 - MathUtil.max(b, MathUtil.max(r, g));

            double c = 0;
            double m = 0;
            double y = 0;

            // pure black leaves c, m and y at zero
            if (MathUtil.abs(k - 1.0) >= 0.001) {
                // The guard keeps 1 - k at least 0.001, so the division stays finite. E.g. grey
                // (128,128,128) gives k ≈ 0.498 and c = m = y = 0.
                c = (1d - r - k) / (1d - k);
                m = (1d - g - k) / (1d - k);
                y = (1d - b - k) / (1d - k);
            }

            c = 1.0 - c;
            m = 1.0 - m;
            y = 1.0 - y;
            k = 1.0 - k;

            c = clamp(c * 255, 0, 255);
            m = clamp(m * 255, 0, 255);
            y = clamp(y * 255, 0, 255);
            k = clamp(k * 255, 0, 255);

            output[outPos++] = BitUtil.toByte(c, 14);
            output[outPos++] = BitUtil.toByte(m, 14);
            output[outPos++] = BitUtil.toByte(y, 14);
            output[outPos++] = BitUtil.toByte(k, 14);
        }
    }

    private byte[] toBytesWithoutTransform(int[] pixels) {
        int outPos = 0;
        byte[] output = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];

            byte r = (byte) ((argb >> 16) & 0xFF);
            byte g = (byte) ((argb >> 8) & 0xFF);
            byte b = (byte) (argb & 0xFF);

            double rN = (double) (r & 0xFF) / 255;
            double gN = (double) (g & 0xFF) / 255;
            double bN = (double) (b & 0xFF) / 255;

            // Same formula as convertWithoutTransform, applied to channels unpacked from the ARGB
            // int.
            double k = 1.0 - MathUtil.max(bN, MathUtil.max(rN, gN));

            double c = 0;
            double m = 0;
            double y = 0;

            // pure black leaves c, m and y at zero
            if (MathUtil.abs(k - 1.0) >= 0.001) {
                c = (1d - rN - k) / (1d - k);
                m = (1d - gN - k) / (1d - k);
                y = (1d - bN - k) / (1d - k);
            }

            c = 1.0 - c;
            m = 1.0 - m;
            y = 1.0 - y;
            k = 1.0 - k;

            c = clamp(c * 255, 0, 255);
            m = clamp(m * 255, 0, 255);
            y = clamp(y * 255, 0, 255);
            k = clamp(k * 255, 0, 255);

            output[outPos++] = BitUtil.toByte(c, 14);
            output[outPos++] = BitUtil.toByte(m, 14);
            output[outPos++] = BitUtil.toByte(y, 14);
            output[outPos++] = BitUtil.toByte(k, 14);
        }

        return output;
    }

    /**
     * Limits v to [min, max]. NaN is returned unchanged because both comparisons are false for it.
     */
    private static double clamp(double v, double min, double max) {
        return (v < min) ? min : ((v > max) ? max : v);
    }
}
