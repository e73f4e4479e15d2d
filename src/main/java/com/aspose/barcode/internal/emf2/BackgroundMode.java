/*
 * Defines the two background-mode codes as long constants and registers each under its name with
 * EnumBase when the class is initialized.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class BackgroundMode extends EnumBase {
    public static final long TRANSPARENT = 0x00000001L;
    public static final long OPAQUE = 0x00000002L;

    private BackgroundMode() {
    }

    static {
        EnumBase.register(new EnumRegistration(BackgroundMode.class, Long.class) {
            {
                addValue("TRANSPARENT", TRANSPARENT);
                addValue("OPAQUE", OPAQUE);
            }
        });
    }
}
