/*
 * Defines two int modes, extrapolate (0) and truncate (1), and registers them with EnumBase under
 * display names when the class loads.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ExtrapolationMode extends EnumBase {
    public static final int extrapolate = 0;

    public static final int truncate = 1;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ExtrapolationMode.class, Integer.class) {
            {
                addConstant("Extrapolate", (long) 0);
                addConstant("Truncate", (long) 1);
            }
        });
    }

    private ExtrapolationMode() {
    }
}
