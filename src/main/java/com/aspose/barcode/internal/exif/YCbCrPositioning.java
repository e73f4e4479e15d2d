/*
 * Two int codes for YCbCr positioning, 1 for centered and 2 for co-sited, registered by name in a
 * static initializer; neither uses 0.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class YCbCrPositioning extends EnumBase {
    public static final int CENTERED = 1;
    public static final int CO_SITED = 2;

    static {
        register(new EnumRegistration(YCbCrPositioning.class, Integer.class) {{
            addValue("Centered", CENTERED);
            addValue("CoSited", CO_SITED);
        }});
    }

    private YCbCrPositioning() {
    }
}
