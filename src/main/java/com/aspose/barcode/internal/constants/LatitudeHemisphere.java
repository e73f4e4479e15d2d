/*
 * Package-private set of latitude hemisphere codes, North as 78 and South as 83, registered with
 * EnumBase under matching names so that registry lookups and the int constants agree.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Latitude hemisphere
 */
final class LatitudeHemisphere extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(LatitudeHemisphere.class, Integer.class) {
            {
                addConstant("North", (long) 78);
                addConstant("South", (long) 83);
            }
        });
    }

    /**
     * North latitude
     */
    public static final int North = 78;

    /**
     * South latitude
     */
    public static final int South = 83;

    private LatitudeHemisphere() {
    }
}
