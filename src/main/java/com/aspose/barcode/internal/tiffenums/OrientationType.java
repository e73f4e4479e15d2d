package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF image orientations (tag 274).
 */
public final class OrientationType extends EnumBase {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_RIGHT = 3;
    public static final int BOTTOM_LEFT = 4;
    public static final int LEFT_TOP = 5;
    public static final int RIGHT_TOP = 6;
    public static final int RIGHT_BOTTOM = 7;
    public static final int LEFT_BOTTOM = 8;

    static {
        register(new EnumRegistration(OrientationType.class, Integer.class) {{
            addValue("TopLeft", TOP_LEFT);
            addValue("TopRight", TOP_RIGHT);
            addValue("BottomRight", BOTTOM_RIGHT);
            addValue("BottomLeft", BOTTOM_LEFT);
            addValue("LeftTop", LEFT_TOP);
            addValue("RightTop", RIGHT_TOP);
            addValue("RightBottom", RIGHT_BOTTOM);
            addValue("LeftBottom", LEFT_BOTTOM);
        }});
    }

    private OrientationType() {
    }
}
