/*
 * Byte codes for JPEG resolution units, registered with EnumBase under readable names; the private
 * constructor leaves only the static constants in use.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Units for JPEG resolution.
 */
public final class ResolutionUnit extends EnumBase {
    public static final byte NO_UNITS = (byte) 0x00;
    public static final byte PIXELS_PER_INCH = (byte) 0x01;
    public static final byte PIXELS_PER_CM = (byte) 0x02;

    static {
        // Each value is widened to long for registration, with Byte named as the stored type.
        EnumBase.register(new EnumBase.EnumRegistration(ResolutionUnit.class, Byte.class) {{
            addConstant("NoUnits", (long)NO_UNITS);
            addConstant("PixelsPerInch", (long)PIXELS_PER_INCH);
            addConstant("PixelsPerCm", (long)PIXELS_PER_CM);
        }});
    }

    private ResolutionUnit() {
    }
}
