/*
 * Int codes 0 to 2 for contrast level, each registered under its name once, when the class is
 * initialized; the private constructor blocks instances.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ContrastLevel extends EnumBase {
    public static final int NORMAL = 0;
    public static final int LOW = 1;
    public static final int HIGH = 2;

    static {
        register(new EnumRegistration(ContrastLevel.class, Integer.class) {{
            addValue("Normal", NORMAL);
            addValue("Low", LOW);
            addValue("High", HIGH);
        }});
    }

    private ContrastLevel() {
    }
}
