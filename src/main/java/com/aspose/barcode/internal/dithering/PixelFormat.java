/*
 * Lists pixel format codes as int constants and registers each one under a display name with
 * EnumBase, so the numbers can be mapped to names. Registration runs once, when the class loads.
 */
package com.aspose.barcode.internal.dithering;

import com.aspose.barcode.internal.arrays.EnumBase;

final class PixelFormat extends EnumBase {
    public static final int MONOCHROME = 0;
    public static final int COLOR_4_BIT = 1;
    public static final int GRAYSCALE_4_BIT = 2;
    public static final int COLOR_8_BIT = 3;
    public static final int GRAYSCALE_8_BIT = 4;

    private PixelFormat() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(PixelFormat.class, Integer.class) {
            {
                addConstant("Monochrome", 0L);
                addConstant("Color4Bit", 1L);
                addConstant("Grayscale4Bit", 2L);
                addConstant("Color8Bit", 3L);
                addConstant("Grayscale8Bit", 4L);
            }
        });
    }
}
