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
public class CmykIccTransformConverter extends ImageConverter {
    protected ColorConverter colorTransform = new CachingTransform();

    /**
     * Converts CMYK to RGB.
     *
     * @param columns - the number of columns
     * @param rows    - the number of rows
     * @param cmykIcc - ICC
     * @param rgbIcc  - ICC
     * @param image   - the image for conversion
     */
    public CmykIccTransformConverter(int columns, int rows, OffsetStream cmykIcc, OffsetStream rgbIcc, BufferedImage image) {
        super(columns, rows, image);

        // A profile that fails its signature check is replaced by the default, so construction
        // only fails if the default profiles fail.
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
     * CMYK Planar (CCCCC MMMMM YYYYY KKKKK) to interleaved output.
     * Conversion is using ICC profiles.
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

        double[] fixedValues = new double[numberOfcomponents];
        double[] convertedValues = new double[colorConverterOutputLength];

        byte[] dstBuff = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

        // convert planar cmyk to chunky (interleaved) rgb
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < columns; i++) {
                for (int k = 0; k < numberOfcomponents; k++) {
                    // Each CMYK sample is scaled to 0..1 with no inversion.
                    fixedValues[k] = (srcPlanes[k][srcIdx] & 0xFF) / 255.0;
                }

                // convert CMYK to RGB via the color transform
                colorTransform.convert(fixedValues, convertedValues);

                for (int z = 0; z < colorConverterOutputLength; z++) {
                    // A transform output above 1 would overflow the byte cast, so values are
                    // expected in 0..1.
                    dstBuff[dstIdx++] = (byte) (255 * convertedValues[z]);
                }
                srcIdx++;
            }
            srcIdx += stride - columns;
        }
    }
}
