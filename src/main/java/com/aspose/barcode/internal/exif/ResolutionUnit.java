/*
 * Int codes 1 to 3 for resolution unit, none, inch and cm, registered by name; the numbering
 * starts at 1 rather than 0.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ResolutionUnit extends EnumBase {
    public static final int NONE = 1;
    public static final int INCH = 2;
    public static final int CM = 3;

    static {
        register(new EnumRegistration(ResolutionUnit.class, Integer.class) {{
            addValue("None", NONE);
            addValue("Inch", INCH);
            addValue("Cm", CM);
        }});
    }

    private ResolutionUnit() {
    }
}
