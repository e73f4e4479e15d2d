/*
 * Defines the two fill rule codes, alternate as 0 and winding as 1, and registers both with
 * EnumBase under their names when the class is loaded.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FillRule extends EnumBase {
    public static final int alternate = 0;
    public static final int winding = 1;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(FillRule.class, Integer.class) {
            {
                add("Alternate", (long) alternate);
                add("Winding", (long) winding);
            }
        });
    }
}
