/*
 * Integer-coded enumeration of code versions, registered with EnumBase so that the values 0 to 3
 * map to the names Unknown, Version10, Version21 and Version22.
 */
package com.aspose.barcode.internal.container;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CodeVersion extends EnumBase {
    public static final int UNKNOWN = 0;
    public static final int VERSION_10 = 1;
    public static final int VERSION_21 = 2;
    public static final int VERSION_22 = 3;

    static {
        // The registration runs in a static initializer, so it is in place as soon as the class is
        // loaded.
        EnumBase.register(new EnumBase.EnumRegistration(CodeVersion.class, java.lang.Integer.class) {{
            addConstant("Unknown", 0L);
            addConstant("Version10", 1L);
            addConstant("Version21", 2L);
            addConstant("Version22", 3L);
        }});
    }

    /**
     * The private constructor keeps the class from being instantiated; callers use only the int
     * constants.
     */
    private CodeVersion() {
    }
}
