/*
 * Int codes for sensor type, 1 to 5 and then 7 and 8, each registered under a name in the static
 * initializer.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class SensorType extends EnumBase {
    /**
     * Numbering starts at 1 for not defined, so 0 has no entry here.
     */
    public static final int NOT_DEFINED = 1;
    public static final int ONE_CHIP_COLOR_AREA = 2;
    public static final int TWO_CHIP_COLOR_AREA = 3;
    public static final int THREE_CHIP_COLOR_AREA = 4;
    public static final int COLOR_SEQUENTIAL_AREA = 5;
    /**
     * There is no code 6: the numbering jumps from 5 to 7, so a loop over 1 to 8 would hit one
     * value without a constant.
     */
    public static final int TRILINEAR_SENSOR = 7;
    public static final int COLOR_SEQUENTIAL_LINEAR = 8;

    static {
        register(new EnumRegistration(SensorType.class, Integer.class) {{
            addValue("Notdefined", NOT_DEFINED);
            addValue("OneChipColorArea", ONE_CHIP_COLOR_AREA);
            addValue("TwoChipColorArea", TWO_CHIP_COLOR_AREA);
            addValue("ThreeChipColorArea", THREE_CHIP_COLOR_AREA);
            addValue("Colorsequentialarea", COLOR_SEQUENTIAL_AREA);
            addValue("Trilinearsensor", TRILINEAR_SENSOR);
            addValue("Colorsequentiallinear", COLOR_SEQUENTIAL_LINEAR);
        }});
    }

    private SensorType() {
    }
}
