/*
 * Integer constants for choosing a dithering mode, registered with EnumBase under display names
 * when the class loads; the private constructor blocks instances.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.EnumBase;

/** Specifies dithering mode  */
public final class DitheringMode extends EnumBase
{
    public static final int
            THRESHOLD_DITHERING = 0;
    public static final int
            FLOYD_STEINBERG_DITHERING = 1;

    static
    {
        // Double-brace block: an anonymous EnumRegistration whose initializer adds each name and
        // value.
        EnumBase.register(new EnumBase.EnumRegistration(DitheringMode.class, Integer.class) {{
            addConstant("ThresholdDithering", DitheringMode.THRESHOLD_DITHERING);
            addConstant("FloydSteinbergDithering", DitheringMode.FLOYD_STEINBERG_DITHERING);
        }});
    }

    private DitheringMode()
    {
    }
}
