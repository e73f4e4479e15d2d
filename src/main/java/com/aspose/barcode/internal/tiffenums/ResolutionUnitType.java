/*
 * Names the units of the X and Y resolution fields and registers them with EnumBase.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF resolution units (tag 296).
 */
public final class ResolutionUnitType extends EnumBase {
    /**
     * NONE gives no absolute unit, so the two resolutions only fix the aspect ratio.
     */
    public static final int NONE = 1;
    public static final int INCH = 2;
    public static final int CENTIMETER = 3;

    static {
        register(new EnumRegistration(ResolutionUnitType.class, Integer.class) {{
            addValue("None", NONE);
            addValue("Inch", INCH);
            addValue("Centimeter", CENTIMETER);
        }});
    }

    private ResolutionUnitType() {
    }
}
