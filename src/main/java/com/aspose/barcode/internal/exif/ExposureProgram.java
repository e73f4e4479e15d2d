/*
 * Int codes 0 to 8 for exposure program, each mapped to a name through EnumBase registration when
 * the class initializes.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ExposureProgram extends EnumBase {
    /**
     * Being compile-time constants, these fields are inlined by javac wherever they are read, so
     * reading one does not initialize the class or run the registration below.
     */
    public static final int NOT_DEFINED = 0;
    public static final int MANUAL = 1;
    public static final int AUTO = 2;
    public static final int APERTURE_PRIORITY = 3;
    public static final int SHUTTER_PRIORITY = 4;
    public static final int CREATIVE_PROGRAM = 5;
    public static final int ACTION_PROGRAM = 6;
    public static final int PORTRAIT_MODE = 7;
    public static final int LANDSCAPE_MODE = 8;

    static {
        register(new EnumRegistration(ExposureProgram.class, Integer.class) {{
            // Registered names join words with only the first letter capitalized, as "Notdefined"
            // for NOT_DEFINED, so a name cannot be built from the constant name.
            addValue("Notdefined", NOT_DEFINED);
            addValue("Manual", MANUAL);
            addValue("Auto", AUTO);
            addValue("Aperturepriority", APERTURE_PRIORITY);
            addValue("Shutterpriority", SHUTTER_PRIORITY);
            addValue("Creativeprogram", CREATIVE_PROGRAM);
            addValue("Actionprogram", ACTION_PROGRAM);
            addValue("Portraitmode", PORTRAIT_MODE);
            addValue("Landscapemode", LANDSCAPE_MODE);
        }});
    }

    private ExposureProgram() {
    }
}
