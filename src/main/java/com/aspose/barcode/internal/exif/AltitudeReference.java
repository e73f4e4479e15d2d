/*
 * Names two byte codes for the altitude reference, 0 and 1, and registers each under a display
 * name, with Byte as the value type, when the class initializes; the class only holds constants.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class AltitudeReference extends EnumBase {
    public static final byte ABOVE_SEA_LEVEL = 0;
    public static final byte BELOW_SEA_LEVEL = 1;

    static {
        register(new EnumRegistration(AltitudeReference.class, Byte.class) {{
            addValue("AboveSeaLevel", ABOVE_SEA_LEVEL);
            addValue("BelowSeaLevel", BELOW_SEA_LEVEL);
        }});
    }

    private AltitudeReference() {
    }
}
