/*
 * Lists resampling modes as int constants and registers each with EnumBase under a name, so
 * callers pass plain ints that still have names attached.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ResampleMode extends EnumBase {
    public static final int RIGHT_BOTTOM_TO_RIGHT_BOTTOM = 3;
    public static final int NEAREST_NEIGHBOUR_RESAMPLE = 7;
    public static final int LEFT_BOTTOM_TO_LEFT_BOTTOM = 4;
    public static final int LEFT_TOP_TO_LEFT_TOP = 1;
    public static final int RIGHT_TOP_TO_RIGHT_TOP = 2;
    public static final int LANCZOS_RESAMPLE = 6;
    public static final int CENTER_TO_CENTER = 5;
    public static final int NONE = 0;

    static {
        // The anonymous subclass's instance initializer adds each name and value pair when the
        // class is first loaded, with Integer as the value type. A new constant needs its own add
        // call here to be registered.
        register(new EnumBase.EnumRegistration(ResampleMode.class, Integer.class) {
            {
                add("None", (long) ResampleMode.NONE);
                add("LeftTopToLeftTop", (long) ResampleMode.LEFT_TOP_TO_LEFT_TOP);
                add("RightTopToRightTop", (long) ResampleMode.RIGHT_TOP_TO_RIGHT_TOP);
                add("RightBottomToRightBottom", (long) ResampleMode.RIGHT_BOTTOM_TO_RIGHT_BOTTOM);
                add("LeftBottomToLeftBottom", (long) ResampleMode.LEFT_BOTTOM_TO_LEFT_BOTTOM);
                add("CenterToCenter", (long) ResampleMode.CENTER_TO_CENTER);
                add("LanczosResample", (long) ResampleMode.LANCZOS_RESAMPLE);
                add("NearestNeighbourResample", (long) ResampleMode.NEAREST_NEIGHBOUR_RESAMPLE);
            }
        });
    }

    /**
     * The constructor is private, so the type serves only as a holder for its constants.
     */
    private ResampleMode() {
    }
}
