/*
 * Two int codes for a direction reference, 84 and 77, registered by name; NorthReference uses the
 * same two numbers in its own registration.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class DirectionReference extends EnumBase {
    public static final int TRUE_DIRECTION = 84;
    public static final int MAGNETIC_DIRECTION = 77;

    static {
        register(new EnumRegistration(DirectionReference.class, Integer.class) {{
            addValue("TrueDirection", TRUE_DIRECTION);
            addValue("MagneticDirection", MAGNETIC_DIRECTION);
        }});
    }

    private DirectionReference() {
    }
}
