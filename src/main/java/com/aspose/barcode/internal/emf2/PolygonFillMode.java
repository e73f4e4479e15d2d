/*
 * Defines the two polygon fill-mode codes, 1 and 2, as long constants and registers them by name
 * with EnumBase as single values.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class PolygonFillMode extends EnumBase {
    public static final long ALTERNATE = 0x00000001L;
    public static final long WINDING = 0x00000002L;

    private PolygonFillMode() {
    }

    static {
        EnumBase.register(new EnumRegistration(PolygonFillMode.class, Long.class) {
            {
                addValue("ALTERNATE", ALTERNATE);
                addValue("WINDING", WINDING);
            }
        });
    }
}
