package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/**
 Defines the supported image file formats.
 */
@TypeMarker
public final class ImageFormat extends EnumBase {
    /**
     * The undefined image format.
     */
    public static final long UNDEFINED = 0L;

    /**
     * The custom image format.
     */
    public static final long CUSTOM = 1L;

    /**
     * The Windows Bitmap (BMP) image format.
     */
    public static final long BMP = 2L;

    /**
     * The Graphics Interchange Format (GIF) image format.
     */
    public static final long GIF = 4L;

    /**
     * The JPEG (JFIF) image format.
     */
    public static final long JPEG = 8L;

    /**
     * The Portable Network Graphics (PNG) image format.
     */
    public static final long PNG = 16L;

    /**
     * The Tag Image File Format (TIFF) image format.
     */
    public static final long TIFF = 32L;

    /**
     * The Adobe Photoshop (PSD) image format.
     */
    public static final long PSD = 64L;

    /**
     * The JPEG2000 image format.
     */
    public static final long JPEG2000 = 512L;

    /**
     * The Djvu image format.
     */
    public static final long DJVU = 1024L;

    /**
     * The WEBP image format.
     */
    public static final long WEBP = 2048L;

    /**
     * The EMF image format.
     */
    public static final long EMF = 4096L;

    /**
     * The DICOM image format.
     */
    public static final long DICOM = 8192L;

    /**
     * The Svg image format.
     */
    public static final long SVG = 16384L;

    /**
     * The Wmf image format.
     */
    public static final long WMF = 32768L;

    /**
     * The Dng image format.
     */
    public static final long DNG = 65536L;

    /**
     * The Odg image format.
     */
    public static final long ODG = 131072L;

    /**
     * The Eps image format.
     */
    public static final long EPS = 262144L;

    /**
     * The Cdr image format.
     */
    public static final long CDR = 524288L;

    /**
     * Values are single-bit flags, so formats can be combined with bitwise OR. Undefined is 0 and
     * values 128 and 256 are not used.
     */
    private ImageFormat() {
    }

    static {
        // Registration order differs from declaration order for Eps and Cdr; lookups go by name
        // and value, so only enumeration order is affected.
        register(new LongEnumRegistration(ImageFormat.class, Long.class) {
            {
                add("Undefined", ImageFormat.UNDEFINED);
                add("Custom", ImageFormat.CUSTOM);
                add("Bmp", ImageFormat.BMP);
                add("Gif", ImageFormat.GIF);
                add("Jpeg", ImageFormat.JPEG);
                add("Png", ImageFormat.PNG);
                add("Tiff", ImageFormat.TIFF);
                add("Psd", ImageFormat.PSD);
                add("Jpeg2000", ImageFormat.JPEG2000);
                add("Djvu", ImageFormat.DJVU);
                add("Webp", ImageFormat.WEBP);
                add("Emf", ImageFormat.EMF);
                add("Dicom", ImageFormat.DICOM);
                add("Svg", ImageFormat.SVG);
                add("Wmf", ImageFormat.WMF);
                add("Dng", ImageFormat.DNG);
                add("Odg", ImageFormat.ODG);
                add("Cdr", ImageFormat.CDR);
                add("Eps", ImageFormat.EPS);
            }
        });
    }
}
