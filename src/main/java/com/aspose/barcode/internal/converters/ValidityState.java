/*
 * Integer constants for a validation outcome, registered with EnumBase under the same names as the
 * fields; the private constructor prevents instances.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ValidityState extends EnumBase {
    public static final int NotKnown = 0;
    public static final int Valid = 1;
    public static final int Invalid = 2;

    static {
        register(new EnumRegistration(ValidityState.class, Integer.class) {
            {
                addValue("NotKnown", 0L);
                addValue("Valid", 1L);
                addValue("Invalid", 2L);
            }
        });
    }

    private ValidityState() {
    }
}
