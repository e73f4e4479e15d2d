package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Type of color sensor
 */
public final class ColorSensorType extends EnumBase {
    static {
        // The registered names must match the constants below; the first and the two sequential
        // entries differ in case from their fields, and the value 6 is skipped.
        EnumBase.register(new EnumBase.EnumRegistration(ColorSensorType.class, Integer.class) {
            {
                addConstant("Notdefined", (long) 1);
                addConstant("OneChipColorArea", (long) 2);
                addConstant("TwoChipColorArea", (long) 3);
                addConstant("ThreeChipColorArea", (long) 4);
                addConstant("Colorsequentialarea", (long) 5);
                addConstant("Trilinearsensor", (long) 7);
                addConstant("Colorsequentiallinear", (long) 8);
            }
        });
    }

    /**
     * The type of image sensor is not defined
     */
    public static final int NotDefined = 1;

    /**
     * One-chip color area sensor
     */
    public static final int OneChipColorArea = 2;

    /**
     * Two-chip color area sensor
     */
    public static final int TwoChipColorArea = 3;

    /**
     * Three-chip color area sensor
     */
    public static final int ThreeChipColorArea = 4;

    /**
     * Color sequential area sensor
     */
    public static final int ColorSequentialArea = 5;

    /**
     * Trilinear sensor
     */
    public static final int TrilinearSensor = 7;

    /**
     * Color sequential linear sensor
     */
    public static final int ColorSequentialLinear = 8;

    /**
     * Private so the class only serves as a holder of int constants.
     */
    private ColorSensorType() {
    }
}
