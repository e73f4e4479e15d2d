/*
 * Package-private enumeration with a single code, DirectlyPhotographed as 1, registered with
 * EnumBase when the class loads so that the registry can map the value to its name.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Information about the source of image
 */
final class PhotoSource extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(PhotoSource.class, Integer.class) {
            {
                addConstant("DirectlyPhotographed", (long) 1);
            }
        });
    }

    /**
     * Directly photographed
     */
    public static final int DirectlyPhotographed = 1;

    private PhotoSource() {
    }
}
