/*
 * Defines four integer constants, 0 to 3, and registers each with EnumBase under a display name
 * when the class loads. The private constructor keeps other classes from creating instances.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ScanMode extends EnumBase {

    private ScanMode() {
    }

    public static final int REGULAR                = 0;
    public static final int MINIMUM                = 1;
    public static final int MAXIMUM                = 2;
    public static final int UNKNOWN                = 3;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ScanMode.class, Integer.class) {
            {
                add("Regular", (long) REGULAR);
                add("Minimum", (long) MINIMUM);
                add("Maximum", (long) MAXIMUM);
                add("Unknown", (long) UNKNOWN);

            }
        });
    }

}
