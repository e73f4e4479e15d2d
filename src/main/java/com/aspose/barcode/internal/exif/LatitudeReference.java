/*
 * Two int codes for latitude reference, 78 and 83, each registered by name when the class
 * initializes; no instance can be created.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class LatitudeReference extends EnumBase {
    public static final int NORTH = 78;
    public static final int SOUTH = 83;

    static {
        register(new EnumRegistration(LatitudeReference.class, Integer.class) {{
            addValue("North", NORTH);
            addValue("South", SOUTH);
        }});
    }

    private LatitudeReference() {
    }
}
