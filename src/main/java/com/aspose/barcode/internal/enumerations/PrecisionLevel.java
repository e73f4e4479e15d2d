/*
 * Two integer options registered with EnumBase; their values start at 2, not 0, and match the
 * constants.
 */
package com.aspose.barcode.internal.enumerations;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class PrecisionLevel extends EnumBase {
    private PrecisionLevel() {
    }

    static {
        register(new EnumRegistration(PrecisionLevel.class, Integer.class) {
            {
                addValue("Low", (long) 2);
                addValue("Full", (long) 3);
            }
        });
    }

    public static final int low = 2;

    public static final int full = 3;
}
