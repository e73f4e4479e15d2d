package com.aspose.barcode.internal.pixelconvert3;

import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.support3.CachedTransform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Converts inverted YCCK planes to CMYK values, then converts the CMYK values to RGB using the CMYK profile provided
 * with the jpeg image and the output RGB profile.
 */
public class CmykYccConverter extends PixelConverter {
    // order of color components
    // C - inverted Y
    // M - inverted Cb
    // Y - inverted Cr
    // K - inverted K

    /**
     * Transformation from CMYK to RGB.
     */
    protected ColorTransform transform;

    /**
     * Constructor.
     *
     * @param width       Width of image.
     * @param height      Height of image.
     * @param cmykProfile CMYK profile provided with Jpeg.
     * @param rgbProfile  Output RGB profile.
     * @param image       Loaded image.
     */
    public CmykYccConverter(
            int width,
            int height,
            OffsetStream cmykProfile,
            OffsetStream rgbProfile,
            BufferedImage image) {
        super(width, height, image);

        // The first profile added is the source and the second the target, so the order of these
        // two blocks matters.
        transform = new CachedTransform();

        try {
            transform.addProfile(cmykProfile.getBaseStream());
        }
        catch (NotSupportedException ebc) {
            transform.addProfile(IccProfiles.loadSwopProfile().getStream());
        }

        try {
            transform.addProfile(rgbProfile.getBaseStream());
        }
        catch (NotSupportedException ebc) {
            transform.addProfile(IccProfiles.loadSrgbProfile().getStream());
        }
    }

    /**
     * Converts CMYK values (CMYK JPEG YCC scheme) to pixels.
     */
    @Override
    protected void convertPixels(byte[][] colorPlanes, int stride) {
        final int cmykPlaneCount = 4;
        short y, cb, cr, k;
        int inputIndex = 0;
        int outIndex = 0;
        int padding;
        double r, g, b, c, m, yellow;

        double[] input = new double[cmykPlaneCount];
        double[] output = new double[3];

        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        padding = stride - width;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // All four planes are stored inverted, so each sample is flipped back before the
                // YCC math.
                y = (short) (255 - (colorPlanes[0][inputIndex] & 0xFF));
                cb = (short) (255 - (colorPlanes[1][inputIndex] & 0xFF));
                cr = (short) (255 - (colorPlanes[2][inputIndex] & 0xFF));
                k = (short) (255 - (colorPlanes[3][inputIndex] & 0xFF));

                // get cmy from ycc
                c = 255.0 - (y + cr * 1.40200 - 179.45600);
                // The constant is 128 * (0.34414 + 0.71414); e.g. y = 128, cb = cr = 128 gives m =
                // 127 before scaling.
                m = 255.0 - (y - 0.34414 * cb - 0.71414 * cr + 135.45984);
                yellow = 255.0 - (y + 1.77180 * cb - 226.816);

                // The transform takes values in 0..1; c, m and yellow may fall slightly outside
                // this because the YCC result is not clamped.
                input[0] = c / 255.0;
                input[1] = m / 255.0;
                input[2] = yellow / 255.0;
                input[3] = k / 255.0;

                transform.transform(input, output);
                r = output[0] * 255;
                g = output[1] * 255;
                b = output[2] * 255;
                // now we have 8 bits of color data
                data[outIndex++] = (byte) r;
                data[outIndex++] = (byte) g;
                data[outIndex++] = (byte) b;

                inputIndex++;
            }
            // Skips the row padding; the output has none, so outIndex only advances by pixels.
            inputIndex += padding;
        }
    }
}
