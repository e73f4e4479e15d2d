package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Defines the gain control mode.
 */
public final class GainMode extends EnumBase {
    static {
        // Registered values 0 to 4 must stay equal to the int constants below; None is 0.
        EnumBase.register(new EnumBase.EnumRegistration(GainMode.class, Integer.class) {
            {
                addConstant("None", (long) 0);
                addConstant("LowGainUp", (long) 1);
                addConstant("HighGainUp", (long) 2);
                addConstant("LowGainDown", (long) 3);
                addConstant("HighGainDown", (long) 4);
            }
        });
    }

    /**
     * None: gain control not used
     */
    public static final int None = 0;

    /**
     * Low gain up: low ratio up
     */
    public static final int LowGainUp = 1;

    /**
     * High gain up: high ratio up
     */
    public static final int HighGainUp = 2;

    /**
     * Low gain down: low ratio down
     */
    public static final int LowGainDown = 3;

    /**
     * High gain down: high ratio down
     */
    public static final int HighGainDown = 4;

    /**
     * Private so no instances are created.
     */
    private GainMode() {
    }
}
