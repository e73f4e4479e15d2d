/*
 * Integer codes 0 to 5 for JPEG color spaces, registered with EnumBase by display name in a static
 * block when the class loads; the private constructor keeps the class from being instantiated.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class JpegColorSpace extends EnumBase
{
    public static final int
            GRAYSCALE = 0;
    public static final int
            BGR = 1;
    public static final int
            RGB = 2;
    public static final int
            YCBCR = 3;
    public static final int
            CMYK = 4;
    public static final int
            YCCK = 5;

    static
    {
        // The registered names can differ from the field names, e.g. YCBCR is registered as YCbCr,
        // so the strings here, not the field names, are what each value is paired with.
        EnumBase.register(new EnumBase.EnumRegistration(JpegColorSpace.class, Integer.class) {{
            addConstant("Grayscale", JpegColorSpace.GRAYSCALE);
            addConstant("BGR", JpegColorSpace.BGR);
            addConstant("RGB", JpegColorSpace.RGB);
            addConstant("YCbCr", JpegColorSpace.YCBCR);
            addConstant("CMYK", JpegColorSpace.CMYK);
            addConstant("YCCK", JpegColorSpace.YCCK);
        }});
    }

    private JpegColorSpace()
    {
    }
}
