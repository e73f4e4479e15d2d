/*
 * Converts RGB pixels into four-channel output through an ICC converter built from an input
 * profile and an output profile. Each pixel is scaled to 0..1 and transformed to four CMYK
 * components. Cyan, magenta and yellow are inverted, run through YCbCr-style weighted sums and
 * inverted again. Black, inverted, becomes the fourth byte. convert serves the raw 3-byte pixel
 * path of ColorTransform.paint, toBytes serves the packed-int path of render, and both use the
 * same arithmetic.
 */
package com.aspose.barcode.internal.color2;

import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.exceptions2.ValidationException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

public class CmykTransform extends ColorTransform {
    private static final int value16 = 16;
    private static final int value1280 = 1280;
    private static final int value1792 = 1792;
    private static final int value512 = 512;
    private static final int value8388608 = 8388608;
    private static final int value1024 = 1024;
    private static final int value1536 = 1536;
    private static final int value256 = 256;
    private static final int value32768 = 32768;
    private static final int value768 = 768;
    private static final int value1280b = 1280;
    private static final int value0 = 0;
    private static final int value2048 = 2048;
    /**
     * ICC converter that is given the input profile first and the output profile second; transform
     * is called with a 3-element input and a 4-element output array.
     */
    private final com.aspose.barcode.internal.color.ColorTransform converter;

    public CmykTransform(RasterPainter next, ByteStream i2, ByteStream o2) {
        this.next = next;
        this.colorSpace = PixelFormat.getYccK();
        this.converter = new com.aspose.barcode.internal.color.ColorTransform();
        // If the supplied input profile is rejected with NotSupportedException, the built-in sRGB
        // profile stream is added in its place.
        try {
            this.converter.addProfile(i2);
        } catch (NotSupportedException ex1) {
            this.converter.addProfile(IccProfiles.loadSrgbProfile().getStream());
        }

        // Same fallback for the output profile, which is added second, using the built-in SWOP
        // profile.
        try {
            this.converter.addProfile(o2);
        } catch (NotSupportedException ex2) {
            this.converter.addProfile(IccProfiles.loadSwopProfile().getStream());
        }
    }

    @Override
    protected void convert(byte[] src, byte[] dst) {
        int di = 0;
        if (src.length % 3 != 0 && dst.length % 4 != 0) {
            throw new ValidationException();
        }

        // Allocated once and overwritten for every pixel.
        double[] inputColor = new double[3];
        double[] outputColor = new double[4];

        // Steps three source bytes and four destination bytes per pixel, so src.length should be a
        // multiple of 3 and dst needs src.length / 3 * 4 bytes.
        for (int i = 0; i < src.length; i += 3) {
            inputColor[0] = ((int) src[i] & 0xFF) / 255d;
            inputColor[1] = ((int) src[i + 1] & 0xFF) / 255d;
            inputColor[2] = ((int) src[i + 2] & 0xFF) / 255d;

            converter.transform(inputColor, outputColor);

            final double cyan = outputColor[0] * 255;
            final double magenta = outputColor[1] * 255;
            final double yellow = outputColor[2] * 255;
            final double black = outputColor[3] * 255;

            // Inverts the clamped cyan, magenta and yellow; a converter result of 0, 0, 0 gives c
            // = m = y = 255.
            final double c = 255 - clamp(cyan, 0, 255);
            final double m = 255 - clamp(magenta, 0, 255);
            final double y = 255 - clamp(yellow, 0, 255);

            // The luma weights sum to 1 and each chroma row sums to 0, so equal c, m and y give a
            // luma equal to them and both chroma values 128.
            final double yChannel = .299 * c + .587 * m + .114 * y;
            final double uChannel = 128f - .16874 * c - .33126 * m + .5 * y;
            final double vChannel = 128f + .5 * c - .41869 * m - .08131 * y;

            // Each channel is clamped and inverted again; for c = m = y = 255 and black 0, the
            // four bytes are 0, 127, 127 and 255.
            dst[di + 0] = BitUtil.toByte((Object) (255 - clamp(yChannel, 0, 255)), 14);
            dst[di + 1] = BitUtil.toByte((Object) (255 - clamp(uChannel, 0, 255)), 14);
            dst[di + 2] = BitUtil.toByte((Object) (255 - clamp(vChannel, 0, 255)), 14);
            dst[di + 3] = BitUtil.toByte((Object) (255 - clamp(black, 0, 255)), 14);
            di += 4;
        }
    }

    @Override
    protected byte[] toBytes(final int[] sourceColors) {
        int di = 0;
        final byte[] bytes = new byte[sourceColors.length * 4];

        double[] inputColor = new double[3];
        double[] outputColor = new double[4];

        for (int i = 0; i < sourceColors.length; i++) {
            final int color = sourceColors[i];
            final byte r = (byte) ((color >> 16) & 0xFF);
            final byte g = (byte) ((color >> 8) & 0xFF);
            final byte b = (byte) ((color) & 0xFF);

            inputColor[0] = ((int) r & 0xFF) / 255d;
            inputColor[1] = ((int) g & 0xFF) / 255d;
            inputColor[2] = ((int) b & 0xFF) / 255d;

            converter.transform(inputColor, outputColor);

            final double cyan = outputColor[0] * 255;
            final double magenta = outputColor[1] * 255;
            final double yellow = outputColor[2] * 255;
            final double black = outputColor[3] * 255;

            final double c = 255 - clamp(cyan, 0, 255);
            final double m = 255 - clamp(magenta, 0, 255);
            final double y = 255 - clamp(yellow, 0, 255);

            final double yChannel = .299 * c + .587 * m + .114 * y;
            final double uChannel = 128f - .16874 * c - .33126 * m + .5 * y;
            final double vChannel = 128f + .5 * c - .41869 * m - .08131 * y;

            bytes[di + 0] = BitUtil.toByte((Object) (255 - clamp(yChannel, 0, 255)), 14);
            bytes[di + 1] = BitUtil.toByte((Object) (255 - clamp(uChannel, 0, 255)), 14);
            bytes[di + 2] = BitUtil.toByte((Object) (255 - clamp(vChannel, 0, 255)), 14);
            bytes[di + 3] = BitUtil.toByte((Object) (255 - clamp(black, 0, 255)), 14);
            di += 4;
        }

        return bytes;
    }

    /**
     * Limits t to [min, max]; NaN fails both comparisons and is returned unchanged.
     */
    private static double clamp(final double t, final double min, final double max) {
        if (t < min) {
            return min;
        }

        return t > max ? max : t;
    }
}
