/*
 * Three integer options registered with EnumBase under names mapped to 0, 1 and 2, the same values
 * as the public constants.
 */
package com.aspose.barcode.internal.enumerations;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

@AnnotationMarker
public final class TypeMode extends EnumBase {
    private TypeMode() {
    }

    static {
        register(new EnumRegistration(TypeMode.class, Integer.class) {
            {
                addValue("TypesWhenNeeded", (long) 0);
                addValue("TypesAlways", (long) 1);
                addValue("XsdString", (long) 2);
            }
        });
    }

    public static final int typesWhenNeeded = 0;

    public static final int typesAlways = 1;

    public static final int xsdString = 2;
}
