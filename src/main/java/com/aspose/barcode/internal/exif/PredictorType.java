/*
 * Two int codes, 1 and 2, for predictor type, registered under run-together names such as
 * "Horizontaldifferencing"; there is no code 0.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class PredictorType extends EnumBase {
    public static final int NO_PREDICTION = 1;
    public static final int HORIZONTAL_DIFFERENCING = 2;

    static {
        register(new EnumRegistration(PredictorType.class, Integer.class) {{
            addValue("Nopredictionschemeused", NO_PREDICTION);
            addValue("Horizontaldifferencing", HORIZONTAL_DIFFERENCING);
        }});
    }

    private PredictorType() {
    }
}
