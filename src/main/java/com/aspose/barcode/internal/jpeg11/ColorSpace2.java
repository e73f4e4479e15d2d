/*
 * Holds five color-space codes as int constants 0 to 4 and, when the class loads, registers each
 * with EnumBase under a display name so the plain int values can be mapped to names.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ColorSpace2 extends EnumBase {
    public static final int grayscale = 0;

    public static final int yCbCr = 1;

    public static final int cmyk = 2;

    public static final int ycck = 3;

    public static final int rgb = 4;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ColorSpace2.class, Integer.class) {
            {
                addConstant("Grayscale", (long) 0);
                addConstant("YCbCr", (long) 1);
                addConstant("Cmyk", (long) 2);
                addConstant("Ycck", (long) 3);
                addConstant("Rgb", (long) 4);
            }
        });
    }

    /**
     * Private, so only the static constants are used.
     */
    private ColorSpace2() {
    }
}
