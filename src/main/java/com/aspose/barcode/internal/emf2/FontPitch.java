/*
 * Defines the three font-pitch codes 0, 1 and 2 as byte constants and registers them by name with
 * EnumBase, each widened to long.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FontPitch extends EnumBase {
    public static final byte DEFAULT_PITCH = (byte) 0;
    public static final byte FIXED_PITCH = (byte) 1;
    public static final byte VARIABLE_PITCH = (byte) 2;

    private FontPitch() {
    }

    static {
        // All three are small non-negative bytes, so the widening cast keeps their numeric values.
        EnumBase.register(new EnumRegistration(FontPitch.class, Byte.class) {
            {
                addValue("DEFAULT_PITCH", (long) DEFAULT_PITCH);
                addValue("FIXED_PITCH", (long) FIXED_PITCH);
                addValue("VARIABLE_PITCH", (long) VARIABLE_PITCH);
            }
        });
    }
}
