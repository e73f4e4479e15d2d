package com.aspose.barcode.internal.colorconvert2;

import com.aspose.barcode.internal.icc2.CachingTransform;
import com.aspose.barcode.internal.icc2.ColorConverter;
import com.aspose.barcode.internal.icc2.InvalidSignatureException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * A helper class for color space conversion.
 *
 */
public class YcckToCmykConverter extends ImageConverter {
    protected ColorConverter colorTransform = new CachingTransform();

    /**
     * The creation involves the transform creation that needs source and destination color space color profiles.
     *
     * @param columns - the number of columns
     * @param rows    - the number of rows
     * @param cmykIcc - CMYK color profile
     * @param rgbIcc  - RGB color profile
     * @param image   - the image for conversion
     */
    public YcckToCmykConverter(int columns, int rows,
                               OffsetStream cmykIcc,
                               OffsetStream rgbIcc,
                               BufferedImage image) {
        super(columns, rows, image);

        // An invalid embedded CMYK profile falls back to the default one; the CMYK profile must be
        // added before the RGB one.
        try {
            colorTransform.addProfile(cmykIcc.getBaseStream());
        } catch (InvalidSignatureException e) {
            // Use the default ICC profile.
            colorTransform.addProfile(IccProfileHelper.getDefaultCmykProfile().getStream());
        }

        try {
            colorTransform.addProfile(rgbIcc.getBaseStream());
        } catch (InvalidSignatureException e) {
            // Use the default ICC profile.
            colorTransform.addProfile(IccProfileHelper.getDefaultRGBProfile().getStream());
        }
    }

    /**
     * Converts planar YCCK data to interleaved output through the color transform.
     *
     * @param srcPlanes - array with planes
     * @param stride    - image width
     */
    @Override
    protected void convertPlanes(byte[][] srcPlanes, int stride) {
        final int numberOfcomponents = 4;
        final int colorConverterOutputLength = 3;

        int srcIdx = 0;
        int dstIdx = 0;
        int y;
        int Cb;
        int Cr;
        int K;
        double K1;

        double[] fixedValues = new double[numberOfcomponents];
        double[] convertedValues = new double[colorConverterOutputLength];

        byte[] dstBuff = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

        // convert planar ycck to interleaved output
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < columns; i++) {
                // components are stored inverted
                y = 255 - (srcPlanes[0][srcIdx] & 0xFF);
                Cb = 255 - (srcPlanes[1][srcIdx] & 0xFF);
                Cr = 255 - (srcPlanes[2][srcIdx] & 0xFF);
                K = 255 - (srcPlanes[3][srcIdx] & 0xFF);

                // RGB = YCbCr
                //    R = Y + 1.402(Cr - 128)
                double R = 255 - (y + 1.402 * Cr - 179.456);
                //    G = Y - 0.34414 * (Cb - 128) - 0.71414 * (Cr - 128)
                double G = 255 - (y - 0.34414 * Cb - 0.71414 * Cr + 135.45984);
                //    B = Y + 1.772 * (Cb - 128)
                double B = 255 - (y + 1.7718 * Cb - 226.816);
                K1 = K;

                // Channel values are not clamped, so they can fall outside 0..1 before the
                // transform.
                fixedValues[0] = R / 255.0;
                fixedValues[1] = G / 255.0;
                fixedValues[2] = B / 255.0;
                fixedValues[3] = K1 / 255.0;

                // convert through the ICC color transform
                colorTransform.convert(fixedValues, convertedValues);
                for (int z = 0; z < colorConverterOutputLength; z++) {
                    // Three bytes are written per pixel, so the destination must be 3 * rows *
                    // columns bytes.
                    dstBuff[dstIdx++] = (byte) (255 * convertedValues[z]);
                }
                srcIdx++;
            }
            // Skips the source row padding after each row.
            srcIdx += stride - columns;
        }
    }
}
