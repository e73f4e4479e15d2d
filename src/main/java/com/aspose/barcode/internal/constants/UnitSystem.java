/*
 * Unit system codes that start at 1, not 0: None is 1, Inch 2 and Cm 3. The static block registers
 * the same names and values with EnumBase, and the private constructor keeps the class from being
 * instantiated.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Unit system
 */
public final class UnitSystem extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(UnitSystem.class, Integer.class) {
            {
                addConstant("None", (long) 1);
                addConstant("Inch", (long) 2);
                addConstant("Cm", (long) 3);
            }
        });
    }

    /**
     * Unit system is not specified
     */
    public static final int None = 1;

    /**
     * Inch system
     */
    public static final int Inch = 2;

    /**
     * Centimeter system
     */
    public static final int Cm = 3;

    private UnitSystem() {
    }
}
