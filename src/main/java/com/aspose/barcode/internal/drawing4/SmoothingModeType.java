/*
 * Integer antialiasing modes, registered with EnumBase under their display names in a static block
 * so that values and names can be mapped to each other.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Antialiasing applied to lines, curves and filled edges.
 */
public final class SmoothingModeType extends EnumBase {

    public static final int invalid = -1;
    public static final int defaultMode = 0;
    public static final int highSpeed = 1;
    public static final int highQuality = 2;
    public static final int none = 3;
    public static final int antiAlias = 4;

    static {
        // The registration runs once when the class is loaded; each name is stored with its value
        // widened to long.
        register(new EnumRegistration(SmoothingModeType.class, Integer.class) {
            {
                add("Invalid", (long) invalid);
                add("Default", (long) defaultMode);
                add("HighSpeed", (long) highSpeed);
                add("HighQuality", (long) highQuality);
                add("None", (long) none);
                add("AntiAlias", (long) antiAlias);
            }
        });
    }
}
