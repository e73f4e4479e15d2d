/*
 * Two int codes for longitude reference, 69 and 87, registered by name in a static initializer,
 * with the same shape as LatitudeReference.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class LongitudeReference extends EnumBase {
    public static final int EAST = 69;
    public static final int WEST = 87;

    static {
        register(new EnumRegistration(LongitudeReference.class, Integer.class) {{
            addValue("East", EAST);
            addValue("West", WEST);
        }});
    }

    private LongitudeReference() {
    }
}
