/*
 * Integer-backed enumeration of the two linear scan modes, classic (0) and balanced (1),
 * registered with EnumBase under their names.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Scan mode
 *
 */
public class LinearScanMode extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(LinearScanMode.class, java.lang.Integer.class) {
            {
                addValue("blClassic", 0L);
                addValue("blBalanced", 1L);
            }
        });
    }

    /**
     * Classic scan mode
     */
    public static final int CLASSIC = 0;
    /**
     * balanced scan mode
     */
    public static final int BALANCED = 1;

    /**
     * Not instantiable; only the constants are used.
     */
    private LinearScanMode() {
    }
}
