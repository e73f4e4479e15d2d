/*
 * Gives the MaxiCode modes as plain int constants, 2 to 6, rather than enum members. Its static
 * block registers each constant's name with its int in EnumBase when the class loads.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * MaxiCode modes 2 to 6, the int values taken by MaxiCodeParameters.setMode.
 */
public final class MaxiCodeMode extends EnumBase {
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(MaxiCodeMode.class, Integer.class) {{
            addValue("MODE_2", MaxiCodeMode.MODE_2);
            addValue("MODE_3", MaxiCodeMode.MODE_3);
            addValue("MODE_4", MaxiCodeMode.MODE_4);
            addValue("MODE_5", MaxiCodeMode.MODE_5);
            addValue("MODE_6", MaxiCodeMode.MODE_6);
        }
        });
    }

    /**
     * The constructor is private because the class only holds constants and is never instantiated.
     */
    private MaxiCodeMode() {
    }
}
