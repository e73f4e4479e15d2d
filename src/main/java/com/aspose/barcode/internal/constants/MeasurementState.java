/*
 * Package-private measurement state codes, 65 for a measurement in progress and 86 for
 * interoperability, registered with EnumBase under the same names. The values are not consecutive,
 * so callers compare against the constants rather than counting from zero.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Indicates measurement state
 */
final class MeasurementState extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(MeasurementState.class, Integer.class) {
            {
                addConstant("MeasurementInProgress", (long) 65);
                addConstant("MeasurementInteroperability", (long) 86);
            }
        });
    }

    /**
     * A live measurement in progress
     */
    public static final int MeasurementInProgress = 65;

    /**
     * A measurement interoperability value
     */
    public static final int MeasurementInteroperability = 86;

    private MeasurementState() {
    }
}
