/*
 * Integer codes for measurement units used for font and graphics sizes. The static block registers
 * each code with EnumBase under a display name, so the codes can be mapped to names.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FontUnit2 extends EnumBase {

    public static final int DISPLAY = 1;
    public static final int DOCUMENT = 5;
    public static final int EM = 32;
    public static final int INCH = 4;
    public static final int MILLIMETER = 6;
    public static final int PIXEL = 2;
    public static final int POINT = 3;
    public static final int WORLD = 0;

    static {
        // Each registered value must match its constant above for name lookups to agree.
        register(new EnumRegistration(FontUnit2.class, Integer.class) {
            {
                add("Display", 1l);
                add("Document", 5l);
                add("Em", 32l);
                add("Inch", 4l);
                add("Millimeter", 6l);
                add("Pixel", 2l);
                add("Point", 3l);
                add("World", 0l);
            }
        });
    }
}
