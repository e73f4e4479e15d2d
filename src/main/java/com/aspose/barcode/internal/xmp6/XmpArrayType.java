/*
 * Defines integer constants for the three XMP array kinds and registers their names and values
 * with EnumBase in a static block. The private constructor keeps the class from being
 * instantiated.
 */
package com.aspose.barcode.internal.xmp6;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class XmpArrayType extends EnumBase {

    public static final int UNORDERED = 0;

    public static final int ORDERED = 1;

    public static final int ALTERNATIVE = 2;

    private XmpArrayType() {
    }

    static {
        register(new EnumRegistration(XmpArrayType.class, Integer.class) {
            {
                addValue("UNORDERED", 0L);
                addValue("ORDERED", 1L);
                addValue("ALTERNATIVE", 2L);
            }
        });
    }
}
