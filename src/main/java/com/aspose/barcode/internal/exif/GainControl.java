/*
 * Int codes 0 to 4 for gain control, registered by name when the class initializes.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class GainControl extends EnumBase {
    public static final int NONE = 0;
    /**
     * Up and down pairs follow in order: low then high for up (1, 2), then low then high for down
     * (3, 4), with 0 for none.
     */
    public static final int LOW_GAIN_UP = 1;
    public static final int HIGH_GAIN_UP = 2;
    public static final int LOW_GAIN_DOWN = 3;
    public static final int HIGH_GAIN_DOWN = 4;

    static {
        register(new EnumRegistration(GainControl.class, Integer.class) {{
            addValue("None", NONE);
            addValue("LowGainUp", LOW_GAIN_UP);
            addValue("HighGainUp", HIGH_GAIN_UP);
            addValue("LowGainDown", LOW_GAIN_DOWN);
            addValue("HighGainDown", HIGH_GAIN_DOWN);
        }});
    }

    private GainControl() {
    }
}
