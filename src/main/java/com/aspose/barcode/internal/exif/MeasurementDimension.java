/*
 * Two int codes, 50 and 51, for measurement dimension, registered under names for two- and
 * three-dimensional measurement when the class initializes.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class MeasurementDimension extends EnumBase {
    public static final int TWO_DIMENSIONAL = 50;
    public static final int THREE_DIMENSIONAL = 51;

    static {
        register(new EnumRegistration(MeasurementDimension.class, Integer.class) {{
            addValue("TwoDimensionalMeasurement", TWO_DIMENSIONAL);
            addValue("ThreeDimensionalMeasurement", THREE_DIMENSIONAL);
        }});
    }

    private MeasurementDimension() {
    }
}
