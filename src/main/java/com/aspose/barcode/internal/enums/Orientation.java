package com.aspose.barcode.internal.enums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Border sides of a detection map, in the order the maps are indexed: top, right, bottom, left.
 */
public final class Orientation extends EnumBase {
    /**
     * These values double as map indexes, so they must stay 0 to 3 in this order; renumbering any
     * of them misplaces every map.
     */
    public static final int Top = 0;
    public static final int Right = 1;
    public static final int Bottom = 2;
    public static final int Left = 3;

    private Orientation() {
    }

    static {
        EnumBase.register(new EnumRegistration(Orientation.class, Integer.class) {
            {
                addValue("Top", Top);
                addValue("Right", Right);
                addValue("Bottom", Bottom);
                addValue("Left", Left);
            }
        });
    }
}
