/*
 * Holds line cap codes as int constants and registers all eleven names with EnumBase. Plain caps
 * use 0 to 3, anchor caps use 0x10 to 0x14 and custom is 0xff. swapAnchor converts between the
 * square and round kinds.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class LineCapAnchor extends EnumBase {

    public static final int flat = 0;
    public static final int square = 1;
    public static final int round = 2;
    public static final int triangle = 3;
    public static final int roundAnchor = 0x12;
    /**
     * Masking with 0xf0 keeps the high nibble, so every anchor code from 0x10 to 0x14 gives 0x10,
     * while the plain caps 0 to 3 give 0.
     */
    public static final int anchorMask = 0xf0;
    public static final int arrowAnchor = 0x14;
    public static final int custom = 0xff;
    public static final int diamondAnchor = 0x13;
    public static final int noAnchor = 0x10;
    public static final int squareAnchor = 0x11;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(LineCapAnchor.class,
                Integer.class) {
            {
                add("AnchorMask", (long) anchorMask);
                add("ArrowAnchor", (long) arrowAnchor);
                add("Custom", (long) custom);
                add("DiamondAnchor", (long) diamondAnchor);
                add("Flat", (long) flat);
                add("NoAnchor", (long) noAnchor);
                add("Round", (long) round);
                add("RoundAnchor", (long) roundAnchor);
                add("Square", (long) square);
                add("SquareAnchor", (long) squareAnchor);
                add("Triangle", (long) triangle);
            }
        });
    }

    /**
     * Square or squareAnchor becomes plain round, and round or roundAnchor becomes plain square;
     * every other value, including triangle and the remaining anchors, yields flat. For example,
     * swapAnchor(0x11) returns 2.
     */
    public static int swapAnchor(int val) {
        switch (val) {
            case square:
            case squareAnchor:
                return round;
            case round:
            case roundAnchor:
                return square;
        }
        return flat;
    }
}
