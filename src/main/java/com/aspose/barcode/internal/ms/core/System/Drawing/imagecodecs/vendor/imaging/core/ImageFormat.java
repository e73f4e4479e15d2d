/*
 * Declares image file format codes as long constants and registers each one under its display name
 * with EnumBase when the class loads.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/**
 * Image format.
 */
@TypeMarker
public final class ImageFormat extends EnumBase {
    /**
     * Apart from UNDEFINED, each value is a distinct power of two, so several formats can sit in
     * one long and be tested with bitwise AND.
     */
    public static final long UNDEFINED = 0x00000000L;
    public static final long CUSTOM = 0x00000001L;
    public static final long BMP = 0x00000002L;
    public static final long GIF = 0x00000004L;
    public static final long JPEG = 0x00000008L;
    public static final long PNG = 0x00000010L;
    public static final long TIFF = 0x00000020L;
    public static final long PSD = 0x00000040L;
    public static final long DXF = 0x00000080L;
    public static final long DWG = 0x00000100L;

    static {
        EnumBase.register(new EnumBase.LongEnumRegistration(ImageFormat.class, Long.class) {
            {
                addValue("Undefined", ImageFormat.UNDEFINED);
                addValue("Custom", ImageFormat.CUSTOM);
                addValue("Bmp", ImageFormat.BMP);
                addValue("Gif", ImageFormat.GIF);
                addValue("Jpeg", ImageFormat.JPEG);
                addValue("Png", ImageFormat.PNG);
                addValue("Tiff", ImageFormat.TIFF);
                addValue("Psd", ImageFormat.PSD);
                addValue("Dxf", ImageFormat.DXF);
                addValue("Dwg", ImageFormat.DWG);
            }
        });
    }

    /**
     * The constructor is private, so no instances exist and the constants are used as plain longs.
     */
    private ImageFormat() {
    }
}
