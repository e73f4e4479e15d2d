/*
 * Int codes 0 to 3 for scene capture type, standard through night scene, registered under names
 * when the class initializes.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class SceneCaptureType extends EnumBase {
    /**
     * Standard is 0, so a zero code still has a registered name.
     */
    public static final int STANDARD = 0;
    public static final int LANDSCAPE = 1;
    public static final int PORTRAIT = 2;
    public static final int NIGHT_SCENE = 3;

    static {
        register(new EnumRegistration(SceneCaptureType.class, Integer.class) {{
            addValue("Standard", STANDARD);
            addValue("Landscape", LANDSCAPE);
            addValue("Portrait", PORTRAIT);
            addValue("NightScene", NIGHT_SCENE);
        }});
    }

    private SceneCaptureType() {
    }
}
