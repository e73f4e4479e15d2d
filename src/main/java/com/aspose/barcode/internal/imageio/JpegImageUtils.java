package com.aspose.barcode.internal.imageio;

import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

/**
 * Jpeg image utils.
 */
public class JpegImageUtils {

    /**
     * <p>Applies DPI information to image object.</p>
     *
     * @param img       image object used for DPI information applying.
     * @param jpegImage JPEG image object containing DPI information.
     */
    public static BufferedImage applyDpiMetadata(BufferedImage img, JpegImage jpegImage) {
        float dpiX = getDpiX(jpegImage);
        float dpiY = getDpiY(jpegImage);

        // When only one axis has a density, it is used for both, e.g. X 0 and Y 96 give 96 by 96.
        if (dpiX == 0 && dpiY != 0) {
            dpiX = dpiY;
        }

        if (dpiY == 0 && dpiX != 0) {
            dpiY = dpiX;
        }

        Hashtable props = new Hashtable();
        // DPI properties are set only when both axes are non-zero after the fill-in above.
        if (dpiX * dpiY != 0) {
            props.put("dpiX", dpiX);
            props.put("dpiY", dpiY);
        }

        if (isCmykType2(jpegImage.getSaveOptions().getChannels()) || isCmykType3(jpegImage.getSaveOptions().getChannels()) ) {
            props.put("pixelFormat", 8207);
        }

        // Properties already on the image are copied last, so they overwrite the DPI and pixel
        // format computed here.
        if (img.getPropertyNames() != null) {
            for (String name : img.getPropertyNames()) {
                props.put(name, img.getProperty(name));
            }
        }

        // A new BufferedImage shares the original raster and color model; only the property table
        // differs.
        return props.isEmpty()
                ? img
                : new BufferedImage(img.getColorModel(), img.getRaster(), img.isAlphaPremultiplied(), props);
    }

    /**
     * Gets X DPI from image object.
     *
     * @param jpegImage image object.
     * @return X DPI.
     */
    public static float getDpiX(JpegImage jpegImage) {
        // Density from the density info wins over the JFIF header, but only if both X and Y
        // resolutions are present and the unit is 2 or 3; other units fall through to the header.
        JpegDensityInfo adobeDensityInfo = jpegImage.getExif();
        if (adobeDensityInfo != null &&
                adobeDensityInfo.getXResolution() != null && jpegImage.getExif().getYResolution() != null) {
            float dpi = jpegImage.getExif().getXResolution().toFloat();
            if (adobeDensityInfo.getResolutionUnit() == 2) {
                return dpi;
            } else if (adobeDensityInfo.getResolutionUnit() == 3) {
                // Unit 3 values are multiplied by 2.54, e.g. 100 becomes 254.
                return dpi * 2.54f;
            }
        }

        JfifHeader jfifHeader = jpegImage.getJfif();
        if (jfifHeader != null) {
            float dpi = jfifHeader.getXDensity();
            // Here the header's major version selects the unit: 1 returns the density as is, 2
            // scales it by 2.54, anything else gives 0.
            if (jfifHeader.getMajorVersion() == 0x01) {
                return dpi;
            } else if (jfifHeader.getMajorVersion() == 0x02) {
                return dpi * 2.54f;
            }
        }

        return 0f;
    }

    /**
     * <p>Gets DPI from image object.</p>
     *
     * @param jpegImage image object.
     * @return Y DPI.
     */
    public static float getDpiY(JpegImage jpegImage) {
        JpegDensityInfo adobeDensityInfo = jpegImage.getExif();
        if (adobeDensityInfo != null &&
                adobeDensityInfo.getXResolution() != null && jpegImage.getExif().getYResolution() != null) {
            float dpi = jpegImage.getExif().getYResolution().toFloat();
            if (adobeDensityInfo.getResolutionUnit() == 2) {
                return dpi;
            } else if (adobeDensityInfo.getResolutionUnit() == 3) {
                return dpi * 2.54f;
            }
        }

        JfifHeader jfifHeader = jpegImage.getJfif();
        if (jfifHeader != null) {
            float dpi = jfifHeader.getYDensity();
            if (jfifHeader.getMajorVersion() == 0x01) {
                return dpi;
            } else if (jfifHeader.getMajorVersion() == 0x02) {
                return dpi * 2.54f;
            }
        }

        return 0f;
    }

    /**
     * <p>Checks if CMYK Jpeg file is of the second type </p>
     */
    public static boolean isCmykType2(int numComponents) {
        // True only when the environment supports pure CMYK and the channel code is 2.
        return JavaImageHelper.isEnvSupportPureCmyk() && numComponents == 2;
    }

    /**
     * <p>Checks if CMYK Jpeg file is of the third type </p>
     */
    public static boolean isCmykType3(int numComponents) {
        return JavaImageHelper.isEnvSupportPureCmyk() && numComponents == 3;
    }


}
