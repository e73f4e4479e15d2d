/*
 * Byte constants for resolution units (0 none, 1 pixels per inch, 2 pixels per centimetre),
 * registered with EnumBase under matching names so values map to names; the private constructor
 * prevents instances.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ResolutionUnits extends EnumBase {
    public static final byte NO_UNITS = (byte) 0;
    public static final byte PIXELS_PER_INCH = (byte) 1;
    public static final byte PIXELS_PER_CM = (byte) 2;

    private ResolutionUnits() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ResolutionUnits.class, Byte.class) {
            {
                addValue("NoUnits", 0L);
                addValue("PixelsPerInch", 1L);
                addValue("PixelsPerCm", 2L);
            }
        });
    }
}
