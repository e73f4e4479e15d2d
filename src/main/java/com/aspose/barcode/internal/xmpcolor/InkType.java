/*
 * Defines integer codes for the two ink types and registers each under a name with EnumBase when
 * the class loads.
 */
package com.aspose.barcode.internal.xmpcolor;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Enumeration of ink types
 */
public final class InkType extends com.aspose.barcode.internal.arrays.EnumBase {
    static {
        // PROCESS and SPOT are constant expressions, so the block can use them ahead of their
        // declarations.
        EnumBase.register(new EnumRegistration(InkType.class, Integer.class) {
            {
                addValue("Process", (long) PROCESS);
                addValue("Spot", (long) SPOT);
            }
        });
    }

    /**
     * Process
     */
    public static final int PROCESS = 1;

    /**
     * Spot
     */
    public static final int SPOT = 2;

    private InkType() {
    }
}
