/*
 * Int codes 0 and 1 for the two distortion correction states, each registered under a name with
 * Integer as the value type when the class initializes.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class DistortionCorrection extends EnumBase {
    public static final int WITHOUT_CORRECTION = 0;
    public static final int CORRECTION_APPLIED = 1;

    static {
        register(new EnumRegistration(DistortionCorrection.class, Integer.class) {{
            addValue("WithoutCorrection", WITHOUT_CORRECTION);
            addValue("CorrectionApplied", CORRECTION_APPLIED);
        }});
    }

    private DistortionCorrection() {
    }
}
