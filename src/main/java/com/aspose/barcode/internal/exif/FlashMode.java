/*
 * Int codes for flash mode, fourteen in all, spread between 0 and 32 with gaps, each registered
 * under a name in the static initializer.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FlashMode extends EnumBase {
    /**
     * Every code whose name starts with Fired or Yes is odd (1, 5, 7, 9, 13, 15, 25, 29, 31), and
     * every code starting with No is even (0, 16, 20, 24, 32), so the low bit of a code agrees
     * with the fired or not-fired wording of its name.
     */
    public static final int NO_FLASH = 0;
    public static final int FIRED = 1;
    public static final int FIRED_RETURN_LIGHT_NOT_DETECTED = 5;
    public static final int FIRED_RETURN_LIGHT_DETECTED = 7;
    public static final int YES_COMPULSORY = 9;
    public static final int YES_COMPULSORY_RETURN_LIGHT_NOT_DETECTED = 13;
    public static final int YES_COMPULSORY_RETURN_LIGHT_DETECTED = 15;
    public static final int NO_COMPULSORY = 16;
    public static final int NO_DID_NOT_FIRE_RETURN_LIGHT_NOT_DETECTED = 20;
    public static final int NO_AUTO = 24;
    public static final int YES_AUTO = 25;
    public static final int YES_AUTO_RETURN_LIGHT_NOT_DETECTED = 29;
    public static final int YES_AUTO_RETURN_LIGHT_DETECTED = 31;
    public static final int NO_FLASH_FUNCTION = 32;

    static {
        // Each constant appears in exactly one addValue call; a constant added above without a
        // matching call here would have no name in this registration.
        register(new EnumRegistration(FlashMode.class, Integer.class) {{
            addValue("Noflash", NO_FLASH);
            addValue("Fired", FIRED);
            addValue("FiredReturnLightNotDetected", FIRED_RETURN_LIGHT_NOT_DETECTED);
            addValue("FiredReturnLightDetected", FIRED_RETURN_LIGHT_DETECTED);
            addValue("YesCompulsory", YES_COMPULSORY);
            addValue("YesCompulsoryReturnLightNotDetected", YES_COMPULSORY_RETURN_LIGHT_NOT_DETECTED);
            addValue("YesCompulsoryReturnLightDetected", YES_COMPULSORY_RETURN_LIGHT_DETECTED);
            addValue("NoCompulsory", NO_COMPULSORY);
            addValue("NoDidNotFireReturnLightNotDetected", NO_DID_NOT_FIRE_RETURN_LIGHT_NOT_DETECTED);
            addValue("NoAuto", NO_AUTO);
            addValue("YesAuto", YES_AUTO);
            addValue("YesAutoReturnLightNotDetected", YES_AUTO_RETURN_LIGHT_NOT_DETECTED);
            addValue("YesAutoReturnLightDetected", YES_AUTO_RETURN_LIGHT_DETECTED);
            addValue("NoFlashFunction", NO_FLASH_FUNCTION);
        }});
    }

    private FlashMode() {
    }
}
