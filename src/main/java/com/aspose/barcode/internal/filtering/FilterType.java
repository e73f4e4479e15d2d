/*
 * Four filter kinds as int constants 0 to 3, registered with EnumBase under display names.
 */
package com.aspose.barcode.internal.filtering;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FilterType extends EnumBase {
    public static final int FILTER_SPECIFIC = 0;
    public static final int BYTE_BITMAP = 1;
    public static final int HISTOGRAM = 2;
    public static final int ARGB_BITMAP = 3;

    /**
     * Private, so no instances are made and the type carries only its constants.
     */
    private FilterType() {
    }

    static {
        // Runs once on class load and records each constant as a long, with Integer as the value
        // type.
        EnumBase.register(new EnumBase.EnumRegistration(FilterType.class, Integer.class) {
            {
                addConstant("FilterSpecific", (long) FILTER_SPECIFIC);
                addConstant("ByteBitmap", (long) BYTE_BITMAP);
                addConstant("Histogram", (long) HISTOGRAM);
                addConstant("ARGBBitmap", (long) ARGB_BITMAP);
            }
        });
    }
}
