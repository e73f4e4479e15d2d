/*
 * Defines the integer codes of the three color spaces that ColorBase subclasses pass as their
 * mode, and registers each code under a name with EnumBase when the class loads.
 */
package com.aspose.barcode.internal.xmpcolor;

import com.aspose.barcode.internal.arrays.EnumBase;

/*
 Enumeration of color spaces
 */
public final class ColorSpace2 extends com.aspose.barcode.internal.arrays.EnumBase {
    static {
        // The block can read CMYK, RGB and LAB before their declarations because they are constant
        // expressions, fixed before it runs.
        EnumBase.register(new EnumRegistration(ColorSpace2.class, Integer.class) {
            {
                addValue("Cmyk", (long) CMYK);
                addValue("Rgb", (long) RGB);
                addValue("Lab", (long) LAB);
            }
        });
    }

    public static final int CMYK = 1;
    public static final int RGB = 2;
    public static final int LAB = 3;

    private ColorSpace2() {
    }
}
