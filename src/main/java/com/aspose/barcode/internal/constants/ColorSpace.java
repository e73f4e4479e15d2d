/*
 * Three public int codes for color space are registered with EnumBase as Integer values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Color space.

*/
public final class ColorSpace extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    public final static int SRGB = 1;
    
    public final static int ADOBE_RGB = 2;
    
    /**
     * UNCALIBRATED is 65535, far from 1 and 2, so the values are not a contiguous range and cannot
     * index a small array directly.
     */
    public final static int UNCALIBRATED = 65535;
    
    private ColorSpace()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(ColorSpace.class,Integer.class) {{
            addConstant("SRgb", 1L);
            addConstant("AdobeRgb", 2L);
            addConstant("Uncalibrated", 65535L);
        }});
}
}
