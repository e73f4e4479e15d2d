/*
 * Two int codes, 65 and 86, for the GPS measure mode, each registered under its name with Integer
 * as the value type when the class initializes.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class GpsMeasureMode extends EnumBase {
    public static final int MEASUREMENT_IN_PROGRESS = 65;
    public static final int MEASUREMENT_INTEROPERABILITY = 86;

    static {
        register(new EnumRegistration(GpsMeasureMode.class, Integer.class) {{
            addValue("MeasurementInProgress", MEASUREMENT_IN_PROGRESS);
            addValue("MeasurementInteroperability", MEASUREMENT_INTEROPERABILITY);
        }});
    }

    private GpsMeasureMode() {
    }
}
