/*
 * Enum-style constants for distance metrics, registered by name with EnumBase; Euclidian, with
 * value 0, is the only entry.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class DistanceMetric extends EnumBase {
    public static final int EUCLIDIAN = 0;

    private DistanceMetric() {
    }

    static {
        register(new EnumRegistration(DistanceMetric.class, Integer.class) {
            {
                add("Euclidian", (long)EUCLIDIAN);
            }
        });
    }
}
