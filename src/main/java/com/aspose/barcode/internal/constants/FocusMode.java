/*
 * Declares the two focus mode codes, Auto 0 and Manual 1, as int constants and registers the same
 * names and values with EnumBase when the class loads.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Focus mode
 */
public final class FocusMode extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(FocusMode.class, Integer.class) {
            {
                addConstant("Auto", (long) 0);
                addConstant("Manual", (long) 1);
            }
        });
    }

    /**
     * Focus auto mode
     */
    public static final int Auto = 0;

    /**
     * Focus manual mode
     */
    public static final int Manual = 1;

    /**
     * Private, so the class is never instantiated and only its constants are used.
     */
    private FocusMode() {
    }
}
