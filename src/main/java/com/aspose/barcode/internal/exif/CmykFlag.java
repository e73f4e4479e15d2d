/*
 * Holds the two int codes of the CMYK flag, 1 and 2, and registers each under its name when the
 * class initializes.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CmykFlag extends EnumBase {
    public static final int CMYK = 1;
    public static final int NOT_CMYK = 2;

    static {
        register(new EnumRegistration(CmykFlag.class, Integer.class) {{
            addValue("CMYK", CMYK);
            addValue("NotCMYK", NOT_CMYK);
        }});
    }

    private CmykFlag() {
    }
}
