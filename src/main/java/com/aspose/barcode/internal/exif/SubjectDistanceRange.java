/*
 * Int codes 0 to 3 for subject distance range (unknown, macro, close view and distant view), each
 * registered under its name in a static initializer that runs once.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class SubjectDistanceRange extends EnumBase {
    public static final int UNKNOWN = 0;
    public static final int MACRO = 1;
    public static final int CLOSE_VIEW = 2;
    public static final int DISTANT_VIEW = 3;

    static {
        register(new EnumRegistration(SubjectDistanceRange.class, Integer.class) {{
            addValue("Unknown", UNKNOWN);
            addValue("Macro", MACRO);
            addValue("CloseView", CLOSE_VIEW);
            addValue("DistantView", DISTANT_VIEW);
        }});
    }

    private SubjectDistanceRange() {
    }
}
