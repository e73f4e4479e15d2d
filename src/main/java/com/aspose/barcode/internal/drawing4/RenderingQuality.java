/*
 * Lists rendering quality levels as int constants and registers each of the six name-value pairs
 * with EnumBase in the static initializer.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Specifies the rendering quality level.
 */
public final class RenderingQuality extends EnumBase {
    public static final int defaultQuality = 0;
    public static final int half = 4;
    public static final int highQuality = 2;
    public static final int highSpeed = 1;
    /**
     * invalid is the only negative code, -1, and it is registered alongside the other five like
     * any other member.
     */
    public static final int invalid = -1;
    public static final int none = 3;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(RenderingQuality.class, Integer.class) {
            {
                add("Default", (long) RenderingQuality.defaultQuality);
                add("Half", (long) RenderingQuality.half);
                add("HighQuality", (long) RenderingQuality.highQuality);
                add("HighSpeed", (long) RenderingQuality.highSpeed);
                add("Invalid", (long) RenderingQuality.invalid);
                add("None", (long) RenderingQuality.none);
            }
        });
    }
}
