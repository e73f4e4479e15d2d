/*
 * Int codes for color space, 1, 2 and 65535, each registered by name with Integer as the value
 * type in a static initializer.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ColorSpace2 extends EnumBase {
    public static final int SRGB = 1;
    public static final int ADOBE_RGB = 2;
    /**
     * 65535 is 2^16 - 1, above the 32767 limit of a signed short, so this field must stay int.
     */
    public static final int UNCALIBRATED = 65535;

    static {
        register(new EnumRegistration(ColorSpace2.class, Integer.class) {{
            addValue("sRGB", SRGB);
            addValue("AdobeRGB", ADOBE_RGB);
            addValue("Uncalibrated", UNCALIBRATED);
        }});
    }

    private ColorSpace2() {
    }
}
