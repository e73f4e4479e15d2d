/*
 * Int codes for speed reference under the one-letter names K, M and N plus Unknown for 0; the
 * three letter codes, 75, 77 and 78, equal those of SpeedUnit.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class SpeedReference extends EnumBase {
    public static final int SPEED_K = 75;
    public static final int SPEED_M = 77;
    public static final int SPEED_N = 78;
    public static final int UNKNOWN = 0;

    static {
        register(new EnumRegistration(SpeedReference.class, Integer.class) {{
            addValue("K", SPEED_K);
            addValue("M", SPEED_M);
            addValue("N", SPEED_N);
            addValue("Unknown", UNKNOWN);
        }});
    }

    private SpeedReference() {
    }
}
