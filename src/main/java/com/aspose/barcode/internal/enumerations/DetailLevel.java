/*
 * Two integer options, simple and full, registered with EnumBase under names whose values match
 * the public constants.
 */
package com.aspose.barcode.internal.enumerations;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

@AnnotationMarker
public final class DetailLevel extends EnumBase {
    private DetailLevel() {
    }

    static {
        register(new EnumRegistration(DetailLevel.class, Integer.class) {
            {
                addValue("Simple", (long) 0);
                addValue("Full", (long) 1);
            }
        });
    }

    public static final int simple = 0;

    public static final int full = 1;
}
