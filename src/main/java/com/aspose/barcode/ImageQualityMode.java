/*
 * Integer constants for image quality, also registered with EnumBase under the same names so a
 * value can be turned back into its name. getImageQualityModeName returns that name for a
 * registered value and throws IllegalArgumentException for any other.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;

/**
 Graphics quality mode of the barcode image; AntiAlias smooths bars drawn at other angles than
 0, 90, 180 or 270.
 */
public final class ImageQualityMode {
    public static final int Default = 0;
    public static final int HighSpeed = 1;
    public static final int HighQuality = 2;
    public static final int None = 3;
    public static final int AntiAlias = 4;

    static {
        // Names and values registered here must match the constants above, or the name lookup will
        // disagree with them.
        EnumBase.register(new EnumBase.EnumRegistration(ImageQualityMode.class, Integer.class) {
            {
                this.addConstant("Default", 0L);
                this.addConstant("HighSpeed", 1L);
                this.addConstant("HighQuality", 2L);
                this.addConstant("None", 3L);
                this.addConstant("AntiAlias", 4L);
            }
        });
    }

    private ImageQualityMode() {
    }

    public static String getImageQualityModeName(int imageQualityMode) {
        if (EnumBase.isDefined(MathUtil.typeOf(ImageQualityMode.class), imageQualityMode)) {
            return EnumBase.getName(ImageQualityMode.class, imageQualityMode);
        }
        throw new IllegalArgumentException("Passed incorrect value \"" + imageQualityMode + "\"");
    }
}
