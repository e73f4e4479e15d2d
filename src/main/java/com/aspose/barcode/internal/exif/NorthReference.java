/*
 * Three int codes for north reference, registered under the short names "T" and "M" plus "Unknown"
 * for 0; 84 and 77 match DirectionReference.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class NorthReference extends EnumBase {
    public static final int TRUE_NORTH = 84;
    public static final int MAGNETIC_NORTH = 77;
    public static final int UNKNOWN = 0;

    static {
        register(new EnumRegistration(NorthReference.class, Integer.class) {{
            addValue("T", TRUE_NORTH);
            addValue("M", MAGNETIC_NORTH);
            addValue("Unknown", UNKNOWN);
        }});
    }

    private NorthReference() {
    }
}
