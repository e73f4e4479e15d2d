/*
 * Integer constants for layout kinds, registered with EnumBase under the names Auto 3, Explicit 2
 * and Sequential 0; no constant uses the value 1.
 */
package com.aspose.barcode.internal.marshal;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class LayoutKind extends EnumBase {
    public static final int SEQUENTIAL = 0;
    public static final int EXPLICIT = 2;
    public static final int AUTO = 3;

    static {
        register(new EnumRegistration(LayoutKind.class, Integer.class) {{
            addValue("Auto", AUTO);
            addValue("Explicit", EXPLICIT);
            addValue("Sequential", SEQUENTIAL);
        }});
    }
}
