/*
 * Int codes 0 to 2 for quality level, with the same numbers and names as ContrastLevel but
 * registered under this class.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class QualityLevel extends EnumBase {
    public static final int NORMAL = 0;
    public static final int LOW = 1;
    public static final int HIGH = 2;

    static {
        register(new EnumRegistration(QualityLevel.class, Integer.class) {{
            addValue("Normal", NORMAL);
            addValue("Low", LOW);
            addValue("High", HIGH);
        }});
    }

    private QualityLevel() {
    }
}
