/*
 * Defines four line join codes, miter 0 through miterClipped 3, registers them with EnumBase and
 * offers swapBevelRound to exchange two of them.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class LineJoin extends EnumBase {

    public static final int miter = 0;
    public static final int bevel = 1;
    public static final int round = 2;
    public static final int miterClipped = 3;

    static {
        register(new EnumRegistration(LineJoin.class, Integer.class) {
            {
                add("Miter", (long) miter);
                add("Bevel", (long) bevel);
                add("Round", (long) round);
                add("MiterClipped", (long) miterClipped);
            }
        });
    }

    /**
     * Uses literal codes, so bevel (1) maps to round (2) and round maps to bevel; miter,
     * miterClipped and any unknown value all map to 0, which is miter.
     */
    public static int swapBevelRound(int lineJoin) {
        switch (lineJoin) {
        case bevel:
            return 2;
        case round:
            return 1;
        }
        return 0;
    }
}
