package com.aspose.barcode.internal.pixelconvert3;

import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.support3.CachedTransform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Converts plain CMYK planes to RGB pixels using the CMYK profile provided with the jpeg image and the output RGB
 * profile.
 */
public class PlanarCmykTransformConverter extends PixelConverter {
    /**
     * Transformation from CMYK to RGB.
     */
    protected ColorTransform transform;

    /**
     * Constructor.
     *
     * @param width       Width of image.
     * @param height      Height of image.
     * @param cmykProfile Cmyk profile associated with jpeg.
     * @param rgbProfile  Output profile
     * @param image       Loaded image.
     */
    public PlanarCmykTransformConverter(
            int width,
            int height,
            OffsetStream cmykProfile,
            OffsetStream rgbProfile,
            BufferedImage image) {
        super(width, height, image);

        transform = new CachedTransform();

        // The first profile added is the source and the second the target; the order of these
        // blocks matters.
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

    @Override
    protected void convertPixels(byte[][] colorPlanes, int stride) {
        final int cmykPlaneCount = 4;
        byte r, g, b;
        int inputIndex = 0;
        int outIndex = 0;
        int padding;

        padding = stride - width;
        double[] input = new double[cmykPlaneCount];
        double[] output = new double[3];

        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                for (int k = 0; k < cmykPlaneCount; k++) {
                    // Planes here are not inverted; each sample is scaled to 0..1 for the
                    // transform.
                    input[k] = (colorPlanes[k][inputIndex] & 0xFF) / 255.0;
                }
                transform.transform(input, output);
                // The cast truncates and does not clamp; a result above 1.0 wraps when narrowed to
                // byte.
                r = (byte) (output[0] * 255);
                g = (byte) (output[1] * 255);
                b = (byte) (output[2] * 255);

                data[outIndex++] = r;
                data[outIndex++] = g;
                data[outIndex++] = b;

                inputIndex++;
            }
            // Skips the padding at the end of each input row; output rows are packed with no
            // padding.
            inputIndex += padding;
        }
    }
}
