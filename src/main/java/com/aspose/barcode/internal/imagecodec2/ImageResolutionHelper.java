/*
 * Derives horizontal and vertical DPI for a decoded JpegImage, first from its EXIF resolution tags
 * and then from its JFIF density, and attaches them as properties to a BufferedImage.
 * applyResolutionMetadata calls both getters and fills a missing axis from the other. It adds a
 * pixelFormat property for CMYK or YCCK color types when the environment supports pure CMYK, then
 * merges the image's existing properties. The two color-space predicates also serve the JPEG
 * reader when it chooses destination image types.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.jpeg6.JfifHeader;
import com.aspose.barcode.internal.jpeg6.JpegImage;
import com.aspose.barcode.internal.exif3.TiffFrame;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

public class ImageResolutionHelper {

    public static BufferedImage applyResolutionMetadata(BufferedImage bufferedImage, JpegImage jpegImage) {

        // Each getter returns 0 when neither EXIF nor JFIF yields a value in a known unit.
        float horizontalDpi = getHorizontalDpi(jpegImage);
        float verticalDpi = getVerticalDpi(jpegImage);
        // A missing axis takes the other's value: horizontal 0 with vertical 300 gives 300 on both
        // axes.
        if (horizontalDpi == 0 && verticalDpi != 0)
            horizontalDpi = verticalDpi;
        if (verticalDpi == 0 && horizontalDpi != 0)
            verticalDpi = horizontalDpi;

        Hashtable<String, Object> properties = new Hashtable<>();

        // After the mirroring above the two values are either both zero or both nonzero, so this
        // adds both DPI properties or neither.
        if (0 != horizontalDpi * verticalDpi) {
            properties.put("dpiX", horizontalDpi);
            properties.put("dpiY", verticalDpi);
        }
        if(isCmykColorSpace(jpegImage.getImageSettings().getColorType()) || isYccKColorSpace(jpegImage.getImageSettings().getColorType())){
            properties.put("pixelFormat", 0x200F);
        }
        // Existing properties are copied last, so a dpiX, dpiY or pixelFormat the image already
        // carries replaces the computed value.
        if (null != bufferedImage.getPropertyNames())
            for (String n : bufferedImage.getPropertyNames()) {
                properties.put(n, bufferedImage.getProperty(n));
            }

        // With nothing to attach, the original instance is returned as is.
        if (properties.isEmpty())
            return bufferedImage;

        // The new image is built on the same raster and color model, so the pixel data is shared
        // rather than copied.
        return new BufferedImage(
                bufferedImage.getColorModel(),
                bufferedImage.getRaster(),
                bufferedImage.isAlphaPremultiplied(),
                properties);
    }

    /**
     * An opened tiff-file has a resolution in dpi units, when an opened file
     * has a resolution in dpc units, multiply by 2.54 to convert dpc unit into
     * dpi.
     */
    public static float getHorizontalDpi(JpegImage jpegImage) {
        TiffFrame tiff;
        // The EXIF branch needs both X and Y resolution present even though only X is read. Unit 2
        // is inches; unit 3 is centimeters and is scaled by 2.54, so 118 per cm gives 299.72. Any
        // other unit falls through to JFIF.
        if (((tiff = jpegImage.getExifData()) != null)
                && tiff.getXResolution() != null
                && jpegImage.getExifData().getYResolution() != null) {
            float value = jpegImage.getExifData().getXResolution().floatValue();
            if (tiff.getResolutionUnit() == 2) // RESOLUTION_UNIT_INCH
                return value;
            if (tiff.getResolutionUnit() == 3) // RESOLUTION_UNIT_CENTIMETER
                return (value * 2.54f);
        }

        JfifHeader jfif;
        // JFIF density unit 1 is inches and 2 is centimeters; any other unit returns 0.
        if (((jfif = jpegImage.getJfifData()) != null)) {
            float value = jfif.getXDensity();
            if (jfif.getDensityUnits() == 1) // RESOLUTION_UNIT_INCH
                return value;
            if (jfif.getDensityUnits() == 2) // RESOLUTION_UNIT_CENTIMETER
                return (value * 2.54f);
        }

        return 0f;
    }

    /**
     * An opened tiff-file has a resolution in dpi units, when an opened file
     * has a resolution in dpc units, multiply by 2.54 to convert dpc unit into
     * dpi.
     */
    public static float getVerticalDpi(JpegImage jpegImage) {
        TiffFrame tiff;
        // Same EXIF rule as the horizontal getter: both resolutions must be present, and units
        // other than 2 or 3 fall through to JFIF.
        if (((tiff = jpegImage.getExifData()) != null)
                && tiff.getXResolution() != null
                && jpegImage.getExifData().getYResolution() != null) {

            float value = jpegImage.getExifData().getYResolution().floatValue();
            if (tiff.getResolutionUnit() == 2) // RESOLUTION_UNIT_INCH
                return value;
            if (tiff.getResolutionUnit() == 3) // RESOLUTION_UNIT_CENTIMETER
                return (value * 2.54f);
        }

        JfifHeader jfif;
        // As for the horizontal value, a JFIF density unit other than 1 or 2 yields 0.
        if (((jfif = jpegImage.getJfifData()) != null)) {
            float value = jfif.getYDensity();
            if (jfif.getDensityUnits() == 1) // RESOLUTION_UNIT_INCH
                return value;
            if (jfif.getDensityUnits() == 2) // RESOLUTION_UNIT_CENTIMETER
                return (value * 2.54f);
        }

        return 0f;
    }

    /**
     * Both predicates return false whenever the environment lacks pure CMYK support, whatever
     * colorType is.
     */
    public static boolean isCmykColorSpace(int colorType){
        return JavaImageHelper.isEnvSupportPureCmyk() && colorType == 2;
    }
    public static boolean isYccKColorSpace(int colorType){
        return JavaImageHelper.isEnvSupportPureCmyk() && colorType == 3;
    }
}
