/*
 * Rectangle modes as int constants; the static block registers each name with the same numeric
 * value in EnumBase, so constants and registrations must change together.
 */
package com.aspose.barcode.internal.imaging;

public final class RectangleMode extends com.aspose.barcode.internal.arrays.EnumBase {
    private RectangleMode() {
    }

    static {
        register(new EnumRegistration(RectangleMode.class, Integer.class) {
            {
                addValue("None", 0l);
                addValue("BigRectangular", 1l);
                addValue("SmallRectangular", 2l);
            }
        });
    }

    public static final int NONE = 0;
    public static final int BIG_RECTANGULAR = 1;
    public static final int SMALL_RECTANGULAR = 2;
}
