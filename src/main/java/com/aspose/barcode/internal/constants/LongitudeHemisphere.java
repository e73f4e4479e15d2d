/*
 * Package-private set of longitude hemisphere codes, East as 69 and West as 87, registered with
 * EnumBase under matching names so that registry lookups and the int constants agree.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Longitude hemisphere
 */
final class LongitudeHemisphere extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(LongitudeHemisphere.class, Integer.class) {
            {
                addConstant("East", (long) 69);
                addConstant("West", (long) 87);
            }
        });
    }

    /**
     * East longitude
     */
    public static final int East = 69;

    /**
     * West longitude
     */
    public static final int West = 87;

    private LongitudeHemisphere() {
    }
}
