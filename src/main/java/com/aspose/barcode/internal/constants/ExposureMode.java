/*
 * Registers the exposure mode codes Auto 0, Manual 1 and AutoBracket 2 with EnumBase under the
 * same names and values as the int constants, so the registry and the constants must change
 * together.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Exposure mode
 */
public final class ExposureMode extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(ExposureMode.class, Integer.class) {
            {
                addConstant("Auto", (long) 0);
                addConstant("Manual", (long) 1);
                addConstant("AutoBracket", (long) 2);
            }
        });
    }

    /**
     * Exposure auto mode
     */
    public static final int Auto = 0;

    /**
     * Exposure manual mode
     */
    public static final int Manual = 1;

    /**
     * Exposure auto bracketing
     */
    public static final int AutoBracket = 2;

    private ExposureMode() {
    }
}
