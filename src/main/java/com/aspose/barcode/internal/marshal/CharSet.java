/*
 * Integer constants for character-set choices, each registered with EnumBase under a name: Ansi 2,
 * Auto 4, None 1, Unicode 3.
 */
package com.aspose.barcode.internal.marshal;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CharSet extends EnumBase {
    public static final int AUTO = 4;
    public static final int NONE = 1;
    public static final int UNICODE = 3;
    public static final int ANSI = 2;

    static {
        register(new EnumRegistration(CharSet.class, Integer.class) {{
            addValue("Ansi", ANSI);
            addValue("Auto", AUTO);
            addValue("None", NONE);
            addValue("Unicode", UNICODE);
        }});
    }
}
