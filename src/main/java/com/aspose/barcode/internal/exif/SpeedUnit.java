/*
 * Int codes 75, 77 and 78 for speed unit, named Kmh, Mph and Knots, registered when the class is
 * first initialized.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class SpeedUnit extends EnumBase {
    public static final int KMH = 75;
    public static final int MPH = 77;
    public static final int KNOTS = 78;

    static {
        register(new EnumRegistration(SpeedUnit.class, Integer.class) {{
            addValue("Kmh", KMH);
            addValue("Mph", MPH);
            addValue("Knots", KNOTS);
        }});
    }

    private SpeedUnit() {
    }
}
